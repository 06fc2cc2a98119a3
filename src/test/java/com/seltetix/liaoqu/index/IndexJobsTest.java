/*
 * Drives the index screens inside MainActivity: the user's compere lists and banner, the filter
 * round trip through FilterActivity, the compere's user lists with paging, search by ID, the IM
 * push that turns a user into a compere, and the ranking lists with the check made before a video
 * call. page reaches fragments by waiting until one of the wanted class has a view. names, ranks
 * and userId read rows from the BaseQuickAdapter data, while tap and callButton lay a RecyclerView
 * out first so that row view holders exist. nextStarted passes over permission intents and checks
 * which screen comes next. The device position comes from LocationShadow.
 */
package com.seltetix.liaoqu.index;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.local.LocalIMService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.model.bean.main.RankBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.user.RegisterRequest;
import com.seltetix.liaoqu.model.http.request.system.SMSRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.im.activity.AVChatActivity;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.index.activity.FilterActivity;
import com.seltetix.liaoqu.ui.index.fragment.IndexCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.IndexUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.ActiveCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.ActiveUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.AllUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NewlyCompereFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NewlyUserFragment;
import com.seltetix.liaoqu.ui.index.fragment.child.NymphFragment;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.ranking.fragment.CharmFragment;
import com.seltetix.liaoqu.ui.ranking.fragment.RankFragment;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.system.activity.SearchActivity;
import com.seltetix.liaoqu.ui.system.activity.WebActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The index jobs from their screens: the ordinary user's and the compere's index pages, the
 * banner, the filter, the search by ID and the compere switch pushed over IM. The device's
 * position comes from the LocationShadow below.
 */
@Config(shadows = IndexJobsTest.LocationShadow.class)
public class IndexJobsTest extends AppTestBase {

    @Test
    public void userIndexListsComperesAndOpensThem() throws Exception {
        // Location access is granted so the index can ask LocationShadow for a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        login("13900000005", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user's MainActivity holds IndexUserFragment, and that fragment's child pager holds
        // the tab pages.
        IndexUserFragment index = page(main.getSupportFragmentManager(), IndexUserFragment.class);

        // 女神 (type 4): the nymph comperes under the banner; a row opens the user's details.
        RecyclerView nymphs = list(page(index.getChildFragmentManager(), NymphFragment.class));
        // The nymph list counts as loaded once it has two comperes and the banner header has been
        // added.
        waitUntil(() -> names(nymphs).size() == 2 && hasHeader(nymphs));
        assertEquals(new HashSet<>(Arrays.asList("小鹿", "阿杰")), new HashSet<>(names(nymphs)));
        // Adapter position 1 is the first compere, because the banner header takes position 0, so
        // the user opened is data row 0.
        tap(nymphs, 1);
        assertEquals(userId(nymphs, 0), nextStarted(main, UserDetailActivity.class).getStringExtra("userId"));
        // The banner (home/slideList) opens its link in WebActivity.
        layout(nymphs);
        // The banner view keeps its ViewPager somewhere among its descendants; findPager searches
        // for it.
        ViewPager banner = findPager(nymphs.findViewById(R.id.banner_index_new));
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        ProtocolBean web = nextStarted(main, WebActivity.class).getParcelableExtra("data");
        // Either banner page may come first, so the expected URL suffix is chosen by title: 新人福利
        // expects /web/activity, and any other title expects /web/rule.
        assertTrue(web.getUrl().endsWith("新人福利".equals(web.getTitle()) ? "/web/activity" : "/web/rule"));
        screenshot(main, "index-user-nymph");

        // 活跃 (type 2): the position resolves to the city, then the comperes are listed.
        select(index, R.id.view_pager, 1);
        ActiveCompereFragment active = page(index.getChildFragmentManager(), ActiveCompereFragment.class);
        RecyclerView actives = list(active);
        waitUntil(() -> names(actives).size() == 3);
        // The latitude saved is the 22.5 that LocationShadow reports.
        assertEquals("22.5", Preferences.getString("lat"));
        // The test expects no header on this list, so position 0 is data row 0.
        tap(actives, 0);
        assertEquals(userId(actives, 0), nextStarted(main, UserDetailActivity.class).getStringExtra("userId"));

        // 新人 (type 3): the newest compere first; 榜单: the ranking pages.
        select(index, R.id.view_pager, 2);
        RecyclerView newly = list(page(index.getChildFragmentManager(), NewlyCompereFragment.class));
        waitUntil(() -> names(newly).size() == 3);
        assertEquals("阿杰", names(newly).get(0));
        // The ranking tab's child pager is expected to hold the ranking package's NymphFragment, a
        // different class from the index's NymphFragment.
        select(index, R.id.view_pager, 3);
        assertNotNull(page(page(index.getChildFragmentManager(), RankFragment.class).getChildFragmentManager(),
                com.seltetix.liaoqu.ui.ranking.fragment.NymphFragment.class));

        // The search icon opens SearchActivity.
        index.getView().findViewById(R.id.search).performClick();
        nextStarted(main, SearchActivity.class);
    }

