/*
 * Checks that the title is read out of a play-auth string and that a string which is not valid
 * JSON gives null.
 */
package com.aliyun.vodplayer.playauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayAuthInfoTest {

    private static AliyunPlayAuth playAuth(String text) {
        // The play-auth builder takes JSON encoded as Base64. UTF-8 is used here so that the
        // non-ASCII title comes back unchanged.
        String encoded = Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.DEFAULT);
        return new AliyunPlayAuth.AliyunPlayAuthBuilder().setPlayAuth(encoded).build();
    }

    @Test
    public void parseTitleReadsTheVideoMetaTitle() throws Exception {
        JSONObject meta = new JSONObject().put("VideoId", "v1").put("Title", "海边 sunset").put("Status", "Normal");
        JSONObject auth = new JSONObject().put("AccessKeyId", "id").put("AccessKeySecret", "secret")
                .put("SecurityToken", "token").put("Region", "cn-shanghai").put("VideoMeta", meta);

        assertEquals("海边 sunset", PlayAuthInfo.parseTitle(playAuth(auth.toString())));
        // Text that decodes but is not JSON yields null rather than an exception.
        assertNull(PlayAuthInfo.parseTitle(playAuth("not json")));
    }
}
