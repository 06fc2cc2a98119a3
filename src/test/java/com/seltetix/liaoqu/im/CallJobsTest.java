/*
 * Drives AVChatActivity, the video-call screen, through outgoing, refused, connected, dropped and
 * incoming calls, and checks what it shows and bills. Each test logs in and opens a screen through
 * open, which records its controller in screens so that closeScreens can tear it down. The test
 * plays the far side itself: it accepts through AVChatManager with the chat ID that offered takes
 * from the next started intent, or it places a call from lq10005 in incoming. Server pushes go in
 * through notify as JSON custom notifications, and pass moves the main looper's clock forward for
 * the call timer.
 */
package com.seltetix.liaoqu.im;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.local.LocalIMService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.im.activity.AVChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video calls through AVChatActivity against the backend stand-in and the in-process call
 * engine stand-in. The peer's device is not here: the test does what it would do (answer a call
 * through the engine, place a call from the peer's account) and sends the server's custom
 * notifications through the IM stand-in.
 */
public class CallJobsTest extends AppTestBase {

    @Before
    public void grantCallPermissions() {
        // Runs before every test, so calls start with camera and microphone granted;
        // refusedCallPermissionsEndTheCall denies both again after this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Static, so it outlives any single screen; it must be emptied after each teardown, or a
     * controller already destroyed would be driven through pause, stop and destroy a second time.
     */
    private static final List<ActivityController<AVChatActivity>> screens = new ArrayList<>();

    /** Opens a call screen; the screens are destroyed (as the system would) by closeScreens. */
    private static AVChatActivity open(Intent intent) {
        // setup() takes the screen through create, start and resume before the activity is handed
        // back.
        ActivityController<AVChatActivity> controller = Robolectric.buildActivity(AVChatActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<AVChatActivity> controller : screens) {
            // Pauses, stops and destroys in that order, the steps a screen goes through as it
            // leaves.
            controller.pause().stop().destroy();
        }
        // Emptied here because closeScreens also runs in the middle of a test, after a first call
        // ends, and then again as the @After step; without the clear, that second run would
        // destroy the same controllers again.
        screens.clear();
    }

    private static AVChatActivity callCompere() {
        // A bare Activity serves only as the context the call is started from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Places a video call to lq10002, shown as 小鹿; Robolectric only records the started
        // intent, and the next line takes it and builds a real screen from it.
        AVChatActivity.startCallByAccount(host, "lq10002", "小鹿", null, false, 1);
        AVChatActivity call = open(ImJobsTest.next(AVChatActivity.class));
        idle();
        assertEquals(View.VISIBLE, call.findViewById(R.id.view_outgoing).getVisibility());
        assertEquals("小鹿", text(call, R.id.tv_outgoing_name));
        return call;
    }

    /** The call as the app's own incoming-call observer hands it on. */
    private static AVChatData offered() {
        // Must follow callCompere, which has already taken the first AVChatActivity intent; this
        // takes the next one, and its KEY_CALL_CONFIG extra carries the AVChatData whose chat ID
        // the callee accepts.
        return (AVChatData) ImJobsTest.next(AVChatActivity.class).getSerializableExtra("KEY_CALL_CONFIG");
    }

    private static void notify(String json) {
        CustomNotification notification = new CustomNotification();
        notification.setContent(json);
        // Hands the notification to the in-process IM service as if it had come from the server.
        LocalIMService.getInstance().receiveCustomNotification(notification);
        // Drains the main looper so the screen has reacted before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static float money(Activity activity, int id) {
        String text = text(activity, id);
        // Drops the 豆 suffix before parsing, so "6.00豆" gives 6.0, while a bare "5.00" parses
        // unchanged.
        return Float.parseFloat(text.replace("豆", ""));
    }

    private static int icon(Activity activity, int id) {
        // Compares by the resource ID the current drawable was created from, which is how the
        // tests tell a checked icon from an unchecked one.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A tap, then the main looper runs on (ButterKnife's click listeners take one tap a frame). */
    private static void click(Activity activity, int id) {
        // Looks the view up on the screen and hands it to the inherited click overload.
        click(activity.findViewById(id));
    }

    private static void pass(Duration time) {
        // Moves the main looper's clock forward by the whole duration and runs every task that
        // falls due within it, such as the call timer's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void outgoingCallCancelledBeforeTheAnswer() {
        login("13900000005", "123456");
        AVChatActivity call = callCompere();
        // Called only to consume the call intent; the call is never accepted, so it is still
        // ringing when the 16 seconds pass and cancel is pressed.
        offered();
        pass(Duration.ofSeconds(16));
        click(call, R.id.iv_outgoing_cancel);
        assertTrue(call.isFinishing());
        idle();
    }

    @Test
    public void refusedCallPermissionsEndTheCall() {
        login("13900000005", "123456");
        // Overrides the grant from grantCallPermissions, so this test alone starts with both
        // permissions refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AVChatActivity.startCallByAccount(host, "lq10002", "小鹿", null, false, 1);
        AVChatActivity call = open(ImJobsTest.next(AVChatActivity.class));
        // Gives the RxPermissions fragment a denial for both permissions directly (-1 is
        // PackageManager.PERMISSION_DENIED for each), so the screen sees a refusal without any
        // system prompt.
        call.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{-1, -1});
        // The refusal puts up an alert; the outgoing view is expected to be hidden while it shows,
        // and its positive button ends the call.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, call.findViewById(R.id.view_outgoing).getVisibility());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isFinishing());
    }

    @Test
    public void connectedCallTimerActionsGiftAndHangUpEndTheBilling() {
        login("13900000005", "123456");
        // Credits 100 to the caller's account on the backend, so the balance read below becomes
        // positive and a gift can be paid for.
        backend.credit("10005", 100);
        AVChatActivity call = callCompere();
        // Accepts as the callee would, using the chat ID from the offered call; the top bar
        // checked next belongs to the connected layout.
        AVChatManager.getInstance().accept2(offered().getChatId(), null);
        // The balance arrives asynchronously, so the test waits for a positive value and keeps it
        // for the comparison on the second call.
        waitUntil(() -> money(call, R.id.tv_avchat_user_overage) > 0);
        float balance = money(call, R.id.tv_avchat_user_overage);
        assertEquals(View.VISIBLE, call.findViewById(R.id.view_outgoing_top_after).getVisibility());
        // 61 seconds takes the connected timer past one minute, so its text starts with "01:".
        pass(Duration.ofSeconds(61));
        assertTrue(text(call, R.id.tv_avchat_user_time).startsWith("01:"));

        // Closing the mike both mutes local audio in the engine and swaps the icon to its checked
        // drawable.
        click(call, R.id.iv_outgoing_close_mike);
        assertTrue(AVChatManager.getInstance().isLocalAudioMuted());
        assertEquals(R.mipmap.ic_close_mike_checked, icon(call, R.id.iv_outgoing_close_mike));
        // Two taps on the camera switch: the first shows the checked icon, and the second leaves
        // local video unmuted again.
        click(call, R.id.ll_operation_close_camera);
        assertEquals(R.mipmap.ic_avchat_close_camera_checked, icon(call, R.id.iv_operation_close_camera));
        click(call, R.id.ll_operation_close_camera);
        assertFalse(AVChatManager.getInstance().isLocalVideoMuted());
        click(call, R.id.ll_operation_switch_camera);

        // Follow changes through the backend, so each change of icon is waited for rather than
        // asserted at once.
        click(call, R.id.ll_operation_follow);
        waitUntil(() -> icon(call, R.id.iv_operation_follow) == R.mipmap.ic_avchat_followed);
        click(call, R.id.ll_operation_follow);
        waitUntil(() -> icon(call, R.id.iv_operation_follow) == R.mipmap.ic_avchat_follow);

        click(call, R.id.ll_operation_send_gift);
        assertEquals(View.VISIBLE, call.findViewById(R.id.view_send_gift).getVisibility());
        float beforeGift = money(call, R.id.tv_avchat_user_overage);
        RecyclerView gifts = call.findViewById(R.id.rv_avchat_gift);
        // Picks the gift at row 1; the assertion below requires its price to be 6, since the gift
        // money shown must equal the balance before the gift minus 6.
        gifts.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(call, R.id.tv_avchat_gift_submit);
        // The sent total reads "6.00豆" once the backend has taken the gift.
        waitUntil(() -> "6.00豆".equals(text(call, R.id.tv_avchat_user_send)));
        assertEquals(beforeGift - 6, money(call, R.id.tv_avchat_gift_money), 0.001);
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_user_gift).getVisibility());
        // The recharge link passes the call partner, lq10002, as friendBindId.
        click(call, R.id.tv_avchat_gift_recharge);
        assertEquals("lq10002", ImJobsTest.next(RechargeActivity.class).getStringExtra("friendBindId"));