    @Test
    public void filterNarrowsTheComperesAndClearingRestoresThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexUserFragment index = page(main.getSupportFragmentManager(), IndexUserFragment.class);
        select(index, R.id.view_pager, 1);
        ActiveCompereFragment active = page(index.getChildFragmentManager(), ActiveCompereFragment.class);
        RecyclerView actives = list(active);
        waitUntil(() -> names(actives).size() == 3);

        active.getView().findViewById(R.id.tv_filter).performClick();
        // The filter is started for a result, so its intent is read from the activity's result
        // requests and not from the started-activity queue.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), request.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, request).setup().get();
        TextView province = filter.findViewById(R.id.tv_filter_province);
        // The province field starts from the LocationShadow fix, 广东 and 深圳 joined by a dash.
        assertEquals("广东-深圳", province.getText().toString());
        RecyclerView labels = filter.findViewById(R.id.rv_filter_labels);
        // Five labels are expected; laying the list out creates the holder for label 0, which is
        // then selected.
        waitUntil(() -> labels.getAdapter().getItemCount() == 5);
        layout(labels);
        labels.findViewHolderForAdapterPosition(0).itemView.performClick();
        province.performClick();
        ListView provinces = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 19 of the province dialog is picked, after which the field must show 广东 alone, with
        // no city.
        provinces.performItemClick(null, 19, 19);
        assertEquals("广东", province.getText().toString());
        filter.findViewById(R.id.tv_filter_submit).performClick();
        assertTrue(filter.isFinishing());

        // The result reloads the list as type 5: the comperes in 广东 with the label 唱歌.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TextView conditions = active.getView().findViewById(R.id.conditions);
        assertEquals("广东·唱歌", conditions.getText().toString());
        // Only 小鹿 matches both conditions.
        waitUntil(() -> names(actives).equals(Arrays.asList("小鹿")));

        // Clearing asks for everyone again (type 2).
        View clear = active.getView().findViewById(R.id.clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        laterThanASecond();
        // Clearing resets the conditions to 全部, hides the clear button and reloads all three
        // comperes.
        clear.performClick();
        assertEquals("全部", conditions.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        waitUntil(() -> names(actives).size() == 3);
    }

    @Test
    public void anIndexScreenGoneLeavesThePositionToTheNext() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        // The first screen switches to the active tab, which asks its location client for a fix,
        // and is then destroyed.
        select(page(gone.get().getSupportFragmentManager(), IndexUserFragment.class), R.id.view_pager, 1);
        gone.pause().stop().destroy();

        laterThanASecond();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexUserFragment index = page(main.getSupportFragmentManager(), IndexUserFragment.class);
        select(index, R.id.view_pager, 1);
        ActiveCompereFragment active = page(index.getChildFragmentManager(), ActiveCompereFragment.class);
        waitUntil(() -> names(list(active)).size() == 3);
        active.getView().findViewById(R.id.tv_filter).performClick();
        // The second screen still gets the position: the filter it opens carries province 广东-深圳.
        assertEquals("广东-深圳", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("province"));
    }

