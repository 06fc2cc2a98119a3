/*
 * Drives the profile-tab screens under Robolectric from end to end. Each test logs a member in
 * through the base class, opens a screen, clicks its views, and then checks the texts, the started
 * intents, the toasts and the stored preferences against what the backend returns. Helpers at the
 * bottom turn shadow APIs into single steps. openProfile switches MainActivity to the profile tab,
 * next and forResult drain the shadow's queues of started activities, pick answers a pending
 * image-picker start with a generated PNG, and refresh calls the swipe listener directly. Each
 * started intent is consumed when it is read, so the order in which queues are drained matters.
 */
package com.seltetix.liaoqu.personal;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.funds.activity.RecordsActivity;
import com.seltetix.liaoqu.ui.funds.activity.WithdrawActivity;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.personal.activity.AlbumActivity;
import com.seltetix.liaoqu.ui.personal.activity.BackgroundActivity;
import com.seltetix.liaoqu.ui.personal.activity.LabelActivity;
import com.seltetix.liaoqu.ui.personal.activity.ModifyInfoActivity;
import com.seltetix.liaoqu.ui.personal.activity.MyRewardActivity;
import com.seltetix.liaoqu.ui.personal.activity.TransferActivity;
import com.seltetix.liaoqu.ui.personal.fragment.PersonalFragment;
import com.seltetix.liaoqu.ui.relation.activity.BlacklistActivity;
import com.seltetix.liaoqu.ui.relation.activity.FansActivity;
import com.seltetix.liaoqu.ui.system.activity.FeedbackActivity;
import com.seltetix.liaoqu.ui.system.activity.ShareActivity;
import com.seltetix.liaoqu.ui.system.activity.WebActivity;
import com.seltetix.liaoqu.ui.user.activity.CompereApplyActivity;
import com.seltetix.liaoqu.ui.user.activity.SettingActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal jobs (issue 13) from their screens against the backend stand-in: the profile tab and
 * its entries, do-not-disturb, withdraw, edit profile with background and label, album, compere
 * application, rewards and transfer.
 */
public class PersonalJobsTest extends AppTestBase {

    /**
     * Set by openProfile, so next(main) and the profile entries work only after openProfile has
     * run in the same test. Tests that log in directly leave it unset and read starts from their
     * own activity.
     */
    private MainActivity main;

    @Before
    public void prepare() {
        // Granting camera, storage and audio up front lets the screens' permission checks pass
        // without a prompt, so picker, camera and recorder starts reach the shadow queues the
        // tests read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void profileShowsTheMemberOpensEachEntryAndStoresDoNotDisturb() throws IOException {
        PersonalFragment personal = openProfile("13900000005");
        View root = personal.getView();
        assertEquals("路人甲", text(root, R.id.tv_personal_name));
        assertEquals("ID:10005", text(root, R.id.tv_personal_id));
        // The regex needs digits, a dot and exactly two decimals, so "12.50" passes and "12.5"
        // fails.
        assertTrue(text(root, R.id.tv_personal_balance).matches("\\d+\\.\\d{2}"));
        assertEquals("充值", text(root, R.id.tv_personal_recharge));
        assertEquals("去认证", text(root, R.id.tv_personal_compere_status));
        screenshot(main, "personal-1-profile");

        // Each row pairs a clickable view id with the activity its click must start. Both the fans
        // text and the fans row are expected to lead to FansActivity.
        Object[][] entries = {{R.id.ll_personal_modify, ModifyInfoActivity.class}, {R.id.tv_personal_fans, FansActivity.class},
                {R.id.ll_personal_fans, FansActivity.class}, {R.id.ll_personal_wallet, RecordsActivity.class},
                {R.id.tv_personal_recharge, RechargeActivity.class}, {R.id.tv_personal_album, AlbumActivity.class},
                {R.id.ll_personal_auth, CompereApplyActivity.class}, {R.id.tv_personal_share, ShareActivity.class},
                {R.id.tv_personal_blacklist, BlacklistActivity.class}, {R.id.tv_personal_feedback, FeedbackActivity.class},
                {R.id.ll_personal_show, UserDetailActivity.class}, {R.id.tv_personal_setting, SettingActivity.class}};
        for (Object[] entry : entries) {
            // The empty loop discards every queued start, left over from setup or the previous
            // entry, so the intent read after the click is the one this click produced.
            while (shadowOf(main).getNextStartedActivity() != null) {
                continue;
            }
            click(root.findViewById((Integer) entry[0]));
            // next skips component-less starts, so only an explicit start of the listed class
            // satisfies the check.
            assertEquals(((Class<?>) entry[1]).getName(), next(main).getComponent().getClassName());
        }

        SwitchCompat disturb = root.findViewById(R.id.switch_disturb);
        assertFalse(disturb.isChecked());
        click(disturb);
        waitForToast("已开启勿扰模式");
        // Right after the click's toast the stored flag is still false. It turns true only once
        // the profile is refreshed, so the test checks that the preference follows the reloaded
        // profile rather than the switch.
        assertFalse(Preferences.getBoolean("isDisturb"));
        laterThanASecond();
        refresh(personal);
        assertTrue(Preferences.getBoolean("isDisturb"));
    }

