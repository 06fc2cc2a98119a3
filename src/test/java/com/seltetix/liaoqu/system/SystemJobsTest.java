/*
 * Runs the system screens under Robolectric: the welcome guide with its permission request and
 * login aging, the main screen, sharing with its channels and QR code, the rules page and
 * feedback. Tests drive screens by tapping views, answering permission requests through
 * refusePermissions, and waiting for answers from the backend that the test base provides. Results
 * are read from toasts, started intents, Preferences values and, for feedback, the backend's own
 * stored state through reflection. Sharing to WeChat only resolves after installWeChat has
 * registered a matching share target with the package manager.
 */
package com.seltetix.liaoqu.system;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.personal.activity.MyRewardActivity;
import com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment;
import com.seltetix.liaoqu.ui.relation.fragment.FollowFragment;
import com.seltetix.liaoqu.ui.system.activity.FeedbackActivity;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.system.activity.WebActivity;
import com.seltetix.liaoqu.ui.system.activity.WelcomeActivity;
import com.seltetix.liaoqu.ui.trend.fragment.TrendFragment;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system jobs: the guide's permission request, the main screen (tabs, server data, exit),
 * sharing and inviting with its QR code and pages, the web page and feedback.
 */
public class SystemJobsTest extends AppTestBase {

    @Test
    public void guideAsksForPermissionsOnItsLastPage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The page indicator shows while the guide is on screen.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.piv_welcome).getVisibility());
        ((android.support.v4.view.ViewPager) welcome.findViewById(R.id.vp_welcome)).setCurrentItem(2);
        // The page change is handled before the permission request is read.
        idle();

        // Only moving to the last page (index 2) makes the guide ask for these three permissions,
        // in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), refusePermissions(welcome));
        assertEquals("必要权限被拒绝，部分功能将不可用", toast());
    }

    @Test
    public void launchEndsALoginOlderThanAWeekAndRenewsANewerOne() {
        // The app is marked as launched and logged in, so the welcome screen takes the path that
        // checks how old the login is.
        Preferences.saveBoolean("hasLaunched", true);
        Preferences.saveBoolean("isLogged", true);
        // Six days ago is 6 * 24 * 3600 * 1000 = 518,400,000 ms before now, which is younger than
        // a week.
        Preferences.saveLoginTime(System.currentTimeMillis() - 6 * 24 * 3600 * 1000L);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A login younger than a week survives, and its time is reset to now, within the next 60
        // seconds.
        assertTrue(Preferences.getBoolean("isLogged"));
        assertTrue(System.currentTimeMillis() - Preferences.getLoginTime() < 60000);

        // Eight days ago, 691,200,000 ms, is older than a week, so launch ends the login.
        Preferences.saveLoginTime(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertFalse(Preferences.getBoolean("isLogged"));
    }

    @Test
    public void mainScreenLoadsServerDataSwitchesTabsAndExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen asks for permissions when it is set up; refusing them all brings its own
        // warning toast.
        refusePermissions(main);
        assertEquals("必要权限被禁止，部分功能程序将不能正常使用", toast());
        // A message price above 0 shows that the server's settings have been loaded and saved.
        waitUntil(() -> Preferences.getMessagePrice() > 0);
        // Keywords and background paths are stored joined with "|", as the server sent them, and
        // each is stored with its version number.
        assertEquals("微信|QQ|手机号|电话|wx", Preferences.getString("keywords"));
        assertEquals("seed/bg1.png|seed/bg2.png", Preferences.getString("bgUrls"));
        assertEquals(1, Preferences.getInt("keywordVersion"));
        assertEquals(1, Preferences.getInt("bgVersion"));

        // A guest sees the trends; the personal tab asks for a login first.
        tab(main, 2);
        // Tab 2 shows the trends even to a guest.
        assertTrue(visible(main, TrendFragment.class));
        // As a guest, the personal tab at position 4 starts the login for a result instead of
        // showing.
        tab(main, 4);
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        login("13900000005", "123456");
        // After login, tab 1 shows the follow list; switching to tab 4 must hide it.
        tab(main, 1);
        assertTrue(visible(main, FollowFragment.class));
        tab(main, 4);
        assertTrue(visible(main, PersonalFragment.class));
        assertFalse(visible(main, FollowFragment.class));

        // Back on the main screen asks for confirmation instead of closing.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出糖恋视频吗？", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // Confirming finishes the main screen once the click has been handled.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareLoadsItsDataAndSharesThroughTheChannels() throws Exception {
        login("13900000005", "123456");
        // Without this, no activity would accept the share intent, and the WeChat channel could
        // not start.
        installWeChat();
        // Storage permissions are granted up front, so sharing does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        TextView count = share.findViewById(R.id.tv_share_count);
        // An invite count of "1" shows the share data has loaded; the money and reward texts come
        // from the same answer.
        waitUntil(() -> "1".equals(count.getText().toString()));
        assertEquals("10.00", ((TextView) share.findViewById(R.id.tv_share_money)).getText().toString());
        assertEquals("奖励1：播主邀请收入高达10%", ((TextView) share.findViewById(R.id.reward1)).getText().toString());

        // The sheet's WeChat channel hands the invite link to WeChat; QQ is not installed.
        share.findViewById(R.id.tv_share_now).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The WeChat choice starts a text share aimed at that package. Its text ends with the
        // invite path for the logged-in user, 10005.
        sheet.findViewById(R.id.btn_share_wchat).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/web/invite/10005"));
        // The sheet is opened again to try the QQ channel, which has no installed app here.
        share.findViewById(R.id.tv_share_now).performClick();
        sheet.findViewById(R.id.btn_share_qq).performClick();
        idle();
        assertEquals("当前未安装QQ，请安装后重试或选择其他分享方式", toast());

        // Moments: the share is reported to the server, which answers with its message.
        share.findViewById(R.id.tv_share_to_moments).performClick();
        // Sharing to moments also goes to the WeChat package; the success toast then comes from
        // the server's answer.
        assertEquals("com.tencent.mm", shadowOf(share).getNextStartedActivity().getPackage());
        waitUntil(() -> "分享成功".equals(toast()));
    }

    @Test
    public void qqBeforeTheShareDataHasLoadedSharesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installing a QQ package gets past the not-installed check, so the next toast comes from
        // the missing share data instead.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // Nobody is logged in, so the share data does not load.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The share screen settles without data, since nobody is logged in.
        idle();
        share.findViewById(R.id.tv_share_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_qq).performClick();
        idle();
        assertEquals("nothing to share", toast());
    }

    @Test
    public void qrCodeCarriesTheIconAndIsSaved() {
        login("13900000005", "123456");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        waitUntil(() -> "1".equals(((TextView) share.findViewById(R.id.tv_share_count)).getText().toString()));
        // Tapping the small QR code opens a dialog with the full-size code.
        share.findViewById(R.id.iv_share_qrcode).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_share_dialog_qrcode)).getDrawable()).getBitmap();
        // The code is drawn 800 pixels wide.
        assertEquals(800, code.getWidth());
        // The middle pixel, (400, 400) of the 800-pixel code, is neither black nor white, because
        // an icon is drawn over the centre.
        int middle = code.getPixel(400, 400);
        assertNotEquals(Color.BLACK, middle);
        assertNotEquals(Color.WHITE, middle);
        // This pixel near the top-left corner must be black.
        assertEquals(Color.BLACK, code.getPixel(60, 60));

        // Saving writes the code into the public DCIM folder and shows a toast when done.
        dialog.findViewById(R.id.tv_share_save).performClick();
        waitUntil(() -> "已保存到手机相册".equals(toast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        // Exactly one file is expected, so the folder must hold nothing else when the test starts.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    @Test
    public void shareOpensTheRulesPageAndTheRewards() {
        login("13900000005", "123456");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        waitUntil(() -> "1".equals(((TextView) share.findViewById(R.id.tv_share_count)).getText().toString()));

        // The rewards screen gets the loaded invite count and money as extras, in the same form
        // the share screen shows them.
        share.findViewById(R.id.tv_share_reward).performClick();
        Intent reward = shadowOf(share).getNextStartedActivity();
        assertEquals(MyRewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("1", reward.getStringExtra("number"));
        assertEquals("10.00", reward.getStringExtra("reward"));

        // Tapping this picture opens the rules page in the web screen; it starts asynchronously,
        // so the test waits for it.
        share.findViewById(R.id.bg2).performClick();
        waitUntil(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent page = shadowOf(share).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The web screen is built from the intent that was started, so it sees the same extras.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("分享规则", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Any host is accepted, but the loaded address must end in the /web/rule path.
        assertTrue(url, url.matches("https://[^/]+/web/rule"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        login("13900000005", "123456");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.et_feedback_content);
        View submit = feedback.findViewById(R.id.tv_feedback_submit);
        // A content of only spaces is refused the same as an empty one, so the content is trimmed
        // before the check.
        text.setText("   ");
        submit.performClick();
        assertEquals("内容不能为空", toast());

        text.setText("视频有点卡");
        submit.performClick();
        waitUntil(() -> "感谢您提供的宝贵意见".equals(toast()));
        // A stored feedback clears the text field.
        assertEquals("", text.getText().toString());
        Map<String, String> last = null;
        // The backend's feedback list is read by reflection; the loop keeps its last entry, which
        // is the newest one.
        List<Map<String, String>> kept = ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "state"), "feedback");
        for (Map<String, String> entry : kept) {
            last = entry;
        }
        assertNotNull(last);
        // The entry is stored under the logged-in user's id, 10005.
        assertEquals("10005", last.get("userId"));
        assertEquals("视频有点卡", last.get("content"));
    }

    /** Answers the permission request that the activity made with a refusal of them all. */
    private static List<String> refusePermissions(Activity activity) {
        // The permission request shows up as an activity started for a result, with the permission
        // names as an extra.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every result is set to denied, one for each permission asked.
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        Intent refused = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The refusal is handed back to the activity as the answer to that intent; the names come
        // back so a test can check what was asked.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, refused);
        return Arrays.asList(asked);
    }

    private static void installWeChat() throws Exception {
        // Registers an activity in the WeChat package that accepts ACTION_SEND with text/plain in
        // the default category, so a share intent aimed at that package resolves.
        ComponentName target = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareImgUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);
    }

    /**
     * Clicks the tab bar child at that position; the tests use 1 for follow, 2 for trends and 4
     * for personal.
     */
    private static void tab(MainActivity main, int position) {
        ((android.view.ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(position).performClick();
    }

    private static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        // Pending work is run first so fragment changes from the last tab tap have been applied.
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Returns the visibility of the first fragment of that type; a type that was never
                // added gives false.
                return fragment.isVisible();
            }
        }
        return false;
    }
}