    @Test
    public void compereIndexListsUsersPagesAndOpensChats() throws Exception {
        // Twenty ordinary users are enough to fill one page of the compere's lists.
        registerUsers(20);
        login("13800000002", "123456");
        // This account is a compere, so its MainActivity shows IndexCompereFragment.
        assertTrue(Preferences.getBoolean("isCompere"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexCompereFragment index = page(main.getSupportFragmentManager(), IndexCompereFragment.class);

        // 活跃 (type 1): the users online, under the banner; chat opens the IM session.
        RecyclerView actives = list(page(index.getChildFragmentManager(), ActiveUserFragment.class));
        waitUntil(() -> names(actives).size() == 20 && hasHeader(actives));
        // 小雨 is not on the first page of 20; the test expects it only after the next page loads.
        assertTrue(!names(actives).contains("小雨"));
        layout(actives);
        // Position 1 is the first user below the header; its chat button opens MessageActivity
        // with the IM account, which is lq followed by that user's ID.
        actives.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat).performClick();
        assertEquals("lq" + userId(actives, 0), nextStarted(main, MessageActivity.class).getStringExtra("account"));
        screenshot(main, "index-compere-active");

        // 全部 (type 2): a full page of 20, the next page on scrolling to the end.
        select(index, R.id.vp_index_new, 1);
        RecyclerView all = list(page(index.getChildFragmentManager(), AllUserFragment.class));
        waitUntil(() -> names(all).size() == 20);
        tap(all, 0);
        assertEquals(userId(all, 0), nextStarted(main, UserDetailActivity.class).getStringExtra("userId"));
        // Scrolling far past the end asks for the next page.
        all.scrollBy(0, 100000);
        waitUntil(() -> names(all).size() > 20);
        assertTrue(names(all).contains("小雨"));
        // Pulling to refresh starts again from the first page.
        laterThanASecond();
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        waitUntil(() -> names(all).size() == 20);

        // 新人 (type 3): the newest user first.
        select(index, R.id.vp_index_new, 2);
        RecyclerView newly = list(page(index.getChildFragmentManager(), NewlyUserFragment.class));
        waitUntil(() -> names(newly).size() == 20);
        // The newest user is expected to have a nickname starting with 聊友.
        assertTrue(names(newly).get(0).startsWith("聊友"));
        select(index, R.id.vp_index_new, 3);
        page(index.getChildFragmentManager(), RankFragment.class);
    }

    @Test
    public void searchOpensAKnownIdOnly() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        View button = search.findViewById(R.id.tv_search);

        // A blank entry is turned away with a toast before any lookup.
        field.setText("  ");
        button.performClick();
        assertEquals("请输入对方ID", toast());
        idle();

        field.setText("99999");
        button.performClick();
        // An unknown ID shows the not-found toast and opens nothing.
        waitUntil(() -> "没有找到相关用户,请输入正确的ID".equals(toast()));
        assertNull(shadowOf(search).getNextStartedActivity());

        field.setText("10003");
        // The IME search action works like the button; a known ID opens that user.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("10003", nextStarted(search, UserDetailActivity.class).getStringExtra("userId"));
    }

