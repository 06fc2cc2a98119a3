/*
 * Runs the trend screens under Robolectric against the test base's backend: the trend tab's three
 * lists and their login gates, likes, gifts, picture preview, video playback, publishing pictures
 * or a recorded video, and a user's trends from their profile. Tests open the trend tab from the
 * main screen, wait for a child list to load and find rows by their content text, scrolling each
 * position into view. Checks that depend on the server refresh the list after an action. Some read
 * or change the backend's state through reflection, to fill today's publishing quota or to compare
 * an uploaded file. Media playback relies on registering media info or errors with Robolectric's
 * media shadows before a player opens the address.
 */
package com.seltetix.liaoqu.trend;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.seltetix.liaoqu.AppTestBase;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.ui.funds.activity.RechargeActivity;
import com.seltetix.liaoqu.ui.main.activity.MainActivity;
import com.seltetix.liaoqu.ui.trend.activity.AllTrendActivity;
import com.seltetix.liaoqu.ui.trend.activity.AwardTrendActivity;
import com.seltetix.liaoqu.ui.trend.activity.ImagePreviewActivity;
import com.seltetix.liaoqu.ui.trend.activity.PublishTrendActivity;
import com.seltetix.liaoqu.ui.trend.activity.TrendVideoActivity;
import com.seltetix.liaoqu.ui.trend.fragment.TrendFragment;
import com.seltetix.liaoqu.ui.trend.fragment.child.AllTrendFragment;
import com.seltetix.liaoqu.ui.trend.fragment.child.FollowTrendFragment;
import com.seltetix.liaoqu.ui.trend.fragment.child.MineTrendFragment;
import com.seltetix.liaoqu.ui.user.activity.LoginActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trend jobs from their screens: the trend tab's lists and login gates, like, gift, pictures,
 * video, publishing pictures or a recorded video (then deleting it from "我的"), and a user's
 * trends, against the backend stand-in.
 */
public class TrendJobsTest extends AppTestBase {

