/*
 * Runs the relation screens under Robolectric against the backend the shared test base provides,
 * and checks them against what that backend stores. Each test logs in through the shared helpers
 * and sets up follows or blocks directly with the app's own RetrofitHelper. It then builds a
 * screen, taps its rows and waits for the asynchronous answers before checking rows, started
 * intents and toasts. The longer tests then build a fresh screen to show the server kept the
 * change. Requests sent through relate and send carry a header made from the user id and token
 * stored in Preferences at that moment, so they act as whoever is logged in then.
 */
package com.seltetix.liaoqu.relation;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.relation.RelationRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.relation.activity.BlacklistActivity;
import com.seltetix.liaoqu.ui.relation.activity.FansActivity;
import com.seltetix.liaoqu.ui.relation.fragment.FollowFragment;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The relation screens against the backend stand-in: the follow tab with its customer-service
 * row and swipe actions, the fans list and the blacklist.
 */
public class RelationJobsTest extends AppTestBase {

    @Test
    public void followTabAsksForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consuming this start first means the next getNextStartedActivity returns the intent that
        // the tab tap caused.
        shadowOf(main).getNextStartedActivity(); // the permission request
        // Child 1 of the tab bar is the follow tab; with nobody logged in, tapping it must start
        // the login screen instead of showing the list.
        click(((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followListOpensStaffUserAndChatAndSwipesAgreeWithTheServer() throws IOException {
        // With the staff account logged out, nobody answers.
        login("13800000001", "staff123");
        // The staff account's logout must go out while it is still the stored user, because
        // subscriber builds the header from the current user id and token.
        BaseRequest bye = new BaseRequest();
        send(helper().logout(subscriber(bye), bye.getBody()));
        // From here on, every relation request acts for this user.
        relogin("13900000005", "123456");
        relate(RetrofitHelper::doFollow, "10003");
        relate(RetrofitHelper::doFollow, "10004");
        // This list is read while no staff account is logged in on the server.
        RecyclerView gone = followList(Robolectric.buildActivity(MainActivity.class).setup().get());
        // All three followed rows must be bound before row() can find them, since row() only looks
        // at view holders that exist.
        waitUntil(() -> row(gone, "晴天") > 0 && row(gone, "阿杰") > 0 && row(gone, "小鹿") > 0);
        // Position 0 holds the customer-service row, so row() returns 0 for it, while real users
        // sit at positions above 0.
        assertEquals(0, row(gone, "示例应用客服"));
        // Tapping the staff row while staff is logged out gives a toast instead of opening a chat.
        click(gone.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        waitUntil(() -> "当前没有客服在线".equals(toast()));

        // Logging the staff account back in makes the staff chat reachable; the user then logs in
        // again so later requests act for the user.
        relogin("13800000001", "staff123");
        relogin("13900000005", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = followList(main);
        waitUntil(() -> row(list, "晴天") > 0 && row(list, "阿杰") > 0 && row(list, "小鹿") > 0);
        screenshot(main, "relation-follow");
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        // Opening the staff chat happens after an answer arrives, so the test waits; peek leaves
        // the intent in place for the next line to take.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent staff = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals("lq10001", staff.getStringExtra("account"));

        // The content and chat buttons of a user row start their screens at once, with no waiting,
        // unlike the staff row.
        View xiaolu = list.findViewHolderForAdapterPosition(row(list, "小鹿")).itemView;
        click(xiaolu.findViewById(R.id.content));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10002", detail.getStringExtra("userId"));
        click(xiaolu.findViewById(R.id.chat));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lq10002", chat.getStringExtra("account"));

        // A remove sent with no network fails and drops nothing.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back once the offline attempt has failed.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the remove request fails, and the screen shows an error toast
        // that carries 504.
        shadowOf(network).setActiveNetworkInfo(null);
        int count = list.getAdapter().getItemCount();
        list.findViewHolderForAdapterPosition(row(list, "晴天")).itemView.findViewById(R.id.remove).performClick();
        waitUntil(() -> String.valueOf(toast()).contains("504"));
        shadowOf(network).setActiveNetworkInfo(online);
        // More than a second passes before the count is checked, so a row dropped by a late answer
        // would show up in the count.
        laterThanASecond();
        assertEquals(count, list.getAdapter().getItemCount());

        // Both asked before the first answer: each answer drops its own row.
        list.findViewHolderForAdapterPosition(row(list, "晴天")).itemView.findViewById(R.id.remove).performClick();
        // The block on 阿杰 is sent before the remove on 晴天 has been answered. Both rows must still
        // go, so each answer has to remove its own row and not whatever row now sits at the
        // position it started from.
        list.findViewHolderForAdapterPosition(row(list, "阿杰")).itemView.findViewById(R.id.shield).performClick();
        // Two requests sent means two rows fewer, for example 4 becomes 2.
        waitUntil(() -> list.getAdapter().getItemCount() == count - 2);
        assertEquals("操作成功", toast());
        // The list settles before rows are looked up by name.
        idle();
        // -1 means no bound row shows that name any more.
        assertEquals(-1, row(list, "晴天"));
        assertEquals(-1, row(list, "阿杰"));
        // 小鹿 stays above position 0, because the staff row still holds position 0.
        assertTrue(row(list, "小鹿") > 0);

        // The server agrees: a fresh list has neither, and 阿杰 is on the blacklist.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView again = followList(fresh);
        // The list is ready once 小鹿's row is bound; the two checks after it read that same loaded
        // list.
        waitUntil(() -> row(again, "小鹿") > 0);
        assertEquals(-1, row(again, "晴天"));
        assertEquals(-1, row(again, "阿杰"));
        // A user's row bound again as the staff row: its avatar opens the staff chat.
        RecyclerView.ViewHolder reused = again.findViewHolderForAdapterPosition(row(again, "小鹿"));
        ((RecyclerView.Adapter) again.getAdapter()).bindViewHolder(reused, 0);
        // 小鹿's holder has just been bound at position 0, the staff row. Its avatar must now open
        // the staff chat, so binding the staff row has to replace the click handling that the user
        // row set earlier.
        click(reused.itemView.findViewById(R.id.avatar));
        waitUntil(() -> shadowOf(fresh).peekNextStartedActivity() != null);
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        // The blacklist screen reads the server's blacklist for the logged-in user.
        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        RecyclerView blocked = blacklist.findViewById(R.id.rv_swipe_base);
        // Waiting on both a non-empty count and the name covers a list that has loaded but has not
        // yet bound its rows.
        waitUntil(() -> blocked.getAdapter().getItemCount() > 0 && names(blocked).contains("阿杰"));
        // The block is lifted again through the app's client, so this user's blacklist is left as
        // it was before the test.
        relate(RetrofitHelper::cancelShield, "10004");
    }

    @Test
    public void fansLoadAndOpenTheUser() {
        // Any logged-in account with fans will do; the checks below look only for a non-empty name
        // and an id that starts with "100".
        login("13800000002", "123456");
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        RecyclerView list = fans.findViewById(R.id.rv_swipe_base);
        // Both a count and a bound holder at position 0 are needed before that holder's views can
        // be read.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_fans_name);
        assertTrue(name.getText().length() > 0);
        // Tapping the whole row, not a button inside it, opens the user's detail.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(fans).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("userId").startsWith("100"));
    }

    @Test
    public void blacklistUnblocksAndFollowsThenShowsEmpty() throws IOException {
        // A separate account is used here, and both its blocks are made right here on the server.
        login("13900000006", "123456");
        relate(RetrofitHelper::doShield, "10003");
        relate(RetrofitHelper::doShield, "10004");
        BlacklistActivity blacklist = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        RecyclerView list = blacklist.findViewById(R.id.rv_swipe_base);
        waitUntil(() -> names(list).contains("晴天") && names(list).contains("阿杰"));
        // The empty view stays hidden while the blacklist has rows.
        assertEquals(View.GONE, blacklist.findViewById(R.id.ll_blacklist_empty).getVisibility());
        screenshot(blacklist, "relation-blacklist");
        // Both asked before the first answer: each answer drops its own row.
        int count = list.getAdapter().getItemCount();
        // Follow on 阿杰 and unblock on 晴天 are both tapped before either answer arrives, and each
        // must drop its own row.
        item(list, "阿杰").findViewById(R.id.tv_blacklist_follow_button).performClick();
        item(list, "晴天").findViewById(R.id.tv_blacklist_remove_button).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == count - 2);
        idle();
        // names() joins the bound rows' names, so a contains check on it covers every row on
        // screen.
        assertFalse(names(list).contains("晴天") || names(list).contains("阿杰"));

        // The server agrees: nobody is blocked any more.
        BlacklistActivity empty = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        // The fresh screen loads and binds its list before its empty view is checked.
        idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_blacklist_empty).getVisibility());
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_swipe_base)).getAdapter().getItemCount());
        // Following from the blacklist also left user 10004 followed; this cancels that follow for
        // the logged-in user.
        relate(RetrofitHelper::cancelFollow, "10004");
    }

    /** The follow tab's list, opened from the main screen's tab bar. */
    private static RecyclerView followList(MainActivity main) {
        // The permission request is taken off the started intents so that later checks of started
        // activities see only what the tab and rows start.
        shadowOf(main).getNextStartedActivity(); // the permission request
        click(((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(1));
        // The follow tab's fragment is searched among the main screen's fragments, because the tab
        // tap adds or shows it there.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowFragment) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Reached when no FollowFragment exists after the tap.
        throw new AssertionError("no follow tab");
    }

    /** Logs in as another user: login waits for the flag, so it is lowered first. */
    private static void relogin(String mobile, String password) {
        Preferences.saveBoolean("isLogged", false);
        login(mobile, password);
    }

    /**
     * Returns the adapter position of the first bound row whose nickname equals name, or -1. A
     * position with no bound holder is skipped, so a row that is off screen counts as absent.
     * Because position 0 is the staff row, callers check real users with > 0.
     */
    private static int row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(((TextView) holder.itemView.findViewById(R.id.nickname)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds one string of every bound blacklist row's name, each followed by a comma, for example
     * "晴天,阿杰,". Callers test membership with contains.
     */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                names.append(((TextView) holder.itemView.findViewById(R.id.tv_blacklist_name)).getText()).append(',');
            }
        }
        return names.toString();
    }

    /**
     * Returns the view of the first blacklist row with that name; if none matches, the test fails
     * with the name as its message.
     */
    private static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_blacklist_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Uses the RetrofitHelper from the app component, so these requests go through the same client
     * the screens use.
     */
    private static RetrofitHelper helper() {
        return App.getAppComponent().getRetrofitHelper();
    }

    private static String subscriber(BaseRequest request) {
        // The subscriber header is made from the stored user id and token plus this request's
        // timestamp, so it must be built after logging in as the user who should act.
        return new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp()).getSubscriber();
    }

    /** Follows, blocks or undoes either for the logged-in user, through the app's own client. */
    private static void relate(Relate call, String userId) {
        // The request body carries the id of the user who is followed, blocked or released.
        RelationRequest request = new RelationRequest(userId);
        send(call.apply(helper(), subscriber(request), request.getBody()));
    }

    /**
     * Has the same shape as RetrofitHelper's relation calls, so calls such as
     * RetrofitHelper::doFollow can be passed in as method references.
     */
    private interface Relate {
        Observable<? extends BaseBean> apply(RetrofitHelper helper, String subscriber, java.util.Map<String, String> body);
    }

    private static void send(Observable<? extends BaseBean> call) {
        // blockingFirst waits for the first answer, or throws if the call fails.
        BaseBean answer = call.blockingFirst();
        // Any code other than 200 fails the test, with the server's message as the reason.
        assertEquals(answer.getMsg(), 200, answer.getCode());
    }
}
