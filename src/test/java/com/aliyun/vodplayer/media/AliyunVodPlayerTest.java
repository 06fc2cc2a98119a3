package com.aliyun.vodplayer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AliyunVodPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String videoPath;
    private AliyunVodPlayer player;
    private final List<String> events = new ArrayList<>();

    /** A 3 s, 720x1280 local video as the host's retriever and player know it. */
    @Before
    public void setUp() throws Exception {
        File video = folder.newFile("clip.mp4");
        videoPath = video.getPath();
        // The retriever's view of the file gives the duration (3000 ms) and size that the media
        // info reports.
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        // The frame registered at time 1 is what the retriever can return as a thumbnail, which
        // backs the poster file checked below.
        ShadowMediaMetadataRetriever.addFrame(videoPath, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        // Duration 3000 ms with no preparation delay, so prepare completes on the next looper
        // pass.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoPath), new ShadowMediaPlayer.MediaInfo(3000, 0));

        player = new AliyunVodPlayer(RuntimeEnvironment.getApplication());
        // A direct executor runs the player's background work on the calling thread, so one
        // main-looper idle delivers its results.
        player.setThreadExecutorService(MoreExecutors.newDirectExecutorService());
        player.setOnPreparedListener(() -> events.add("prepared"));
        player.setOnCompletionListener(() -> events.add("completion"));
        player.setOnRePlayListener(() -> events.add("replay"));
        player.setOnStoppedListner(() -> events.add("stopped"));
        player.setOnErrorListener((code, extra, msg) -> events.add("error " + code));
    }

    private void prepare(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
        prepare(videoPath);
    }

    private void prepare(String path) {
        player.prepareAsync(new AliyunLocalSource.AliyunLocalSourceBuilder().setSource(path).build());
        // The listeners are called through the main looper, so nothing is recorded until it idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterAnEmptyPathOrAFileTheHostCannotOpenTheSamePlayerPrepares() throws Exception {
        // An empty path gives error 4004 and an unopenable file gives error 1. Neither leaves the
        // player stuck, because the third prepare still succeeds.
        prepare("");
        String broken = folder.newFile("broken.mp4").getPath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreadable"));
        prepare(broken);
        prepare(false);

        assertEquals("[error 4004, error 1, prepared]", events.toString());
        assertEquals(IAliyunVodPlayer.PlayerState.Prepared, player.getPlayerState());
    }

    @Test
    public void playsLocalFileAutoPlaysCompletesReplaysAndStops() {
        prepare(true);

        assertEquals("[prepared]", events.toString());
        assertEquals(IAliyunVodPlayer.PlayerState.Started, player.getPlayerState());
        AliyunMediaInfo info = player.getMediaInfo();
        assertEquals(3000, info.getDuration());
        assertEquals("clip.mp4", info.getTitle());
        // The poster is written as a real file beside the video, in the same folder.
        assertEquals(folder.getRoot().getAbsolutePath(), new File(info.getPostUrl()).getParent());
        assertTrue(new File(info.getPostUrl()).isFile());
        assertEquals(3000, player.getDuration());

        // 3100 ms of looper time runs past the 3000 ms duration, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("[prepared, completion]", events.toString());

        player.replay();
        shadowOf(Looper.getMainLooper()).idle();
        // Replay first stops, which fires "stopped", then starts again.
        assertEquals("[prepared, completion, stopped, replay]", events.toString());
        assertEquals(IAliyunVodPlayer.PlayerState.Started, player.getPlayerState());

        player.stop();
        assertEquals(IAliyunVodPlayer.PlayerState.Stopped, player.getPlayerState());
        player.release();
        assertEquals(IAliyunVodPlayer.PlayerState.Idle, player.getPlayerState());
    }

    @Test
    public void controlsFollowTheStateMachine() {
        prepare(false);
        assertEquals(IAliyunVodPlayer.PlayerState.Prepared, player.getPlayerState());

        // Pause before start is ignored, and the state stays Prepared.
        player.pause();
        assertEquals(IAliyunVodPlayer.PlayerState.Prepared, player.getPlayerState());

        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        player.pause();
        assertEquals(IAliyunVodPlayer.PlayerState.Paused, player.getPlayerState());
        player.seekTo(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, player.getCurrentPosition());
        player.resume();
        assertEquals(IAliyunVodPlayer.PlayerState.Started, player.getPlayerState());

        player.setVolume(30);
        assertEquals(30, player.getVolume());
        player.setMuteMode(true);
        // Mute reads as volume 0. Unmuting gives 50, not the 30 set before.
        assertEquals(0, player.getVolume());
        player.setMuteMode(false);
        assertEquals(50, player.getVolume());
        player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        // Once stopped, resume and seek are ignored: the state stays Stopped, the position reads
        // 0, and no event follows.
        player.stop();
        player.resume();
        player.seekTo(1000);
        assertEquals(IAliyunVodPlayer.PlayerState.Stopped, player.getPlayerState());
        assertEquals(0, player.getCurrentPosition());
        assertEquals("[prepared, stopped]", events.toString());
    }

    @Test
    public void debugInfoNamesAndFormatsEachValue() {
        prepare(false);

        Map<String, String> debugInfo = player.getAllDebugInfo();

        // Before any playback, rates read "0.0", counts are bare integers, durations end in "
        // msec" and sizes in " B".
        assertEquals("0.0", debugInfo.get("dec-fps"));
        assertEquals("0.0", debugInfo.get("open-url"));
        assertEquals("0", debugInfo.get("v-dec"));
        assertEquals("0 msec", debugInfo.get("vcache-dur"));
        assertEquals("0 B", debugInfo.get("vcache-bytes"));
    }
}
