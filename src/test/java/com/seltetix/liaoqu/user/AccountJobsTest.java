/*
 * Drives the app's account screens under Robolectric against a test backend and checks both the
 * client's stored preferences and the server's own user records. Each test builds activities,
 * types into fields and clicks views, then polls with waitUntil for the asynchronous answers:
 * toasts, finishing activities or changed preferences. Results of started screens go back through
 * returnTo, which pauses the caller, delivers the result and resumes it. The server side is read
 * and changed by reflection on the backend's state, reached through serverUser, so a test can
 * watch a token change or force a user's status.
 */
package com.seltetix.liaoqu.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.flyco.tablayout.CommonTabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.component.RxBus;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.event.LoginEvent;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment;
import com.seltetix.liaoqu.ui.system.activity.WebActivity;
import com.seltetix.liaoqu.ui.system.activity.WelcomeActivity;
import com.seltetix.liaoqu.ui.trend.fragment.child.AllTrendFragment;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.seltetix.liaoqu.ui.user.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs: log in (from the tabs and trend actions that ask for it), register, a
 * forgotten password, the protocol page, the login's expiry, and the settings' version check and
 * log out.
 */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void loginFromATabStoresTheSessionAndOpensThatTab() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CommonTabLayout tabs = main.findViewById(R.id.tab_main);
        // The fifth tab starts a screen for a result with request code 107, which returnTo answers
        // at the end so MainActivity can open that tab.
        tabs.getChildAt(4).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(107, asked.requestCode);
        List<Object> events = new ArrayList<>();
        // Subscribed before the login so that both the Boolean and the LoginEvent posted after it
        // are caught; the test later waits for exactly two events.
        RxBus.getInstance().subscribe(Boolean.class, events::add);
        RxBus.getInstance().subscribe(LoginEvent.class, events::add);

        // Built from the captured intent so the login screen gets the extras MainActivity sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        // A wrong password must leave the session unset and keep the login screen open.
        submit(login, "13900000005", "wrong");
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(Preferences.getBoolean("isLogged"));
        assertFalse(login.isFinishing());

        // The token before the second submit; a different non-null value shows the server has
        // handled that submit.
        Object user = serverUser("10005");
        String oldToken = (String) ReflectionHelpers.getField(user, "token");
        submit(login, "13900000005", "123456");
        // Once the server has answered, the user goes offline on it, so that the online status
        // that MainActivity sends after the login can be seen.
        long end = System.currentTimeMillis() + 10000;
        // Polls the server record for up to ten seconds; the assertion fails the test once the
        // deadline passes.
        while (ReflectionHelpers.getField(user, "token") == null || ReflectionHelpers.getField(user, "token").equals(oldToken)) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        ReflectionHelpers.setField(user, "status", "0");
        waitUntil(login::isFinishing);
        assertEquals("10005", Preferences.getUserId());
        assertEquals(ReflectionHelpers.getField(user, "token"), Preferences.getUserToken());
        assertEquals("lq10005", Preferences.getBindAccount());
        assertEquals("lq10005", NIMClient.getCurrentAccount());
        assertFalse(Preferences.getBoolean("isCompere"));
        // The stored login time must fall within the last minute.
        assertTrue(System.currentTimeMillis() - Preferences.getLoginTime() < 60000);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Both events, with the status set back to "1", show the app reacted to the login after
        // the forced offline status.
        waitUntil(() -> events.size() == 2 && "1".equals(ReflectionHelpers.getField(user, "status")));

        // RESULT_OK on request 107 should leave the personal fragment visible.
        returnTo(controller, asked, Activity.RESULT_OK, null);
        assertTrue(fragment(main, PersonalFragment.class).isVisible());
    }

    @Test
    public void tabsAndTrendActionsAskForALoginAndComeBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CommonTabLayout tabs = main.findViewById(R.id.tab_main);
        // Tabs 1 and 3 each start a login for a result, with codes 106 and 105; only the first
        // request is answered.
        tabs.getChildAt(1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(106, asked.requestCode);
        tabs.getChildAt(3).performClick();
        assertEquals(105, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // A login given up goes back to the first tab.
        returnTo(controller, asked, Activity.RESULT_CANCELED, null);
        assertEquals(0, currentTab(main));

        // The trend tab is open; liking a trend asks for a login and the tab stays.
        tabs.getChildAt(2).performClick();
        idle();
        AllTrendFragment trends = fragment(main, AllTrendFragment.class);
        RecyclerView list = trends.getView().findViewById(R.id.rv_swipe_base);
        // The like action needs a real item at position 0, so the list has to be loaded first.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        trends.onLikeClick(0);
        asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // A session is made before the result comes back, and the tab opened before the login,
        // index 2, stays current.
        login("13900000006", "123456");
        returnTo(controller, asked, Activity.RESULT_OK, null);
        assertEquals(2, currentTab(main));
    }

    @Test
    public void registerAndForgottenPasswordWorkWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        // A seven-digit number is refused with an immediate toast, so no wait is needed here.
        text(login, R.id.et_login_mobile, "1371200");
        login.findViewById(R.id.tv_login_sms).performClick();
        assertEquals("请输入正确的手机号", toast());
        text(login, R.id.et_login_mobile, "13712000001");
        login.findViewById(R.id.tv_login_sms).performClick();
        waitUntil(() -> "验证码已发送".equals(toast()));
        text(login, R.id.et_login_password, "secret1");
        // Submitting without the code shows the incomplete-form toast.
        login.findViewById(R.id.tv_login_submit).performClick();
        assertEquals("请把信息填完整", toast());
        String code = backend.lastSmsCode("13712000001");
        // Picks a code sure to differ from the sent one: 222222 if the sent code is 111111,
        // otherwise 111111.
        text(login, R.id.et_login_code, code.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.tv_login_submit).performClick();
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(Preferences.getBoolean("isLogged"));
        text(login, R.id.et_login_code, code);
        login.findViewById(R.id.tv_login_submit).performClick();
        waitUntil(login::isFinishing);
        assertEquals("注册成功", toast());
        assertTrue(Preferences.getBoolean("isLogged"));
        String userId = Preferences.getUserId();
        // The server record for the new id holds the registered mobile.
        assertEquals("13712000001", ReflectionHelpers.getField(serverUser(userId), "mobile"));

        Preferences.saveBoolean("isLogged", false);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same mobile now goes through the forgotten-password form with a fresh code.
        login.findViewById(R.id.tv_login_forgot).performClick();
        text(login, R.id.et_login_mobile, "13712000001");
        login.findViewById(R.id.tv_login_sms).performClick();
        waitUntil(() -> "验证码已发送".equals(toast()));
        text(login, R.id.et_login_code, backend.lastSmsCode("13712000001"));
        text(login, R.id.et_login_password, "secret2");
        login.findViewById(R.id.tv_login_submit).performClick();
        waitUntil(login::isFinishing);
        assertEquals("密码已修改", toast());
        Preferences.saveBoolean("isLogged", false);
        // The new password must log in to the same user id, so the password was changed on the
        // existing account and no second account was made.
        login("13712000001", "secret2");
        assertEquals(userId, Preferences.getUserId());
    }

    @Test
    public void protocolOpensInWebActivity() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        login.findViewById(R.id.tv_login_protocol).performClick();
        // The page opens asynchronously, so the test waits for any started activity before taking
        // it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The protocol arrives as a parcelable extra named "data".
        ProtocolBean page = web.getParcelableExtra("data");
        assertEquals("用户注册协议", page.getTitle());
        WebActivity shown = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView view = shown.findViewById(R.id.web_view);
        // The URL is built from the backend's port plus /web/register.
        assertEquals("https://backend.example:" + backend.getPort() + "/web/register", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void loginExpiresAfterSevenDays() {
        // One day is 86,400,000 ms; the L suffix makes day a long, so 6 * day and 8 * day are long
        // products.
        long day = 24 * 3600 * 1000L;
        // Both flags stay set for the two starts, so only the login time differs between them.
        Preferences.saveBoolean("hasLaunched", true);
        Preferences.saveBoolean("isLogged", true);
        Preferences.saveLoginTime(System.currentTimeMillis() - 6 * day);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(Preferences.getBoolean("isLogged"));
        // Six days old keeps the session and eight days old clears it, so the limit lies between
        // them.
        Preferences.saveLoginTime(System.currentTimeMillis() - 8 * day);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertFalse(Preferences.getBoolean("isLogged"));
    }

    @Test
    public void settingChecksTheVersionAndLogsOut() {
        login("13800000004", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_setting_version).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The server's version 1 is newer than the build's (none).
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即更新", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Logging out goes through a confirmation dialog whose positive button is pressed.
        setting.findViewById(R.id.tv_setting_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(setting::isFinishing);
        assertEquals("已退出登录", toast());
        assertFalse(Preferences.getBoolean("isLogged"));
        // After logout the stored user id reads back as "0".
        assertEquals("0", Preferences.getUserId());
        // The server has dropped the token of user 10004, the account logged in at the start.
        assertNull(ReflectionHelpers.getField(serverUser("10004"), "token"));
        // Logging out ends by starting MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    // Helpers

    /** The caller is paused while the started screen runs, then gets its result and resumes. */
    static void returnTo(ActivityController<? extends Activity> caller, ShadowActivity.IntentForResult asked, int result,
                         Intent data) {
        caller.pause();
        // Robolectric matches the pending request by this intent, so the activity gets the request
        // code captured in asked.
        shadowOf(caller.get()).receiveResult(asked.intent, result, data);
        caller.resume();
    }

    /**
     * Replaces the field's whole text; the view with that id must be an EditText or the cast
     * throws.
     */
    static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills mobile and password, then clicks submit; the answer arrives later, so callers wait for
     * its toast or for the screen to finish.
     */
    private static void submit(LoginActivity login, String mobile, String password) {
        text(login, R.id.et_login_mobile, mobile);
        text(login, R.id.et_login_password, password);
        login.findViewById(R.id.tv_login_submit).performClick();
    }

    /**
     * Breadth-first search over the fragment tree: a copy of the top-level list is walked while
     * each fragment's children are appended to it, so nested fragments come after the top level.
     * It returns the first instance of the type and fails the test if none exists.
     */
    static <T> T fragment(MainActivity main, Class<T> type) {
        List<android.support.v4.app.Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Reads MainActivity's private currentTab field by reflection; it holds the tab index, 0 for
     * the first.
     */
    private static int currentTab(MainActivity main) {
        return (Integer) ReflectionHelpers.getField(main, "currentTab");
    }

    /** The backend's record of a user (State.User), read as the server keeps it. */
    static Object serverUser(String userId) {
        // Walks the backend's private state.users list and compares each id field with equals, so
        // the id must be passed as a String such as "10005".
        Object state = ReflectionHelpers.getField(backend, "state");
        for (Object user : (List<?>) ReflectionHelpers.getField(state, "users")) {
            if (userId.equals(ReflectionHelpers.getField(user, "id"))) {
                return user;
            }
        }
        // An unknown id fails the test with that id as the message.
        throw new AssertionError(userId);
    }
}
