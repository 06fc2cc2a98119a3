/*
 * Exercises the text-chat side of the app: the conversation list on the IM tab, the paid
 * one-to-one chat with its fee, free allowance, balance and keyword checks, the compere's chat and
 * the system notice list. receive writes incoming messages into the local IM store, and session
 * and sent read a conversation back to check what went out. Chat screens open the way the app
 * opens them: a start call that Robolectric records, followed by a screen built from the recorded
 * intent that next picks out. next and dialog are package-visible, and CallJobsTest reuses them.
 */
package com.seltetix.liaoqu.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.local.LocalMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.im.activity.SysNoticeActivity;
import com.seltetix.liaoqu.ui.im.fragment.ImFragment;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM tab, the paid chat and the system notices, against the backend stand-in and the
 * in-process IM stand-in. A message from another account arrives as the IM stand-in keeps it
 * (saveMessageToLocal), which is how a received message reaches the app here.
 */
public class ImJobsTest extends AppTestBase {

    private static void receive(String from, String text) {
        // Both the session ID and the sender are set to from, giving a P2P conversation with that
        // account, time-stamped now.
        NIMClient.getService(MsgService.class).saveMessageToLocal(
                new LocalMessage(from, SessionTypeEnum.P2P, from, text, System.currentTimeMillis()), true);
    }