        // A type 120 push carrying money 5 sets the shown balance to 5.00 and raises the 余额提醒
        // dialog; its positive button opens RechargeActivity.
        notify("{\"type\":120,\"money\":5,\"second\":50}");
        AlertDialog low = ImJobsTest.dialog("余额提醒");
        assertEquals("5.00", text(call, R.id.tv_avchat_user_overage));
        low.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImJobsTest.next(RechargeActivity.class);

        // Hanging up finishes the screen; closeScreens then destroys it here, so the second call
        // starts with an empty screens list.
        click(call, R.id.iv_outgoing_cancel);
        assertTrue(call.isFinishing());
        idle();
        closeScreens();

        // The next call shows the balance after the first one was billed; the server's forced
        // hang-up (110) ends it.
        AVChatActivity second = callCompere();
        AVChatManager.getInstance().accept2(offered().getChatId(), null);
        waitUntil(() -> money(second, R.id.tv_avchat_user_overage) > 0);
        // The new balance must be below the first call's starting balance minus the 6 given as a
        // gift; for example, a start of 100 needs a second reading under 94, so the call time was
        // billed as well.
        assertTrue(money(second, R.id.tv_avchat_user_overage) < balance - 6);
        notify("{\"type\":110}");
        assertTrue(second.isFinishing());
    }

    @Test
    public void framesStillPassAfterTheServerDisconnects() {
        login("13900000005", "123456");
        AVChatActivity call = callCompere();
        // onVideoFrameFilter must return true both while connected and after onDisconnectServer.
        assertTrue(call.onVideoFrameFilter(frame(), false));
        call.onDisconnectServer(0);
        assertTrue(call.onVideoFrameFilter(frame(), false));
    }

    /** A 4x4 NV21 frame as the camera hands it to the filter. */
    private static AVChatVideoFrame frame() {
        AVChatVideoFrame frame = new AVChatVideoFrame();
        frame.width = 4;
        frame.height = 4;
        // NV21 holds a full-size luma plane plus a half-size interleaved chroma plane: 4×4 = 16
        // bytes, plus 8, makes 24.
        frame.data = new byte[24];
        frame.dataLen = 24;
        return frame;
    }

    @Test
    public void incomingCallAcceptedTalliesGiftsOrRefused() {
        // Logs in as the compere account, which receives the call.
        login("13800000002", "123456");
        AVChatActivity call = incoming();
        // The caller's nickname arrives after the screen opens, so the test waits for 路人甲.
        waitUntil(() -> "路人甲".equals(text(call, R.id.tv_incoming_nick)));
        click(call, R.id.iv_avchat_incoming_accept);
        assertEquals(View.VISIBLE, call.findViewById(R.id.view_incoming_success).getVisibility());

        click(call, R.id.iv_avchat_compere_follow);
        waitUntil(() -> icon(call, R.id.iv_avchat_compere_follow) == R.mipmap.ic_avchat_followed);
        // A type 200 push with second 300 and giftId "3" is expected to bring the compere's
        // earnings to 19.00 and to show the received-gift row.
        notify("{\"type\":200,\"second\":300,\"giftId\":\"3\"}");
        assertEquals("19.00", text(call, R.id.tv_avchat_compere_money));
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_compere_gift).getVisibility());
        click(call, R.id.iv_avchat_compere_gift);
        // Type 300 shows the approval toast, sets the isCompere preference and finishes the call.
        notify("{\"type\":300}");
        assertEquals("您的播主申请已通过审核,将退出本次通话", toast());
        assertTrue(Preferences.getBoolean("isCompere"));
        assertTrue(call.isFinishing());
        idle();
        // Tears down the first screen in the middle of the test, so the second incoming call is
        // tracked on its own.
        closeScreens();

        // A second call from the same peer, refused this time, which finishes the screen at once.
        AVChatActivity refused = incoming();
        waitUntil(() -> "路人甲".equals(text(refused, R.id.tv_incoming_nick)));
        click(refused, R.id.iv_avchat_incoming_refuse);
        assertTrue(refused.isFinishing());
    }

    /** A call from lq10005's device to the logged-in compere, and the screen the app opens for it. */
    private static AVChatActivity incoming() {
        // Remembers the logged-in compere so the IM session can be restored after the peer's call.
        String self = NIMClient.getCurrentAccount();
        // Switches the in-process IM to lq10005 so the call below is placed from that account.
        LocalIMService.getInstance().login(new LoginInfo("lq10005", "peer"));
        // Places the video call to the compere while signed in as the peer; this has to happen
        // before logging back in, or the caller would be the compere.
        AVChatManager.getInstance().call2(self, AVChatType.VIDEO, new AVChatNotifyOption(), null);
        // Logs back in as the compere with the stored bind token; the app then opens its
        // incoming-call screen, whose intent is taken next.
        LocalIMService.getInstance().login(new LoginInfo(self, Preferences.getBindToken()));
        return open(ImJobsTest.next(AVChatActivity.class));
    }
}
