package com.aliyun.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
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

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player's network jobs against the stand-in of Aliyun's services (AliyunServer). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AliyunServicesTest {
    private static AliyunServer aliyun;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    private final List<DataSource> played = new ArrayList<>();
    private AliyunVodPlayer player;

    @BeforeClass
    public static void startServer() throws IOException {
        aliyun = AliyunServer.start(0);
        System.setProperty("vodplayer.port", String.valueOf(aliyun.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        aliyun.stop();
    }

    /** Every stream plays for 8 s on the host's player; the URLs it is given are kept. */
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(8000, 0);
        });
        player = new AliyunVodPlayer(RuntimeEnvironment.getApplication());
        player.setThreadExecutorService(MoreExecutors.newDirectExecutorService());
        player.setAutoPlay(true);
        player.setOnPreparedListener(() -> events.add("prepared"));
        player.setOnErrorListener((code, extra, msg) -> events.add("error " + code + " " + msg));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DataSource media(String file) {
        return DataSource.toDataSource("https://media.vod.example:" + aliyun.getPort() + "/" + file);
    }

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
        AliyunVidSource badSecret = vidSource("vid-open", aliyun.issueSts("vid-open"));
        badSecret.setAcKey("not-the-secret");
        player.prepareAsync(badSecret);
        idle();
        player.prepareAsync(vidSource("vid-secret", aliyun.issueSts("vid-open")));
        idle();

        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error 4500") && events.get(0).contains("SignatureDoesNotMatch"));
        assertTrue(events.get(1), events.get(1).contains("InvalidAuthInfo"));
    }
}