    /** Logs in and opens the main screen, which loads the server data (the chat keywords). */
    private static MainActivity mainScreen(String mobile) {
        login(mobile, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's server load saves the keywords in preferences; the masking checks
        // later in these tests depend on them being present.
        waitUntil(() -> Preferences.getString("keywords") != null && !Preferences.getString("keywords").isEmpty());
        return main;
    }

    private static View dot(CommonTabLayout tabs) {
        // Tab child 3 is the one the tests tap to reach the IM list; its child 1 is the unread dot
        // that is checked for VISIBLE and GONE.
        return ((android.view.ViewGroup) tabs.getChildAt(3)).getChildAt(1);
    }

    /** Waits for the app to open the screen, passing over other intents (permission requests). */
    static Intent next(Class<?> expected) {
        // A one-element array lets the lambda store its result, since a captured local must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            // Each poll drains recorded intents until one names the expected class, and every
            // intent that does not match is consumed and dropped; for example, a permission
            // request followed by a MessageActivity intent ends with the first discarded and the
            // second returned.
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                found[0] = intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName()) ? intent : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static List<IMMessage> session(String account) {
        List<IMMessage> out = new ArrayList<>();
        // Anchors the query on an empty message with time 0 and reads up to 100 older messages of
        // the P2P session.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(account,
                SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override public void onSuccess(List<IMMessage> result) {
                // The list is filled only here; a failure or an exception leaves it empty, so sent
                // reports false.
                out.addAll(result);
            }
            @Override public void onFailed(int code) {
            }
            @Override public void onException(Throwable exception) {
            }
        });
        return out;
    }

    private static MessageActivity chat(String account) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // MessageActivity.start only records an intent; next picks it up, and the screen is then
        // built and brought up from it.
        MessageActivity.start(host, account, null);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, next(MessageActivity.class)).setup().get();
        idle();
        return chat;
    }

    private static void send(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.nim_message_input)).setText(text);
        // Sends by clicking the send button after filling in the input, as a user would.
        chat.findViewById(R.id.nim_message_send).performClick();
    }

    @Test
    public void conversationsListOpenDeleteNoticesAndStaff() {
        MainActivity main = mainScreen("13900000005");
        receive("lq10003", "你好呀");
        CommonTabLayout tabs = main.findViewById(R.id.tab_main);
        assertEquals(View.VISIBLE, dot(tabs).getVisibility());

        // Tapping tab 3 shows the IM page; the loop below keeps the last ImFragment among the
        // attached fragments.
        tabs.getChildAt(3).performClick();
        idle();
        ImFragment im = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            im = fragment instanceof ImFragment ? (ImFragment) fragment : im;
        }
        RecyclerView list = im.getView().findViewById(R.id.rv_im_recent);
        // The recent list fills asynchronously, so the test waits for a first row.
        waitUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("你好呀", ((TextView) row.findViewById(R.id.message)).getText().toString());
        // One received message gives its row an unread count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.count)).getText().toString());

        row.findViewById(R.id.content).performClick();
        assertEquals("lq10003", next(MessageActivity.class).getStringExtra("account"));

        int before = list.getAdapter().getItemCount();
        // Removing the row takes it out of the adapter and clears its unread messages, so the
        // total unread count drops to 0 and the tab dot hides.
        row.findViewById(R.id.remove).performClick();
        idle();
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        assertEquals(View.GONE, dot(tabs).getVisibility());

        im.getView().findViewById(R.id.tv_im_notice).performClick();
        assertEquals("system", next(SysNoticeActivity.class).getStringExtra("bindId"));

        im.getView().findViewById(R.id.tv_im_staff).performClick();
        assertEquals("lq10001", next(P2PMessageActivity.class).getStringExtra("account"));
    }

    static AlertDialog dialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog exists and is showing; the title is read from appcompat's
        // alertTitle view.
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    private static boolean sent(String account, String text) {
        // Scans the session's messages for an exact content match.
        for (IMMessage message : session(account)) {
            if (text.equals(message.getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void userChatIsChargedWithTheFeeDialogOnceAndKeywordsScreened() {
        mainScreen("13900000005");
        // With no free messages left, the first send must raise the 资费说明 fee dialog, and only its
        // positive button lets the message go.
        Preferences.saveInt("limit", 0);
        MessageActivity chat = chat("lq10002");
        send(chat, "在吗");
        dialog("资费说明").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> sent("lq10002", "在吗"));

        // Clears the recorded dialogs, so the null check below sees only dialogs shown after this
        // point.
        ShadowDialog.reset();
        send(chat, "加我微信");
        // The contact keyword is replaced by asterisks in what is sent, no fee dialog shows the
        // second time, and a notice about the blocked content is added to the session.
        waitUntil(() -> sent("lq10002", "加我**"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(sent("lq10002", "消息中含有联系方式等敏感内容，已被屏蔽"));

        // Before the price is acknowledged, a free allowance skips the dialog until it is used up.
        Preferences.saveBoolean("messageTip", false);
        // With messageTip false and a limit of 2, the third and fourth messages go without a
        // dialog and take the limit from 2 to 0; the fifth then raises the fee dialog again.
        Preferences.saveInt("limit", 2);
        send(chat, "第三条");
        waitUntil(() -> sent("lq10002", "第三条"));
        send(chat, "第四条");
        waitUntil(() -> sent("lq10002", "第四条"));
        assertEquals(0, Preferences.getInt("limit"));
        assertNull(ShadowDialog.getLatestDialog());
        send(chat, "第五条");
        dialog("资费说明");
    }

    @Test
    public void lowBalanceOffersRechargeOrShareAndDropsTheMessage() {
        // This account's balance is short, so each send raises 余额不足 instead of sending.
        mainScreen("13900000006");
        // Marks the price as already acknowledged, so the fee dialog does not stand before the
        // balance check.
        Preferences.saveBoolean("messageTip", true);
        MessageActivity chat = chat("lq10003");
        send(chat, "你好");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The positive button opens RechargeActivity; on the second attempt the neutral button
        // opens ShareActivity, and neither attempt puts the message into the session.
        dialog("余额不足").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(RechargeActivity.class);
        // Clears the first dialog, so the wait below ends only when the second attempt's dialog
        // shows.
        ShadowDialog.reset();
        send(chat, "你好");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        dialog("余额不足").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        next(ShareActivity.class);
        assertFalse(sent("lq10003", "你好"));
    }

    @Test
    public void compereChatSendsTheCheckedTextAndTheAvatarOpensTheUser() {
        mainScreen("13800000002");
        MessageActivity chat = chat("lq10005");
        send(chat, "你好");
        // The compere's plain message is checked at once, with no waiting.
        assertTrue(sent("lq10005", "你好"));
        send(chat, "打我电话");
        // Keyword masking applies to the compere too, and only the masked text reaches the
        // session.
        waitUntil(() -> sent("lq10005", "打我**"));
        assertFalse(sent("lq10005", "打我电话"));

        receive("lq10005", "好的");
        idle();
        ListView list = chat.findViewById(R.id.nim_message_list);
        int last = list.getAdapter().getCount() - 1;
        // Clicks the last row, the received reply, which opens the sender's UserDetailActivity
        // with bindId lq10005.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        assertEquals("lq10005", next(UserDetailActivity.class).getStringExtra("bindId"));
    }

    @Test
    public void aDestroyedMainScreenStopsFollowingTheConversations() {
        login("13900000005", "123456");
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        // The screen is fully destroyed before any message arrives.
        gone.pause().stop().destroy();
        // The destroyed screen's views are gone, so the message must not reach it.
        receive("lq10003", "在吗");
        // There is no assertion: the test passes as long as neither the arrival nor the clearing
        // of the unread count throws once the screen is gone.
        NIMClient.getService(MsgService.class).clearUnreadCount("lq10003", SessionTypeEnum.P2P);
    }

    @Test
    public void systemNoticesLoadTenAtATime() {
        mainScreen("13900000005");
        // Twelve notices from the system account, two more than the first page holds.
        for (int i = 1; i <= 12; i++) {
            receive("system", "通知" + i);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SysNoticeActivity notices = Robolectric.buildActivity(SysNoticeActivity.class,
                new Intent(host, SysNoticeActivity.class).putExtra("bindId", "system")).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_swipe_base);
        // The first load shows 10 notices.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = notices.findViewById(R.id.srl_base);
        idle();
        // Loading more is driven through autoRefresh, which must return true this time and bring
        // the list to 12; the second call is expected to return false.
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        idle();
        assertFalse(refresh.autoRefresh());
    }
}
