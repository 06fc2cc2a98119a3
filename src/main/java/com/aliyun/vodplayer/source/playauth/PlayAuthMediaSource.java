/*
 * Play-auth source: prepareAsync base64-decodes the play auth string and parses the JSON into
 * PlayAuthInfo. The credential getters then serve its customer id, keys, region, domain, auth info
 * and STS token to RemoteMediaSource's loader, and each of them returns null until that parse
 * succeeds. getMediaInfo merges the loaded play info list (qualities, sizes, duration) with the
 * video meta from the parsed auth.
 */
package com.aliyun.vodplayer.source.playauth;

import com.aliyun.vodplayer.internal.PlaySourceHolder;
import com.aliyun.vodplayer.internal.QualitySelector;
import com.aliyun.vodplayer.source.RemoteMediaSource;
import com.aliyun.vodplayer.playinfo.PlayInfo;
import com.aliyun.vodplayer.playinfo.PlayInfoList;
import com.aliyun.vodplayer.playauth.PlayAuthInfo;
import com.aliyun.vodplayer.playauth.model.VideoMeta;
import com.aliyun.vodplayer.media.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.EncodeUtils;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayAuthMediaSource extends RemoteMediaSource {
    private static final String LOG_TAG = "a";

    /**
     * The caller's play auth as given; when it is null the source is invalid and prepareAsync
     * fails.
     */
    private AliyunPlayAuth playAuth;
    /**
     * Set only by a successful parse in prepareAsync; it is the source of every credential and of
     * the video meta.
     */
    private PlayAuthInfo playAuthInfo;

    public PlayAuthMediaSource(PlaySourceHolder holder) {
        playAuth = holder.getPlayAuth();
    }

    private VideoMeta getPlayAuthMeta() {
        if (playAuthInfo != null) {
            return playAuthInfo.getVideoMeta();
        }

        return null;
    }

    /**
     * With no play auth, quality is never forced.
     */
    @Override
    public boolean isForceQuality() {
        if (playAuth != null) {
            return playAuth.isForceQuality();
        }
        return false;
    }

    /**
     * Fails with a data error, without parsing, when the play auth is missing or does not decode,
     * and a JSON parse failure gives the same error. On success, playAuthInfo is set before
     * onPrepared, so the loader's later getter calls find it.
     */
    @Override
    protected void prepareAsync(Listener listener) {
        if (playAuth == null) {
            listener.onError(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription());
            return;
        }

        String playAuthJson = EncodeUtils.getDecodeBase64(playAuth.getPlayAuth());
        // Logs only whether decoding worked, because the decoded JSON carries credentials.
        VcPlayerLog.d("jdoe" + LOG_TAG ,"playAuthJson decoded = " + (playAuthJson != null));
        if (playAuthJson == null) {
            listener.onError(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription());
            return;
        }

        try {
            playAuthInfo = PlayAuthInfo.fromJson(new JSONObject(playAuthJson));

            if (listener != null) {
                listener.onPrepared();
            }
        } catch (JSONException e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onError(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription());
            }
        }
    }

    @Override
    public String getQuality() {
        if (playAuth != null) {
            return playAuth.getQuality();
        }
        return null;
    }

    /**
     * Builds a fresh object on each call from whatever list and meta are stored at that moment;
     * before the play info is loaded, no quality is added and the duration is left unset.
     */
    @Override
    public AliyunMediaInfo getMediaInfo() {
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();

        PlayInfoList playInfoList = getPlayInfoList();
        if (playInfoList != null) {
            // Each pass overwrites duration, so the last entry wins: entries with durations 120
            // and then 121 give 121, and an empty or null list leaves 0.
            int duration = 0;

            List<PlayInfo> array = playInfoList.getPlayInfos();
            if (array != null) {
                for (PlayInfo info : array) {
                    String quality = QualitySelector.qualityName(info);
                    VcPlayerLog.d(LOG_TAG, "quality = " + quality);
                    // Adds one quality name and size per play info, in list order.
                    mediaInfo.addQuality(quality, info.getSize());

                    duration = info.getDuration();
                }
            }

            mediaInfo.setDuration(duration);
        }

        // Title, status, video id and cover URL come from the parsed auth's meta, not from the
        // play info.
        VideoMeta meta = getPlayAuthMeta();
        if (meta != null) {
            mediaInfo.setTitle(meta.getTitle());
            mediaInfo.setStatus(meta.getStatus());
            mediaInfo.setVideoId(meta.getVideoId());
            mediaInfo.setPostUrl(meta.getCoverUrl());
        }

        return mediaInfo;
    }

    @Override
    protected boolean isSourceValid() {
        return playAuth != null;
    }

    /**
     * Prefers the meta's video id once the auth is parsed; before that it falls back to the play
     * auth's own id, or to an empty string when there is no play auth.
     */
    @Override
    public String getVideoId() {
        String videoId = playAuth != null ? playAuth.getVideoId() : "";
        VideoMeta meta = getPlayAuthMeta();
        if (meta != null) {
            videoId = meta.getVideoId();
        }

        return videoId;
    }

    @Override
    protected String getCustomerId() {
        if (playAuthInfo != null) {
            return playAuthInfo.getCustomerId();
        }

        return null;
    }

    @Override
    protected String getAccessKeyId() {
        if (playAuthInfo != null) {
            return playAuthInfo.getAccessKeyId();
        }

        return null;
    }

    @Override
    protected String getRegion() {
        if (playAuthInfo != null) {
            return playAuthInfo.getRegion();
        }

        return null;
    }

    @Override
    protected String getPlayDomain() {
        if (playAuthInfo != null) {
            return playAuthInfo.getPlayDomain();
        }

        return null;
    }

    @Override
    protected String getAuthInfo() {
        if (playAuthInfo != null) {
            return playAuthInfo.getAuthInfo();
        }

        return null;
    }

    @Override
    protected String getStsToken() {
        if (playAuthInfo != null) {
            return playAuthInfo.getSecurityToken();
        }

        return null;
    }

    @Override
    protected String getAccessKeySecret() {
        if (playAuthInfo != null) {
            return playAuthInfo.getAccessKeySecret();
        }

        return null;
    }
}