    @Test
    public void compereNotificationRebuildsTheIndexOnResume() {
        login("13900000005", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        page(controller.get().getSupportFragmentManager(), IndexUserFragment.class);

        CustomNotification notification = new CustomNotification();
        notification.setContent("{\"type\":300}");
        // A type 300 push over IM marks the account as a compere in preferences at once.
        LocalIMService.getInstance().receiveCustomNotification(notification);
        assertTrue(Preferences.getBoolean("isCompere"));

        // The switch to IndexCompereFragment is checked after a pause and resume of the same
        // screen.
        controller.pause().resume();
        IndexCompereFragment index = page(controller.get().getSupportFragmentManager(), IndexCompereFragment.class);
        assertTrue(index.isVisible());
    }

    @Test
    public void rankingListsAndTheCallCheckStartsACall() throws Exception {
        login("13900000005", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankFragment rank = openRanking(main);
        RecyclerView nymphs = list(page(rank.getChildFragmentManager(), com.seltetix.liaoqu.ui.ranking.fragment.NymphFragment.class));
        // The ranking lists are compared in order; the nymph ranking is expected as 小鹿, then 阿杰.
        waitUntil(() -> ranks(nymphs).equals(Arrays.asList("小鹿", "阿杰")));
        select(rank, R.id.viewPager, 1);
        RecyclerView charms = list(page(rank.getChildFragmentManager(), CharmFragment.class));
        waitUntil(() -> ranks(charms).equals(Arrays.asList("小鹿", "晴天", "阿杰")));
        screenshot(main, "index-ranking");

        // 200: the tariff dialog until "不再提醒", then the call starts at once, as the caller.
        callButton(charms, 1).performClick();
        AlertDialog tariff = latestDialog();
        // The tariff dialog quotes 8豆/分钟, and its positive button starts AVChatActivity with
        // source 1.
        assertTrue(((TextView) tariff.findViewById(android.R.id.message)).getText().toString().contains("8豆/分钟"));
        tariff.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted(main, AVChatActivity.class);
        assertEquals(1, call.getIntExtra("source", 0));
        laterThanASecond();
        callButton(charms, 1).performClick();
        // The neutral button sets avchatTip and still starts the call.
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        nextStarted(main, AVChatActivity.class);
        assertTrue(Preferences.getBoolean("avchatTip"));
        Object last = ShadowDialog.getLatestDialog();
        laterThanASecond();
        callButton(charms, 1).performClick();
        nextStarted(main, AVChatActivity.class);
        // With avchatTip set, the third tap starts the call without a new dialog: the latest
        // dialog is still the same object as before.
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void callCheckOffersRechargeOrShareWhenTheBalanceIsShort() {
        login("13900000006", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankFragment rank = openRanking(main);
        RecyclerView nymphs = list(page(rank.getChildFragmentManager(), com.seltetix.liaoqu.ui.ranking.fragment.NymphFragment.class));
        waitUntil(() -> ranks(nymphs).size() == 2);
        // This account's balance is short, so the check answers with a dialog.
        callButton(nymphs, 0).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens RechargeActivity with an empty friendBindId; on the second tap
        // the neutral button opens ShareActivity.
        assertEquals("", nextStarted(main, RechargeActivity.class).getStringExtra("friendBindId"));
        laterThanASecond();
        callButton(nymphs, 0).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        nextStarted(main, ShareActivity.class);
    }

    /** Ordinary users registered through the app's own API calls, once a run. */
    private static int registered;

    private static void registerUsers(int count) {
        RetrofitHelper api = App.getAppComponent().getRetrofitHelper();
        // registered is static, so accounts made in one test count toward the next, and only the
        // missing ones are created; with 5 already made, registerUsers(20) makes indexes 5 through
        // 19.
        for (; registered < count; registered++) {
            // Mobile numbers are 137 followed by the index padded to eight digits, so index 7
            // gives 13700000007.
            String mobile = "137" + String.format("%08d", registered);
            // Asks for an SMS code first and requires code 200; the code the backend recorded for
            // that number is then used to register with password 123456.
            assertEquals(200, api.getRegisterCode(new SMSRequest(mobile).getBody()).blockingFirst().getCode());
            api.doRegister(new RegisterRequest(backend.lastSmsCode(mobile), "123456").getBody()).blockingFirst();
        }
    }

    private static RankFragment openRanking(MainActivity main) {
        IndexUserFragment index = page(main.getSupportFragmentManager(), IndexUserFragment.class);
        // Page 3 of the user index is the ranking tab.
        select(index, R.id.view_pager, 3);
        return page(index.getChildFragmentManager(), RankFragment.class);
    }

    private static List<String> ranks(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The ranking adapter holds RankBean items, which are read by nickname.
        for (Object bean : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((RankBean) bean).getNickname());
        }
        return names;
    }

    private static View callButton(RecyclerView list, int row) {
        // The list is laid out first, because a row has no view holder until layout.
        layout(list);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_rank_avchat);
    }

    /** The dialog that the check's answer shows, once it is showing. */
    private static AlertDialog latestDialog() {
        // Waits until a dialog exists and is showing, since the check answers asynchronously.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static <T extends Fragment> T page(FragmentManager manager, Class<T> type) {
        // Waits until a fragment of the type is attached and has created its view; find returns
        // the first match in the manager's list.
        waitUntil(() -> find(manager, type) != null && find(manager, type).getView() != null);
        return find(manager, type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static void select(Fragment parent, int pagerId, int position) {
        ((ViewPager) parent.getView().findViewById(pagerId)).setCurrentItem(position);
        // Idles so the newly selected page is created and its fragments are attached before the
        // caller looks them up.
        idle();
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_swipe_base);
    }

    private static BaseQuickAdapter<IndexBean, ?> adapter(RecyclerView list) {
        // Unchecked cast; the index lists' adapters hold IndexBean items.
        return (BaseQuickAdapter<IndexBean, ?>) list.getAdapter();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (IndexBean bean : adapter(list).getData()) {
            names.add(bean.getNickname());
        }
        return names;
    }

    private static String userId(RecyclerView list, int row) {
        return adapter(list).getData().get(row).getUser_id();
    }

    private static boolean hasHeader(RecyclerView list) {
        // Headers, such as the banner, are counted apart from the data rows.
        return adapter(list).getHeaderLayoutCount() > 0;
    }

    static void layout(RecyclerView list) {
        // Measures and lays out at a fixed 720×1280, which makes the RecyclerView bind holders for
        // its visible rows so that findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** Taps the row at the adapter position given (a header counts as a row). */
    static void tap(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            // Recurses into nested groups; the first ViewPager found depth-first is returned.
            if (child instanceof ViewGroup && findPager((ViewGroup) child) != null) {
                return findPager((ViewGroup) child);
            }
        }
        return null;
    }

    /** The next screen started, passing over the runtime permission requests. */
    static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        waitUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // An intent without a component, such as a permission request, is removed so the next
            // poll sees the intent behind it.
            if (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null;
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An explicit intent for any other screen fails here rather than being skipped.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The device's position: 广东 深圳, handed to the listener as soon as a fix is asked for, until
     * the client is destroyed.
     */
    @Implements(AMapLocationClient.class)
    public static class LocationShadow {
        /**
         * The listener the app registers; startLocation hands the fix to it directly.
         */
        private AMapLocationListener listener;
        /**
         * Set by onDestroy; from then on startLocation does nothing, so a destroyed client never
         * reports again.
         */
        private boolean destroyed;

        /**
         * Empty constructor, so no real location client is built.
         */
        @Implementation
        protected void __constructor__(android.content.Context context) {
        }

        @Implementation
        protected void setLocationOption(AMapLocationClientOption option) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
            this.listener = listener;
        }

        @Implementation
        protected void startLocation() {
            if (destroyed) {
                return;
            }
            // A successful fix (error code 0) in 广东 深圳 at 22.5, 114.0, delivered before
            // startLocation returns.
            AMapLocation location = new AMapLocation("network");
            location.setErrorCode(0);
            location.setProvince("广东");
            location.setCity("深圳");
            location.setLatitude(22.5);
            location.setLongitude(114.0);
            listener.onLocationChanged(location);
        }

        @Implementation
        protected void unRegisterLocationListener(AMapLocationListener listener) {
            // Drops the stored listener whatever argument is passed.
            this.listener = null;
        }

        @Implementation
        protected void stopLocation() {
        }

        @Implementation
        protected void onDestroy() {
            destroyed = true;
        }
    }
}
