/*
 * Robolectric tests that drive a user's profile, report and short-video screens the way a user
 * would. Each test builds a screen from the intent that another screen started. It clicks views,
 * waits for asynchronous answers, and then checks the next started intent, the toast, or the
 * shared static backend. Backend records are read by reflection from its private state field,
 * through relation() and the report list. The press helper clicks a dialog button and then idles
 * the main looper so that the dialog's handler runs.
 */
package com.seltetix.liaoqu.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.im.activity.AVChatActivity;
import com.seltetix.liaoqu.ui.im.activity.MessageActivity;
import com.seltetix.liaoqu.ui.trend.activity.AllTrendActivity;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.seltetix.liaoqu.ui.user.activity.ReportActivity;
import com.seltetix.liaoqu.ui.user.activity.ShootVideoActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

import static com.seltetix.liaoqu.user.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's profile (by user id and by IM account) with its actions, reporting a user, and the
 * short video.
 */
public class UserJobsTest extends AppTestBase {

    /**
     * Uses one registered user on profile 10003 for a follow toggle, chat and trends intents, two
     * call attempts (no money, then 100 credited), a report and a block.
     */
    @Test
    public void userDetailByIdFollowsCallsChatsReportsAndBlocks() {
        String me = register("13712000003", "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric only records started activities, so the detail screen is built from the
        // intent taken off the host's shadow.
        UserDetailActivity.launchByUserId(host, "10003", "");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView follow = detail.findViewById(R.id.tv_detail_follow);
        // The nickname appearing marks the profile as loaded, and every click below comes after
        // it.
        waitUntil(() -> "晴天".equals(((TextView) detail.findViewById(R.id.tv_detail_nickname)).getText().toString()));

        // A first click must add the key me>10003 to the backend's follows map, and a second click
        // must remove it again.
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(relation("follows", me + ">10003"));
        follow.performClick();
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertFalse(relation("follows", me + ">10003"));

        detail.findViewById(R.id.tv_detail_chat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened by IM account, which for user 10003 is the id with an lq prefix.
        assertEquals("lq10003", chat.getStringExtra("account"));
        detail.findViewById(R.id.tv_detail_trend).performClick();
        Intent trends = shadowOf(detail).getNextStartedActivity();
        assertEquals(AllTrendActivity.class.getName(), trends.getComponent().getClassName());
        assertEquals("10003", trends.getStringExtra("userId"));

        // No money: 330 offers a recharge; with money the call starts after the tariff note.
        detail.findViewById(R.id.tv_detail_avchat).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        backend.credit(me, 100);
        // Clearing the latest dialog makes the next wait find the new tariff dialog, not the one
        // already answered.
        ShadowDialog.reset();
        laterThanASecond();
        detail.findViewById(R.id.tv_detail_avchat).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        press(DialogInterface.BUTTON_POSITIVE);
        // With credit, the same positive press leads to the call screen instead of recharge.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("晴天", call.getStringExtra("nick"));

        // Menu item 0 opens the report for this user; item 1, opened again at the next click,
        // blocks after a confirmation.
        detail.findViewById(R.id.tv_detail_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("10003", report.getStringExtra("friendId"));
        detail.findViewById(R.id.tv_detail_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        // Blocking ends the screen; the toast and the blacklist entry are checked only once it is
        // finishing.
        waitUntil(detail::isFinishing);
        assertEquals("已拉黑", toast());
        assertTrue(relation("blacklist", me + ">10003"));
    }

    @Test
    public void userDetailByImAccountAsksAGuestToLogIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserDetailActivity.start(host, "lq10002", "");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitUntil(() -> "小鹿".equals(((TextView) detail.findViewById(R.id.tv_detail_nickname)).getText().toString()));
        detail.findViewById(R.id.tv_detail_follow).performClick();
        // Asserted without waiting, so the login screen must be started within the click itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportUploadsThePicturesAndStoresTheReport() throws IOException {
        // This account is stored as user 10005, which the report record must carry.
        login("13900000005", "123456");
        // Granting the camera and storage permissions up front makes the photo click open the
        // picker rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("friendId", "10004")).setup();
        ReportActivity report = controller.get();
        // Empty content is rejected with a toast before any upload.
        report.findViewById(R.id.tv_report_submit).performClick();
        assertEquals("请填写举报内容", toast());

        report.findViewById(R.id.tv_report_photo).performClick();
        // The picker result is answered with a single freshly written PNG path under Matisse's
        // selection key.
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("evidence.png").getPath());
        AccountJobsTest.returnTo(controller, picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        text(report, R.id.et_report_content, "发布广告");
        report.findViewById(R.id.tv_report_submit).performClick();
        waitUntil(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", toast());
        // Reports are kept in order, so the last entry is the one just submitted.
        List<?> reports = (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "state"), "reports");
        Map<?, ?> stored = (Map<?, ?>) reports.get(reports.size() - 1);
        assertEquals("10005", stored.get("userId"));
        assertEquals("10004", stored.get("friendId"));
        assertEquals("发布广告", stored.get("content"));
        // The stored photo is the uploaded picture, whose name keeps the .png extension.
        assertTrue(((String) stored.get("photo")).endsWith(".png"));
    }

    @Test
    public void leavingTheReportWhileItIsSentDropsItsAnswer() {
        login("13900000005", "123456");
        // Errors that RxJava cannot deliver to a disposed subscriber go to this global handler, so
        // collecting them shows whether the late answer escaped.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("friendId", "10004")).setup();
        text(controller.get(), R.id.et_report_content, "发布广告");
        controller.get().findViewById(R.id.tv_report_submit).performClick();
        // The screen is destroyed right after submitting, before the backend's answer can arrive.
        controller.pause().stop().destroy();
        // Runs the queued work after the destroy so that any late answer is processed.
        idle();
        idle();
        // Resets the global handler before asserting, so a failure here does not leak into later
        // tests.
        RxJavaPlugins.reset();
        // Comparing against "[]" means no error at all reached the handler.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void shortVideoIsRecordedAndUploaded() {
        login("13800000002", "123456");
        // Only audio is granted; the recorder screen used here needs no camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<ShootVideoActivity> controller = Robolectric.buildActivity(ShootVideoActivity.class).setup();
        ShootVideoActivity shoot = controller.get();
        shoot.findViewById(R.id.tv_shoot_start).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(shoot).getNextStartedActivityForResult();
        // Building the recorder with the asked intent runs its onCreate, which writes an MP4 and
        // sets RESULT_OK with its output path.
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, asked.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // Handing the recorder's own result back starts the upload, and the screen finishes once
        // it succeeds.
        AccountJobsTest.returnTo(controller, asked, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        waitUntil(shoot::isFinishing);
        assertEquals("视频上传成功", toast());
        // The screen returns the uploaded video's address under "url".
        assertTrue(shadowOf(shoot).getResultIntent().getStringExtra("url").endsWith(".mp4"));
    }

    /**
     * kind names a map field of the backend's state; keys have the form "user>other", as in me +
     * ">10003".
     */
    private static boolean relation(String kind, String key) {
        return ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "state"), kind)).containsKey(key);
    }

    /** Presses a button of the latest dialog; the dialog hands the press on through the looper. */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 40 by 40 single-colour PNG into the cache dir; the quality argument of 100 has no
     * effect on PNG output.
     */
    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