    @Test
    public void trendTabListsAllTrendsAndAsksForLoginFirst() {
        // Nobody is logged in for this test, so the taps below hit the login gates.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendFragment tab = openTrendTab(main);
        // A guest does not see the publish button.
        assertEquals(View.INVISIBLE, tab.getView().findViewById(R.id.iv_publish_trend).getVisibility());
        // For a guest the second tab is titled "关注"; for a logged-in user in the publishing test
        // it reads "我的".
        assertEquals("关注", tabView(tab, 1).getText().toString());
        RecyclerView all = listOf(child(tab, AllTrendFragment.class));

        // A guest's like starts the login for a result.
        row(all, "今天的晚霞真好看").findViewById(R.id.like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The video tap waits for the login and is replayed after it.
        ((ViewGroup) row(all, "海边的傍晚").findViewById(R.id.pictures)).getChildAt(0).performClick();
        // A guest's video tap is held back, and the login screen is started for a result.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A successful login answer, even with no data, replays the held-back video tap.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendVideoActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the trend's video address.
        assertEquals("https://media.vod.example/sd.mp4", video.getStringExtra("videoUrl"));

        // A login answered under 104 shows the second page.
        tab.onActivityResult(104, Activity.RESULT_OK, null);
        // After the login answer handled above, the second page must be showing.
        idle();
        assertFalse(find(tab, FollowTrendFragment.class).isHidden());
    }

    @Test
    public void followedTrendsAndLikeToggles() {
        login("13900000006", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendFragment tab = openTrendTab(main);
        // Tab 1 shows the followed trends for this logged-in user.
        tabView(tab, 1).performClick();
        RecyclerView followed = listOf(child(tab, FollowTrendFragment.class));
        // This account follows exactly one trend's author.
        assertEquals(1, followed.getAdapter().getItemCount());

        TextView like = row(followed, "今天的晚霞真好看").findViewById(R.id.like);
        String likes = like.getText().toString();
        // The expected count after liking is one more than shown, for example "3" becomes "4".
        String liked = String.valueOf(Integer.parseInt(likes) + 1);
        like.performClick();
        // The count changes only after the server answers.
        waitUntil(() -> liked.equals(like.getText().toString()));
        laterThanASecond();
        // Refreshing reloads the list from the server, so the new count must come from what was
        // stored.
        refresh(followed);
        // The row is looked up again because the refresh rebinds the list's views.
        TextView reloaded = row(followed, "今天的晚霞真好看").findViewById(R.id.like);
        assertEquals(liked, reloaded.getText().toString());
        laterThanASecond();
        reloaded.performClick();
        // A second tap takes the like back, and the count returns to its first value.
        waitUntil(() -> likes.equals(reloaded.getText().toString()));
    }

    @Test
    public void giftNeedsTheBalanceAndOffersRecharge() {
        login("13900000006", "123456");
        // The balance is loaded with 6 before the gift screen reads it; the test expects this to
        // pay for exactly one gift.
        backend.credit("10006", 6);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView all = listOf(child(openTrendTab(main), AllTrendFragment.class));
        // The gift count shown before giving serves as the base for the +1 check.
        int given = Integer.parseInt(((TextView) row(all, "周末一起聊天吧").findViewById(R.id.gift)).getText().toString());
        AwardTrendActivity award = openAward(main, all);
        // Sending is disabled until a gift has been chosen.
        assertFalse(award.findViewById(R.id.tv_trend_award).isEnabled());
        sendRose(award);
        waitUntil(() -> "打赏成功".equals(toast()));
        laterThanASecond();
        refresh(all);
        // After a refresh, the row shows one more gift than before.
        assertEquals(String.valueOf(given + 1), ((TextView) row(all, "周末一起聊天吧").findViewById(R.id.gift)).getText().toString());

        // The balance is spent now: the server's answer shows, and the recharge is at hand.
        award = openAward(main, all);
        // More than a second passes before the second send.
        laterThanASecond();
        sendRose(award);
        // The balance no longer covers the gift, so the server's refusal shows as a toast.
        waitUntil(() -> "余额不足".equals(toast()));
        // The recharge link starts the recharge screen from the gift screen.
        award.findViewById(R.id.tv_trend_award_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(award).getNextStartedActivity().getComponent().getClassName());
    }

    private static AwardTrendActivity openAward(MainActivity main, RecyclerView all) {
        // Tapping the gift count of that trend starts the gift screen.
        row(all, "周末一起聊天吧").findViewById(R.id.gift).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardTrendActivity.class.getName(), next.getComponent().getClassName());
        AwardTrendActivity award = Robolectric.buildActivity(AwardTrendActivity.class, next).setup().get();
        TextView overage = award.findViewById(R.id.tv_trend_award_overage);
        // The balance text is filled only once the server's answer arrives, so waiting on it shows
        // the screen is ready.
        waitUntil(() -> overage.getText().length() > 0);
        return award;
    }

    private static void sendRose(AwardTrendActivity award) {
        RecyclerView gifts = award.findViewById(R.id.rv_award_gift);
        // The gift list is laid out so its view holders exist before one is tapped.
        layout(gifts);
        // The gift at adapter position 1 is chosen; choosing one enables the send button.
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        award.findViewById(R.id.tv_trend_award).performClick();
    }

    @Test
    public void pictureTapOpensThePreviewAtThatPicture() {
        // The picture preview needs no login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView all = listOf(child(openTrendTab(main), AllTrendFragment.class));
        ((ViewGroup) row(all, "今天的晚霞真好看").findViewById(R.id.pictures)).getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, next).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_image_preview);
        TextView index = preview.findViewById(R.id.tv_image_preview_index);
        // Tapping the second picture opens the preview at index 1, shown as "2/2", a 1-based
        // position out of 2 pictures.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", index.getText().toString());
        // Paging back to index 0 updates the text to "1/2".
        pager.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
    }

    @Test
    public void videoTapPlaysTheVideo() {
        // Logged in, the video tap starts the video screen at once, with no login gate.
        login("13900000006", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView all = listOf(child(openTrendTab(main), AllTrendFragment.class));
        ((ViewGroup) row(all, "海边的傍晚").findViewById(R.id.pictures)).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendVideoActivity.class.getName(), next.getComponent().getClassName());

        String url = next.getStringExtra("videoUrl");
        // Registering the address with an 8000 ms duration lets the media player shadow open and
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(8000, 0));
        TrendVideoActivity video = Robolectric.buildActivity(TrendVideoActivity.class, next).setup().get();
        TextureView texture = video.findViewById(R.id.texture);
        // Playback begins only once the texture's surface is available; the test fires that
        // callback itself.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        idle();
        // The screen's player is read by reflection to check that it reached the started state.
        MediaPlayer player = ReflectionHelpers.getField(video, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // An address that cannot be opened shows the failure.
        String gone = "https://media.vod.example/gone.mp4";
        // Opening this address throws, which the screen must report with a toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("gone"));
        // The broken screen is built from a copy of the same intent, with only the address
        // changed.
        TrendVideoActivity broken = Robolectric.buildActivity(TrendVideoActivity.class, new Intent(next).putExtra("videoUrl", gone)).setup().get();
        ((TextureView) broken.findViewById(R.id.texture)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // The failure is reported once pending work has run.
        idle();
        assertEquals("加载视频失败", toast());
    }

    @Test
    public void publishPicturesThenDeleteFromMine() throws IOException {
        // This account sees the publish button and a "我的" tab.
        login("13800000003", "123456");
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendFragment tab = openTrendTab(main);
        assertEquals("我的", tabView(tab, 1).getText().toString());
        View publishButton = tab.getView().findViewById(R.id.iv_publish_trend);
        assertEquals(View.VISIBLE, publishButton.getVisibility());
        // The publish button offers a choice; item 0 leads to publishing pictures.
        publishButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishTrendActivity.class.getName(), next.getComponent().getClassName());
        // Nothing to publish: nothing is sent and the screen stays.
        PublishTrendActivity empty = Robolectric.buildActivity(PublishTrendActivity.class, next).setup().get();
        // Submitting with no text and no pictures sends nothing, and the screen stays open.
        empty.findViewById(R.id.tv_publish_trend_submit).performClick();
        idle();
        assertFalse(empty.isFinishing());

        // A second screen is built from the same intent, so the check on the empty screen leaves
        // this one untouched.
        PublishTrendActivity publish = Robolectric.buildActivity(PublishTrendActivity.class, next).setup().get();
        // The switch starts on and asks for the location; refused, it falls back to the default place.
        TextView location = publish.findViewById(R.id.tv_publish_trend_location);
        // Denying the location permission through the RxPermissions fragment turns the location
        // switch off and puts the default place in the location text.
        publish.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(((SwitchCompat) publish.findViewById(R.id.sc_publish_trend_show)).isChecked());
        assertEquals("银河系-火星", location.getText().toString());
        RecyclerView images = publish.findViewById(R.id.rv_publish_trend_images);
        // Laid out so that position 0, the tile that adds pictures, has a view holder to tap.
        layout(images);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The add tile starts the picture picker for a result.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // The files are written into the cache folder, so the picker result points at real images.
        paths.add(picture("trend-a.png"));
        paths.add(picture("trend-b.png"));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        // Two chosen pictures plus the add tile make 3 items.
        assertEquals(3, images.getAdapter().getItemCount());
        ((EditText) publish.findViewById(R.id.et_publish_trend_content)).setText("两张新照片");
        // Refused once (today's ten are up), then sent again: the pictures go once.
        Object quota = ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(
                TrendJobsTest.class.getClassLoader(), "com.seltetix.backend.State$Trend"));
        // Each filler trend belongs to user 10003 and is stamped with now in seconds, so it counts
        // toward today.
        ReflectionHelpers.setField(quota, "userId", "10003");
        ReflectionHelpers.setField(quota, "createtime", System.currentTimeMillis() / 1000);
        List<Object> trends = ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "state"), "trends");
        // Ten references to the same object fill today's limit of ten, so the next publish is
        // refused.
        trends.addAll(Collections.nCopies(10, quota));
        publish.findViewById(R.id.tv_publish_trend_submit).performClick();
        waitUntil(() -> "今天发布的动态已达上限".equals(toast()));
        // A refused publish keeps the chosen pictures on screen.
        assertEquals(3, images.getAdapter().getItemCount());
        // removeAll takes out all ten references at once, since they are the same object.
        trends.removeAll(Collections.singleton(quota));
        laterThanASecond();
        laterThanASecond();
        // The same screen sends again; the pictures should be uploaded this once.
        publish.findViewById(R.id.tv_publish_trend_submit).performClick();
        // A successful publish finishes the screen.
        waitUntil(publish::isFinishing);
        assertEquals("发布成功", toast());

        tabView(tab, 1).performClick();
        RecyclerView mine = listOf(child(tab, MineTrendFragment.class));
        // More than a second passes before the refresh, so the list is reloaded from the server.
        laterThanASecond();
        refresh(mine);
        View row = row(mine, "两张新照片");
        // The trend keeps the default place that was set after the permission was refused.
        assertEquals("银河系-火星", ((TextView) row.findViewById(R.id.location)).getText().toString());
        // Both published pictures are shown in the row.
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.pictures)).getChildCount());

        int count = mine.getAdapter().getItemCount();
        row.findViewById(R.id.delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation, and the row goes only after the positive answer.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> mine.getAdapter().getItemCount() == count - 1);
        refresh(mine);
        // After a refresh the server no longer returns the trend, so row() finds nothing.
        assertNull(row(mine, "两张新照片"));
    }

    @Test
    public void publishRecordedVideoAppearsInMineAndPlaysItsUpload() throws IOException {
        login("13800000004", "123456");
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The isVideo extra makes the publish screen start the recorder instead of waiting for
        // pictures.
        ActivityController<PublishTrendActivity> screen = Robolectric.buildActivity(PublishTrendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishTrendActivity.class).putExtra("isVideo", true)).setup();
        PublishTrendActivity publish = screen.get();
        // Running pending work lets the screen start the recorder for a result.
        idle();
        Intent record = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(AliyunVideoRecorder.class.getName(), record.getComponent().getClassName());
        AliyunVideoRecorder recorder = Robolectric.buildActivity(AliyunVideoRecorder.class, record).setup().get();
        // The recorder screen sets its result on setup; its output_path names the recorded file.
        Intent result = shadowOf(recorder).getResultIntent();
        String video = result.getStringExtra("output_path");
        assertTrue(new File(video).length() > 0);

        // The duration and playback info are registered for the file's path before the result
        // arrives, so reading its length and playing it both succeed.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The preview's surface is up already, drawn behind the permission dialog on a device.
        ReflectionHelpers.setField(publish.findViewById(R.id.texture), "mSurface", new SurfaceTexture(0));
        // The recorder's own result code and intent are handed back to the publish screen.
        shadowOf(publish).receiveResult(record, shadowOf(recorder).getResultCode(), result);
        // The player field is set only after the result is handled, so the wait checks for null
        // before reading its state.
        waitUntil(() -> ReflectionHelpers.getField(publish, "player") != null && ((AliyunVodPlayer)
                ReflectionHelpers.getField(publish, "player")).getPlayerState() == IAliyunVodPlayer.PlayerState.Started);

        ((EditText) publish.findViewById(R.id.et_publish_trend_content)).setText("录了一段视频");
        // Publishing uploads the recorded file with the text.
        publish.findViewById(R.id.tv_publish_trend_submit).performClick();
        waitUntil(publish::isFinishing);
        // The publish screen is taken through the rest of its life cycle before the main screen is
        // built.
        screen.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendFragment tab = openTrendTab(main);
        tabView(tab, 1).performClick();
        RecyclerView mine = listOf(child(tab, MineTrendFragment.class));
        ((ViewGroup) row(mine, "录了一段视频").findViewById(R.id.pictures)).getChildAt(0).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendVideoActivity.class.getName(), play.getComponent().getClassName());
        // The address is that of the recorded file as the backend keeps it.
        String address = play.getStringExtra("videoUrl");
        // Uploaded files are served from the backend's host on its port, so the address starts
        // with that host.
        String host = "https://backend.example:" + backend.getPort() + "/";
        assertTrue(address, address.startsWith(host));
        // The backend's uploads map is read by reflection, keyed by the address with the host
        // removed.
        byte[] kept = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(backend, "uploads"), "get",
                ReflectionHelpers.ClassParameter.from(String.class, address.substring(host.length())));
        // The stored bytes must match the recorded file exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get(video)), kept);
    }

    @Test
    public void usersTrendsFromTheirProfile() {
        // The profile is opened for user 10003 with nobody logged in.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "10003");
        UserDetailActivity user = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        View trends = user.findViewById(R.id.tv_detail_trend);
        idle();
        // The tap is repeated on each check until some activity has been started.
        waitUntil(() -> {
            trends.performClick();
            return shadowOf(user).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(user).getNextStartedActivity();
        assertEquals(AllTrendActivity.class.getName(), next.getComponent().getClassName());

        AllTrendActivity all = Robolectric.buildActivity(AllTrendActivity.class, next).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_swipe_base);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // This user has exactly one trend.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(row(list, "周末一起聊天吧"));
        // Liking from this list without a login starts the login screen directly, not for a
        // result.
        row(list, "周末一起聊天吧").findViewById(R.id.like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    private static void grant(String... permissions) {
        // Grants the permissions to the application, so screens do not stop to ask for them.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
    }

    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A small 64 by 48 picture is enough to stand in for a photo.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The fill colour comes from the name's hash with the alpha bits forced to 0xff, so each
        // name gives an opaque picture of its own colour.
        bitmap.eraseColor(name.hashCode() | 0xff000000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as PNG at quality 100; the returned path is what the picker result carries.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static TrendFragment openTrendTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tab_main)).getChildAt(2).performClick();
        // Pending work runs so the tab's fragment is added and shown before the search.
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrendFragment) {
                // The trend fragment must be visible once its tab has been tapped.
                assertTrue(fragment.isVisible());
                return (TrendFragment) fragment;
            }
        }
        throw new AssertionError("no trend tab");
    }

    /** The tab at that position of the trend tab's SlidingTabLayout. */
    private static TextView tabView(TrendFragment tab, int position) {
        // The tab layout's first child holds the tab views in order, so position 1 is the second
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.tab_trend)).getChildAt(0);
        return (TextView) tabs.getChildAt(position);
    }

    private static Fragment child(TrendFragment tab, Class<? extends Fragment> type) {
        // Waits until the child fragment exists and has a view, then until its list has at least
        // one item. Only lists that are sure to have rows can be opened this way.
        waitUntil(() -> find(tab, type) != null && find(tab, type).getView() != null);
        Fragment child = find(tab, type);
        RecyclerView list = child.getView().findViewById(R.id.rv_swipe_base);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return child;
    }

    private static Fragment find(TrendFragment tab, Class<? extends Fragment> type) {
        // Searches the trend tab's child fragments and returns null when none is of that type.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static RecyclerView listOf(Fragment child) {
        // Every trend list sits in its fragment's view under this id.
        return child.getView().findViewById(R.id.rv_swipe_base);
    }

    /** Pulls the list to refresh and waits for the new page. */
    private static void refresh(RecyclerView list) {
        // The list's parent is the pull-to-refresh layout, which is what starts a reload.
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh =
                (com.scwang.smartrefresh.layout.SmartRefreshLayout) list.getParent();
        refresh.autoRefresh();
        // Pending work runs once to start the reload and once more after the new page so its rows
        // are bound.
        idle();
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        idle();
    }

    private static void layout(RecyclerView list) {
        // 100 ms of main-looper time passes first, so queued work runs before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The width is fixed at 720 and the height may be up to 1280, so the list binds only the
        // rows that fit that size.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    /** The row showing that text, scrolled into view; null when the list holds none. */
    private static View row(RecyclerView list, String content) {
        // Each position is scrolled into view and laid out so its holder is bound, then the
        // content text is compared. The first match wins, and a list with no match gives null.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && content.equals(((TextView) holder.itemView.findViewById(R.id.content)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }
}