    @Test
    public void compereWithdrawsFromTheProfileUntilOneIsPending() {
        // Credits account 10003 with 200 before the profile loads, so the 100 requested below
        // stays within the credited amount.
        backend.credit("10003", 200);
        PersonalFragment personal = openProfile("13800000003");
        // For this compere the view that reads as recharge for other members reads as withdraw.
        // Its start carries type "1", while the reward screen's withdraw carries "2".
        TextView withdraw = personal.getView().findViewById(R.id.tv_personal_recharge);
        assertEquals("提现", withdraw.getText().toString());
        click(withdraw);
        Intent next = waitForStart(main);
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));

        // Building from the captured intent passes its type extra on to the form.
        WithdrawActivity form = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        idle();
        ((EditText) form.findViewById(R.id.et_withdraw_money)).setText("100");
        ((EditText) form.findViewById(R.id.et_withdraw_name)).setText("晴天");
        ((EditText) form.findViewById(R.id.et_withdraw_account)).setText("13800000003");
        click(form.findViewById(R.id.tv_withdraw_sms));
        // Polls until the backend has issued a code for the number, then types exactly that code.
        waitUntil(() -> backend.lastSmsCode("13800000003") != null);
        ((EditText) form.findViewById(R.id.et_withdraw_code)).setText(backend.lastSmsCode("13800000003"));
        click(form.findViewById(R.id.tv_withdraw_submit));
        waitForToast("提现申请已提交，请等待处理");

        laterThanASecond();
        click(withdraw);
        waitForToast("您有一笔提现正在处理中，请耐心等待");
        // The second click only shows the pending-withdrawal toast, so no new explicit start is
        // queued and next returns null.
        assertEquals(null, next(main));
    }

    @Test
    public void editProfileWithAvatarBackgroundAndLabel() throws IOException {
        PersonalFragment personal = openProfile("13900000006");
        click(personal.getView().findViewById(R.id.ll_personal_modify));
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class,
                next(main)).setup().get();
        EditText nickname = modify.findViewById(R.id.et_modify_nickname);
        // The nickname is filled in asynchronously. Waiting for it also means the location below
        // has been loaded.
        waitUntil(() -> "小雨".equals(nickname.getText().toString()));
        assertEquals("浙江-杭州", text(modify.getWindow().getDecorView(), R.id.tv_modify_location));

        ImageView avatar = modify.findViewById(R.id.iv_modify_avatar);
        click(avatar);
        pick(modify, image("avatar", Color.RED));
        // loaded reads the Glide request model, so this waits until the avatar is shown from an
        // uploaded path instead of the local file.
        waitUntil(() -> loaded(avatar).contains("/upload/"));

        click(modify.findViewById(R.id.frame));
        // Asserts that BackgroundActivity was started for a result and keeps that request. Its
        // intent is used both to build the screen and to route the result back.
        ShadowActivity.IntentForResult forBackground = forResult(modify, BackgroundActivity.class);
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, forBackground.intent).setup().get();
        RecyclerView backgrounds = background.findViewById(R.id.rv_backgrounds);
        // Two backgrounds are offered, and position 1 is the one whose path ends in bg2.png.
        assertEquals(2, backgrounds.getAdapter().getItemCount());
        click(backgrounds.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(background.isFinishing());
        // Separately built activities do not pass results to each other, so the code and intent
        // the finished screen set are delivered to modify by hand.
        shadowOf(modify).receiveResult(forBackground.intent, shadowOf(background).getResultCode(), shadowOf(background).getResultIntent());
        assertTrue(loaded(modify.findViewById(R.id.iv_modify_bg)).endsWith("/seed/bg2.png"));

        click(modify.findViewById(R.id.ll_modify_label));
        assertEquals(LabelActivity.class.getName(), next(modify).getComponent().getClassName());

        ((EditText) modify.findViewById(R.id.et_modify_introduction)).setText("喜欢下雨天");
        click(modify.findViewById(R.id.tv_modify_sex));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        click(modify.findViewById(R.id.tv_modify_birthday));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2001, 1, 3);
        click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("2001-02-03", text(modify.getWindow().getDecorView(), R.id.tv_modify_birthday));

        // An empty nickname is refused with a toast and the screen stays open. Only the second
        // save, with the name restored, finishes it.
        nickname.setText("");
        save(modify);
        waitForToast("昵称不能为空");
        assertFalse(modify.isFinishing());
        nickname.setText("小雨");
        save(modify);
        waitUntil(modify::isFinishing);
        assertEquals("资料已修改", toast());

        // Built without an intent, the form loads the profile again, which proves the saved
        // introduction, sex and birthday were stored.
        ModifyInfoActivity again = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        waitUntil(() -> "喜欢下雨天".equals(text(again.getWindow().getDecorView(), R.id.et_modify_introduction)));
        assertEquals("女", text(again.getWindow().getDecorView(), R.id.tv_modify_sex));
        assertEquals("2001-02-03", text(again.getWindow().getDecorView(), R.id.tv_modify_birthday));
        screenshot(again, "personal-2-modify");
    }

    @Test
    public void labelIsChosenAndSaved() {
        login("13900000005", "123456");
        LabelActivity labels = Robolectric.buildActivity(LabelActivity.class).setup().get();
        RecyclerView list = labels.findViewById(R.id.rv_labels);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Saving with nothing selected is checked right away without a wait, so the prompt toast
        // is raised before any request.
        save(labels);
        assertEquals("请选择标签", toast());
        idle();
        click(list.findViewHolderForAdapterPosition(1).itemView);
        save(labels);
        waitUntil(labels::isFinishing);
        assertEquals("标签已保存", toast());
    }

    @Test
    public void albumAddsReplacesDeletesAndSaves() throws IOException {
        PersonalFragment personal = openProfile("13900000005");
        click(personal.getView().findViewById(R.id.tv_personal_album));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next(main)).setup().get();
        RecyclerView photos = album.findViewById(R.id.rv_album);

        click(album.findViewById(R.id.iv_album_empty_add));
        pick(album, image("first", Color.RED));
        // The adapter holds the photos plus one trailing add tile, so one photo gives a count of
        // 2.
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        idle();
        assertEquals(View.GONE, album.findViewById(R.id.album_empty).getVisibility());
        // The uploaded photo shows in its tile, fetched from the backend.
        waitUntil(() -> centreColour(photos.findViewHolderForAdapterPosition(0).itemView) == Color.RED);
        // Position 1 is the add tile here, so clicking it picks a second photo and the count
        // becomes 3.
        click(photos.findViewHolderForAdapterPosition(1).itemView);
        pick(album, image("second", Color.GREEN));
        waitUntil(() -> photos.getAdapter().getItemCount() == 3);
        idle();

        // A photo tile opens a sheet. Modify replaces photo 0 in place, so the count stays at 3.
        click(photos.findViewHolderForAdapterPosition(0).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_dialog_modify));
        pick(album, image("third", Color.BLUE));
        idle();
        // An add after a replace adds a photo.
        click(photos.findViewHolderForAdapterPosition(2).itemView);
        pick(album, image("fourth", Color.CYAN));
        waitUntil(() -> photos.getAdapter().getItemCount() == 4);
        idle();
        click(photos.findViewHolderForAdapterPosition(1).itemView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_dialog_delete));
        // Delete removes the second photo at once, leaving two photos plus the add tile.
        assertEquals(3, photos.getAdapter().getItemCount());
        // The sheet opened after a delete still offers the replace.
        idle();
        click(photos.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_dialog_modify).getVisibility());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_dialog_cancel));

        click(album.findViewById(R.id.tv_album_save));
        waitForToast("保存成功");
        screenshot(album, "personal-3-album");

        refresh(personal);
        idle();
        click(personal.getView().findViewById(R.id.tv_personal_album));
        String saved = next(main).getStringExtra("photos");
        // The saved album returns joined by '|' in the "photos" extra. The bar is escaped because
        // split takes a regex, where a bare | is alternation.
        assertEquals(2, saved.split("\\|").length);
        assertTrue(saved.endsWith(".jpg"));
    }

    @Test
    public void compereApplicationGoesThroughEachStepToReview() throws IOException {
        PersonalFragment personal = openProfile("13900000006");
        click(personal.getView().findViewById(R.id.ll_personal_auth));
        CompereApplyActivity apply = Robolectric.buildActivity(CompereApplyActivity.class,
                next(main)).setup().get();
        View start = apply.findViewById(R.id.tv_apply_start);
        // Start stays disabled until the agreement box is ticked.
        assertFalse(start.isEnabled());
        click(apply.findViewById(R.id.cb_apply_agree));
        assertTrue(start.isEnabled());
        click(apply.findViewById(R.id.tv_apply_protocol));
        // The protocol link's start is polled for rather than read once.
        assertEquals(WebActivity.class.getName(), waitForStart(apply).getComponent().getClassName());
        click(start);

        // Submitting before both ID pictures are picked is refused with a toast.
        click(apply.findViewById(R.id.tv_real_name_submit));
        assertEquals("必须上传实名认证图片", toast());
        click(apply.findViewById(R.id.iv_id_card_1));
        pick(apply, image("front", Color.RED));
        click(apply.findViewById(R.id.iv_id_card_2));
        pick(apply, image("back", Color.BLUE));
        click(apply.findViewById(R.id.tv_real_name_submit));
        // The third step's view becomes visible only after both pictures are uploaded.
        waitUntil(() -> apply.findViewById(R.id.view_apply_third).getVisibility() == View.VISIBLE);

        click(apply.findViewById(R.id.iv_apply_add_avatar));
        pick(apply, image("face", Color.YELLOW));
        View next = apply.findViewById(R.id.tv_apply_next);
        waitUntil(next::isEnabled);
        click(next);

        click(apply.findViewById(R.id.iv_apply_add_video));
        idle();
        ShadowActivity.IntentForResult forVideo = forResult(apply, AliyunVideoRecorder.class);
        // The recorder is only created, not fully set up, and whatever result it set then is
        // handed to apply as the video result.
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, forVideo.intent).create().get();
        shadowOf(apply).receiveResult(forVideo.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        View submit = apply.findViewById(R.id.tv_apply_submit);
        waitUntil(submit::isEnabled);
        screenshot(apply, "personal-4-apply");
        click(submit);
        waitUntil(apply::isFinishing);
        assertEquals("已提交，请等待审核", toast());

        refresh(personal);
        // After a refresh the status reads as under review, and the auth entry is then refused
        // with a toast.
        waitUntil(() -> "审核中".equals(text(personal.getView(), R.id.tv_personal_compere_status)));
        click(personal.getView().findViewById(R.id.ll_personal_auth));
        assertEquals("你的资料已经在审核中不能修改", toast());
    }

    @Test
    public void rewardsOfferTheCommissionToTransferAndWithdraw() {
        login("13900000005", "123456");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        idle();
        click(share.findViewById(R.id.tv_share_reward));
        MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class, next(share)).setup().get();
        // This member's rewards show one reward worth 10.00.
        assertEquals("1", text(reward.getWindow().getDecorView(), R.id.tv_reward_count));
        assertEquals("10.00", text(reward.getWindow().getDecorView(), R.id.tv_reward_money));

        click(reward.findViewById(R.id.tv_reward_transfer));
        Intent offered = next(reward);
        assertEquals(TransferActivity.class.getName(), offered.getComponent().getClassName());
        assertEquals("10.00", offered.getStringExtra("reward"));
        click(reward.findViewById(R.id.tv_reward_withdraw));
        Intent withdraw = waitForStart(reward);
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The reward withdraw uses type "2", unlike the "1" from the compere's profile.
        assertEquals("2", withdraw.getStringExtra("type"));

        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, offered).setup().get();
        EditText number = transfer.findViewById(R.id.et_transfer_number);
        View submit = transfer.findViewById(R.id.tv_transfer_submit);
        int toasts = ShadowToast.shownToastCount();
        click(submit);
        idle();
        // Submitting an empty amount raises no toast at all, so the toast count is unchanged.
        assertEquals(toasts, ShadowToast.shownToastCount());
        number.setText("0");
        click(submit);

        assertEquals("充值数量不能为0", toast());
        // The field takes at most nine digits, so any amount typed is a number.
        number.setText("20000000000");
        // Eleven digits typed keep only the first nine, so the last two are dropped.
        assertEquals("200000000", number.getText().toString());
        number.setText("20");
        click(submit);
        // A transfer of 20 exceeds the 10.00 reward.
        waitForToast("收益余额不足");

        // A second transfer on the same screen starts from what the first left.
        number.setText("4");
        click(submit);
        waitForToast("充值成功");
        // 10.00 minus 4 leaves 6.00, shown on the same screen.
        assertEquals("6.00", text(transfer.getWindow().getDecorView(), R.id.tv_transfer_overage));
        click(transfer.findViewById(R.id.tv_transfer_all));
        // The all button fills in the whole remaining balance, here "6", and keeps submit enabled.
        assertEquals("6", number.getText().toString());
        assertTrue(submit.isEnabled());
        click(submit);
        // Moving the last 6 leaves 0.00.
        waitUntil(() -> "0.00".equals(text(transfer.getWindow().getDecorView(), R.id.tv_transfer_overage)));

        // What the share screen offers next is what is left to move.
        laterThanASecond();
        ShareActivity again = Robolectric.buildActivity(ShareActivity.class).setup().get();
        waitUntil(() -> "0.00".equals(text(again.getWindow().getDecorView(), R.id.tv_share_money)));
    }

    /**
     * Logs in, builds MainActivity into the shared field, clicks the fifth tab (index 4) and waits
     * until the id text starts with "ID:", which marks the profile data as loaded.
     */
    private PersonalFragment openProfile(String mobile) {
        login(mobile, "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(4));
        PersonalFragment personal = null;
        // Keeps the last PersonalFragment found. If none is attached, personal stays null and
        // getView fails at 375.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                personal = (PersonalFragment) fragment;
            }
        }
        View root = personal.getView();
        waitUntil(() -> text(root, R.id.tv_personal_id).startsWith("ID:"));
        idle();
        return personal;
    }

    /** A pull on the profile, as SwipeRefreshLayout hands it to its listener. */
    private static void refresh(PersonalFragment personal) {
        SwipeRefreshLayout layout = personal.getView().findViewById(R.id.srl_personal);
        layout.setRefreshing(true);
        // setRefreshing(true) does not notify the listener, so the private mListener is read by
        // reflection and onRefresh is called. The wait then lasts until the fragment clears the
        // refreshing state after reloading.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        waitUntil(() -> !layout.isRefreshing());
    }

    private static void save(Activity activity) {
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the toolbar's first menu item, which these screens use as save, so the item's order
        // in the menu matters.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
    }

    /** Answers the picker that the screen opened with the image, as the Matisse stand-in returns it. */
    private static void pick(Activity activity, File image) {
        // Idling first lets the click's picker start reach the queue before forResult drains it.
        idle();
        ShadowActivity.IntentForResult picker = forResult(activity, MatisseActivity.class);
        // The result holds a one-element path list under Matisse's selection-path key, with the
        // image's absolute path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(image.getAbsolutePath()))));
    }

    /** The centre pixel of a tile's photo, its colour channels rounded to 0 or 255 (JPEG shifts them). */
    private static int centreColour(View tile) {
        Drawable drawable = ((ImageView) tile.findViewById(R.id.iv_modify_show_photo)).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            // Returns transparent until a bitmap is shown, so waitUntil keeps polling.
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Integer division by 128 maps 0–127 to 0 and 128–255 to 1, so a red of 250 becomes 255
        // and a green of 3 becomes 0.
        return Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255);
    }

    private static File image(String name, int color) throws IOException {
        // A 600×600 solid-colour PNG in the app cache directory. Reusing a name overwrites the
        // same file.
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Intent waitForStart(Activity activity) {
        // A one-element array lets the lambda store the intent. Each poll consumes entries through
        // next.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = next(activity)) != null);
        return started[0];
    }

    /** The next screen started, passing over implicit intents. */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Component-less starts are consumed and skipped. Returns null once the queue is empty.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The latest start of the screen for a result (the host keeps every start in this list too). */
    private static ShadowActivity.IntentForResult forResult(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult found = null;
        ShadowActivity.IntentForResult each;
        // Drains the whole for-result queue and keeps the last match. The other entries are
        // discarded and later calls can no longer see them.
        while ((each = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (each.intent.getComponent() != null && screen.getName().equals(each.intent.getComponent().getClassName())) {
                found = each;
            }
        }
        // Fails the test if the screen was never started for a result.
        assertTrue(found != null);
        return found;
    }

    /** What Glide was last asked to load into the view: the model of the request its target keeps as the tag. */
    private static String loaded(ImageView view) {
        // Expects the tag to be an object with a "model" field. A null model gives the string
        // "null".
        return String.valueOf(ReflectionHelpers.<Object>getField(view.getTag(), "model"));
    }

    private static void waitForToast(String text) {
        try {
            waitUntil(() -> text.equals(toast()));
        } catch (AssertionError e) {
            // On a timeout this rethrows with the toast actually shown, so a failure names what
            // appeared.
            throw new AssertionError("toast: " + toast());
        }
    }

    private static String text(View root, int id) {
        // An EditText is a TextView, so this also reads edited fields. Any other view type fails
        // the cast.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
