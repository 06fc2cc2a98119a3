/*
 * Runs the vod player's network jobs against a local AliyunServer started once for the whole
 * class. The jobs covered are prepare by play auth or STS, quality switches, MTS url loading,
 * play-info requests, track-log stats and downloads. Every listener appends to one events list, so
 * a test can compare the full callback sequence as a string. Player jobs go to a direct executor
 * and main-thread posts are drained by idle(), so most tests run in step. The download tests poll
 * with await instead.
 */
package com.aliyun.vodplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.aliyun.vodplayer.download.DownloadTask;
import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.alivc.player.TBMPlayer;
import com.aliyun.vodplayer.internal.QualitySelector;
import com.aliyun.vodplayer.internal.source.datasource.request.VideoPlayInfoRequest;
import com.aliyun.vodplayer.mts.MtsUrlLoader;
import com.aliyun.vodplayer.playauth.model.PlayAuthResponse;
import com.aliyun.vodplayer.playinfo.PlayInfoList;
import com.aliyun.vodplayer.playinfo.PlayInfoResponse;
import com.aliyun.vodplayer.stat.FirstFrameStat;
import com.aliyun.vodplayer.stat.PlayStopStat;
import com.aliyun.vodplayer.stat.SeekDragStat;
import com.aliyun.vodplayer.stat.TrackLogger;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.google.common.util.concurrent.MoreExecutors;
import com.seltetix.aliyun.AliyunServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The player's network jobs against the stand-in of Aliyun's services (AliyunServer). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AliyunServicesTest {
    /**
     * One server serves every test, so settings such as the media delay carry over until a test
     * sets them back.
     */
    private static AliyunServer aliyun;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A fresh list for each test, because JUnit creates a new instance per test method.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the data sources the shadow player was asked to open, in order; index 0 is the stream
     * from prepare.
     */
    private final List<DataSource> played = new ArrayList<>();
    private AliyunVodPlayer player;

    @BeforeClass
    public static void startServer() throws IOException {
        // The port in use is read back with getPort and published in a system property for the
        // code under test.
        aliyun = AliyunServer.start(0);
        System.setProperty("vodplayer.port", String.valueOf(aliyun.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        aliyun.stop();
        // Clearing the property stops it from leaking into later test classes in the same JVM.
        System.clearProperty("vodplayer.port");
    }

    /** Every stream plays for 8 s on the host's player; the URLs it is given are kept. */
    @Before
    public void setUp() {
        // MediaInfo(8000, 0) gives an 8000 ms duration and no preparation delay. Each source is
        // logged before its info is returned.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(8000, 0);
        });
        player = new AliyunVodPlayer(RuntimeEnvironment.getApplication());
        // A direct executor runs submitted work on the calling thread, leaving only main-looper
        // posts for idle() to run.
        player.setThreadExecutorService(MoreExecutors.newDirectExecutorService());
        player.setAutoPlay(true);
        player.setOnPreparedListener(() -> events.add("prepared"));
        player.setOnErrorListener((code, extra, msg) -> events.add("error " + code + " " + msg));
    }

    /**
     * Runs the tasks already queued on the main looper, which is how the recorded callbacks get
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String mediaUrl(String file) {
        // The expected stream urls point at the server's own port, matching what it hands out.
        return "https://media.vod.example:" + aliyun.getPort() + "/" + file;
    }

    private static DataSource media(String file) {
        return DataSource.toDataSource(mediaUrl(file));
    }

    /**
     * Copies every STS field into a vid source with SD quality. The credentials are issued for one
     * video id.
     */
    private static AliyunVidSource vidSource(String vid, AliyunServer.Sts sts) {
        AliyunVidSource source = new AliyunVidSource();
        source.setVid(vid);
        source.setAcId(sts.accessKeyId);
        source.setAcKey(sts.accessKeySecret);
        source.setStsToken(sts.securityToken);
        source.setAuthInfo(sts.authInfo);
        source.setDomain(sts.playDomain);
        source.setDomainRegion(sts.region);
        source.setQuality("SD");
        return source;
    }

    @Test
    public void playsByVidAndPlayAuth() {
        player.prepareAsync(new AliyunPlayAuth.AliyunPlayAuthBuilder().setVid("vid-open")
                .setPlayAuth(aliyun.issuePlayAuth("vid-open")).setQuality("SD").build());
        idle();

        // Exactly one prepared event and no error. With autoplay on, the player goes straight to
        // Started.
        assertEquals("[prepared]", events.toString());
        assertEquals(PlayerState.Started, player.getPlayerState());
        assertEquals("SD", player.getCurrentQuality());
        assertEquals(media("sd.mp4"), played.get(0));
        AliyunMediaInfo info = player.getMediaInfo();
        assertEquals("Harbour at dusk", info.getTitle());
        assertEquals("vid-open", info.getVideoId());
        assertEquals(8, info.getDuration());
        assertEquals(157, info.getSize("HD"));
    }

    @Test
    public void playsByVidAndSts() {
        player.prepareAsync(vidSource("vid-secret", aliyun.issueSts("vid-secret")));
        idle();

        assertEquals("[prepared]", events.toString());
        // The encrypted stream goes first.
        assertEquals(media("enc-sd.mp4"), played.get(0));
    }

    @Test
    public void refusesABadSignatureAndAnotherVideosAuthInfo() {
        // The wrong secret makes the signature mismatch (4500). The second prepare reuses the same
        // player with auth info issued for a different video.
        AliyunVidSource badSecret = vidSource("vid-open", aliyun.issueSts("vid-open"));
        badSecret.setAcKey("not-the-secret");
        player.prepareAsync(badSecret);
        idle();
        player.prepareAsync(vidSource("vid-secret", aliyun.issueSts("vid-open")));
        idle();

        // Exactly two errors and no prepared event: neither bad request prepares the player.
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error 4500") && events.get(0).contains("SignatureDoesNotMatch"));
        assertTrue(events.get(1), events.get(1).contains("InvalidAuthInfo"));
    }

    /** Records each quality switch, or "fail code" for a refused one. */
    private void listenToQualityChanges() {
        player.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String quality) {
                events.add(quality);
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                events.add("fail " + code);
            }
        });
    }

    private static AliyunPlayAuth playAuth(String quality) {
        return new AliyunPlayAuth.AliyunPlayAuthBuilder().setVid("vid-open")
                .setPlayAuth(aliyun.issuePlayAuth("vid-open")).setQuality(quality).build();
    }

    @Test
    public void changesQualityBothWaysAtTheSamePositionAndRefuses() {
        listenToQualityChanges();
        player.prepareAsync(playAuth("SD"));
        idle();
        // Plays 2000 ms so that the switches below have a position to keep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        player.changeQuality("HD");
        idle();
        long hdPosition = player.getCurrentPosition();
        // A switch to the quality already playing is refused; the LD switch with a new play auth
        // then goes through.
        player.changeQuality("HD");
        player.changeQuality("LD", playAuth(null));
        idle();
        long ldPosition = player.getCurrentPosition();
        // After stop, the switch to SD is refused.
        player.stop();
        player.changeQuality("SD");

        // The expected sequence is prepared, HD accepted, repeated HD refused with 3, LD accepted,
        // and the post-stop switch refused with 2.
        assertEquals("[prepared, HD, fail 3, LD, fail 2]", events.toString());
        // Both accepted switches resume at the 2000 ms reached before the first one.
        assertEquals(2000, hdPosition);
        assertEquals(2000, ldPosition);
        // Indexes 1 and 2 hold the streams opened by the two accepted switches, after sd.mp4 at
        // index 0.
        assertEquals(media("hd.m3u8"), played.get(1));
        assertEquals(media("ld.mp4"), played.get(2));
    }

    @Test
    public void afterABadPlayAuthOrARefusedSwitchTheSamePlayerGoesOn() {
        listenToQualityChanges();
        // A play auth that cannot be decoded gives error 4501, yet the next prepare on the same
        // player succeeds.
        player.prepareAsync(new AliyunPlayAuth.AliyunPlayAuthBuilder().setVid("vid-open")
                .setPlayAuth("not base64!").setQuality("SD").build());
        idle();
        player.prepareAsync(playAuth("SD"));
        idle();
        // Switching to the current SD is refused (3) even with a fresh play auth, and the HD
        // switch after it still works.
        player.changeQuality("SD", playAuth(null));
        player.changeQuality("HD");
        idle();

        assertEquals("[error 4501 The server returned invalid data, prepared, fail 3, HD]", events.toString());
        assertEquals(media("hd.m3u8"), played.get(1));
    }

    @Test
    public void loadsMtsPlayUrlsAndNeedsTheRand() {
        AliyunServer.Sts sts = aliyun.issueSts("vid-open");
        List<Object> results = new ArrayList<>();
        MtsUrlLoader.Callback callback = new MtsUrlLoader.Callback() {
            @Override
            public void onSuccess(PlayInfoResponse response) {
                // Index 3 of the play infos is expected to be the hd.m3u8 url.
                results.add(response.getPlayInfoList().getPlayInfos().get(3).getUrl());
            }

            @Override
            public void onError(int errorCode, String msg) {
                results.add(errorCode + " " + msg.contains("Rand") + " " + msg.contains(sts.accessKeyId));
            }
        };
        // The second loader passes null in place of this encrypted client rand.
        String rand = TBMPlayer.getEncryptRand(TBMPlayer.getClientRand());
        // The last region has no host, so the request fails before any answer.
        for (String[] regionAndRand : new String[][]{{sts.region, rand}, {sts.region, null}, {"cn-nowhere", rand}}) {
            // Three cases: region with rand succeeds; same region without rand fails with 4500,
            // naming Rand but not the access key id; unknown region fails with 4014.
            MtsUrlLoader loader = new MtsUrlLoader(regionAndRand[0], aliyun.account().customerId, "vid-open", sts.accessKeyId,
                    sts.accessKeySecret, sts.authInfo, sts.securityToken, sts.playDomain, regionAndRand[1], callback);
            // With posting to main turned off, the results can be checked right after start()
            // without idle().
            loader.setPostToMain(false);
            loader.start();
        }

        assertEquals("[" + mediaUrl("hd.m3u8") + ", 4500 true false, 4014 false false]", results.toString());
    }

    @Test
    public void requestsPlayInfoByDataSourceWithTheAnswerOnTheMainThread() {
        AliyunDataSource.AliyunDataSourceBuilder source = new AliyunDataSource.AliyunDataSourceBuilder(RuntimeEnvironment.getApplication());
        source.setVideoId("vid-open");
        source.setAccessKeyId(aliyun.account().accessKeyId);
        source.setAccessKeySecret(aliyun.account().accessKeySecret);
        source.setPlayKey(aliyun.account().playKey);
        // The answer reaches the callback only after idle(), that is, through the main looper.
        new VideoPlayInfoRequest(source.build(), new VideoPlayInfoRequest.Callback() {
            public void onSuccess(PlayAuthResponse response) {
                events.add(response.getVideoInfo().getVideoId());
            }

            public void onFailure(int errorCode, String errorMsg) {
                events.add("error " + errorCode);
            }
        }).start();
        idle();

        assertEquals("[vid-open]", events.toString());
        // A quality that no stream is near selects nothing.
        assertEquals(null, new QualitySelector(new PlayInfoList(new ArrayList<>()), "vid-open").selectPlayInfo("", false));
    }

    @Test
    public void statsReachTheTrackLog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Three reports in order: first-frame time 1500, a seek drag from 1000 to 3000, and play
        // stop at 5000.
        FirstFrameStat.report(1500, context);
        SeekDragStat.SeekDragInfo drag = new SeekDragStat.SeekDragInfo();
        drag.dragFromTimestamp = 1000;
        drag.dragToTimestamp = 3000;
        SeekDragStat.report(drag, context);
        PlayStopStat.report(5000, context);

        // Lists the track-log requests the server received, in order; e holds the event code and
        // args the arguments.
        List<Map<String, String>> track = aliyun.trackEvents();
        assertEquals(3, track.size());
        assertEquals("2003 vt=1500", track.get(0).get("e") + " " + track.get(0).get("args"));
        assertEquals("2004 drag_from_timestamp=1000&drag_to_timestamp=3000", track.get(1).get("e") + " " + track.get(1).get("args"));
        assertEquals("2002 vt=5000", track.get(2).get("e") + " " + track.get(2).get("args"));
        assertEquals("saas_player", track.get(2).get("md"));
        // The track log answers each event with an empty JSON object.
        assertEquals("{}", HttpClientUtil.doHttpGet(new TrackLogger(context).buildUrl("2001", "")));
    }

    /**
     * Builds a DownloadTask for one video, quality and format, with the download folder and secret
     * image path inside the temporary folder. It logs every listener callback to events, then runs
     * the task and drains the main looper. secretImage is only a path, and that file may not exist
     * yet.
     */
    private DownloadTask download(String vid, String quality, String format, String playKey, String secretImage) {
        AliyunDataSource.AliyunDataSourceBuilder source = new AliyunDataSource.AliyunDataSourceBuilder(RuntimeEnvironment.getApplication());
        source.setVideoId(vid);
        source.setAccessKeyId(aliyun.account().accessKeyId);
        source.setAccessKeySecret(aliyun.account().accessKeySecret);
        source.setPlayKey(playKey);
        source.setQuality(quality);
        source.setFormat(format);
        AliyunDownloadConfig config = new AliyunDownloadConfig();
        config.setDownloadDir(folder.getRoot().getPath());
        config.setSecretImagePath(new File(folder.getRoot(), secretImage).getPath());
        DownloadTask task = new DownloadTask(RuntimeEnvironment.getApplication(), source.build(), config);
        task.setInfoListener(new AliyunDownloadInfoListener() {
            public void onStart(AliyunDownloadMediaInfo info) {
                events.add("start");
            }

            public void onProgress(AliyunDownloadMediaInfo info, int percent) {
                events.add("progress " + percent);
            }

            public void onStop(AliyunDownloadMediaInfo info) {
                events.add("stop");
            }

            public void onCompletion(AliyunDownloadMediaInfo info) {
                events.add("complete");
            }

            public void onError(AliyunDownloadMediaInfo info, int code, String msg) {
                events.add("error " + code + " " + msg);
            }

            public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {
                events.add("index " + index);
            }
        });
        task.run();
        idle();
        return task;
    }

    /**
     * Polls up to 1000 times at 10 ms each, about 10 s, idling the main looper each time. It then
     * fails with the events seen so far as the message.
     */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 1000 && !events.contains(event); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(events.toString(), events.contains(event));
    }

    @Test
    public void downloadsAChosenQualityAndFormatStopsResumesAndDeletes() throws Exception {
        // A 400 ms delay per media response keeps the download slow enough to cancel after the
        // first segment index.
        aliyun.setMediaDelay(400);
        DownloadTask first = download("vid-open", "HD", "m3u8", aliyun.account().playKey, "secret.png");
        await("index 1");
        first.cancel();
        await("stop");
        aliyun.setMediaDelay(0);
        File segments = new File(folder.getRoot(), "vid-open_HD");
        // The cancelled run never reached the third segment.
        assertFalse(new File(segments, "2.ts").exists());

        events.clear();
        // A second task for the same video, quality and format carries the download through to
        // completion.
        DownloadTask second = download("vid-open", "HD", "m3u8", aliyun.account().playKey, "secret.png");
        await("complete");

        // Progress 33 follows one of three segments.
        assertTrue(events.toString(), events.containsAll(Arrays.asList("start", "progress 33", "index 3", "progress 100")));
        AliyunDownloadMediaInfo info = second.getDownloadMediaInfo();
        assertEquals(new File(folder.getRoot(), "vid-open_HD.m3u8").getPath(), info.getSavePath());
        assertTrue(new File(info.getSavePath()).isFile());
        // Three .ts segments sit in the vid-open_HD folder beside the vid-open_HD.m3u8 index.
        assertEquals(3, segments.list().length);
        // deleteMedia removes both the index file and the segment folder.
        second.deleteMedia();
        assertFalse(new File(info.getSavePath()).exists());
        assertFalse(segments.exists());
    }

    @Test
    public void downloadFollowsTheSwitchThePlayKeyAndTheSecretImage() throws Exception {
        // Three refusals: vid-closed gives 4112; vid-secret gives 4107 while secret.png is still
        // absent; a wrong play key gives 4500 with Forbidden.PlaySign.
        download("vid-closed", "SD", "mp4", aliyun.account().playKey, "secret.png");
        download("vid-secret", "SD", "mp4", aliyun.account().playKey, "secret.png");
        download("vid-open", "SD", "mp4", "not-the-play-key", "secret.png");
        assertEquals(3, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error 4112"));
        assertTrue(events.get(1), events.get(1).startsWith("error 4107"));
        assertTrue(events.get(2), events.get(2).startsWith("error 4500") && events.get(2).contains("Forbidden.PlaySign"));

        // Creating the secret image file is the only change before the encrypted download is
        // retried.
        folder.newFile("secret.png");
        DownloadTask encrypted = download("vid-secret", "SD", "mp4", aliyun.account().playKey, "secret.png");
        await("complete");

        // The saved file matches the encrypted media file byte for byte and is marked as
        // encrypted.
        assertEquals(1, encrypted.getDownloadMediaInfo().isEncripted());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/aliyun/media/enc-sd.mp4")),
                Files.readAllBytes(Paths.get(encrypted.getDownloadMediaInfo().getSavePath())));
    }
}
