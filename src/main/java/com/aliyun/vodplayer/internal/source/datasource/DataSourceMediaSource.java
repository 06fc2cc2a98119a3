/*
 * Turns a data source's credentials into a playable media source. prepareAsync starts a
 * VideoPlayInfoRequest built from the data source, and on success stores the returned
 * PlayAuthResponse in playInfo before calling the listener's onPrepared. The credential getters
 * (region, keys, auth info, token, play domain) and the metadata getters read that stored response
 * through getAuthCredentials or getVideoMeta, so they return null until preparation succeeds.
 * Quality and force-quality come straight from the data source instead. getMediaInfo builds a
 * fresh AliyunMediaInfo on each call by merging the inherited play info list with the stored video
 * metadata.
 */
package com.aliyun.vodplayer.internal.source.datasource;

import com.aliyun.vodplayer.internal.PlaySourceHolder;
import com.aliyun.vodplayer.internal.QualitySelector;
import com.aliyun.vodplayer.source.MediaSource;
import com.aliyun.vodplayer.source.RemoteMediaSource;
import com.aliyun.vodplayer.internal.source.datasource.request.VideoPlayInfoRequest;
import com.aliyun.vodplayer.playauth.model.AuthCredentials;
import com.aliyun.vodplayer.playauth.model.PlayAuthResponse;
import com.aliyun.vodplayer.playauth.model.VideoMeta;
import com.aliyun.vodplayer.playinfo.PlayInfo;
import com.aliyun.vodplayer.playinfo.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.List;

public class DataSourceMediaSource extends RemoteMediaSource {

    private static final String TAG = "a";
    /**
     * Response from the play-info request; it stays null until onSuccess in prepareAsync assigns
     * it, and every getter below treats null as not yet prepared.
     */
    private PlayAuthResponse playInfo;
    private AliyunDataSource dataSource;

    public DataSourceMediaSource(PlaySourceHolder playSourceHolder) {
        // A null data source is accepted here and is reported through isSourceValid.
        dataSource = playSourceHolder.getDataSource();
    }

    /**
     * Returns the credentials part of the stored response, or null before a successful prepare;
     * getVideoMeta below follows the same pattern for the metadata part.
     */
    private AuthCredentials getAuthCredentials() {
        if (playInfo != null) {
            return playInfo.getPlayInfo();
        }
        return null;
    }

    private VideoMeta getVideoMeta() {
        if (playInfo != null) {
            return playInfo.getVideoInfo();
        }
        return null;
    }

    @Override
    public boolean isForceQuality() {
        return dataSource.isForceQuality();
    }

    @Override
    protected void prepareAsync(final MediaSource.Listener listener) {
        // Whether this callback runs on the main thread or on the calling thread depends on the
        // flag set just below, which has to be set before start.
        VideoPlayInfoRequest videoPlayInfoRequest =
                new VideoPlayInfoRequest(dataSource, new VideoPlayInfoRequest.Callback() {

            @Override
            public void onFailure(int errCode, String errMsg) {
                VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + errCode
                            + ", msg = " + errMsg);
                if (listener != null) {
                    listener.onError(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(PlayAuthResponse playInfo) {
                // The response is stored before onPrepared so that the listener can already read
                // credentials and metadata through the getters.
                DataSourceMediaSource.this.playInfo = playInfo;
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        // isEnabled picks the delivery mode. True runs the request on a background thread and
        // posts results to the main looper. False runs the whole request synchronously inside this
        // call.
        videoPlayInfoRequest.setCallbackOnMainThread(isEnabled());
        videoPlayInfoRequest.start();

    }

    @Override
    public String getQuality() {

        if (dataSource != null) {
            return dataSource.getQuality();
        }

        return null;
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {

        AliyunMediaInfo aliyunMediaInfo = new AliyunMediaInfo();

        PlayInfoList playInfoList = getPlayInfoList();
        if (null != playInfoList) {
            List<PlayInfo> playInfos = playInfoList.getPlayInfos();
            // The duration stays 0 when the list is null or empty.
            int duration = 0;
            if (null != playInfos) {
                for (PlayInfo playInfo : playInfos) {
                    String quality = QualitySelector.qualityName(playInfo);
                    VcPlayerLog.d(TAG, "quality = " + quality);
                    aliyunMediaInfo.addQuality(quality, playInfo.getSize());
                    // Each entry overwrites duration, so the reported value is the last play
                    // info's duration; for entries of 60 and 58 seconds in that order, 58 is
                    // reported.
                    duration = playInfo.getDuration();
                }
            }
            aliyunMediaInfo.setDuration(duration);
        }
        // Metadata is optional; without a stored response the title, status, video id and cover
        // remain unset on the returned object.
        VideoMeta videoMeta = getVideoMeta();
        if (null != videoMeta) {
            aliyunMediaInfo.setTitle(videoMeta.getTitle());
            aliyunMediaInfo.setStatus(videoMeta.getStatus());
            aliyunMediaInfo.setVideoId(videoMeta.getVideoId());
            // The cover URL is stored as the media info's post URL.
            aliyunMediaInfo.setPostUrl(videoMeta.getCoverUrl());
        }
        return aliyunMediaInfo;
    }

    @Override
    protected boolean isSourceValid() {
        return dataSource != null;
    }

    @Override
    public String getVideoId() {

        // The id falls back in order: empty string, then the data source's id, then the response
        // metadata's id. The metadata id wins once a response with metadata is stored.
        String videoId = "";

        if (dataSource != null) {
            videoId = dataSource.getVideoId();
        }

        if (playInfo != null) {
            VideoMeta videoMeta = getVideoMeta();
            if (videoMeta != null) {
                videoId = videoMeta.getVideoId();
            }
        }

        return videoId;
    }

    @Override
    protected String getCustomerId() {

        // The customer id comes from the response metadata, so it is null before a successful
        // prepare.
        VideoMeta videoMeta = getVideoMeta();
        if (videoMeta != null) {
            return videoMeta.getCustomerId();
        }

        return null;
    }

    @Override
    protected String getRegion() {

        // This getter and the credential getters after it share one pattern: read one field of the
        // stored credentials, or return null when no response is stored.
        AuthCredentials playAuthInfo = getAuthCredentials();
        if (playAuthInfo != null) {
            return playAuthInfo.getRegion();
        }
        return null;
    }

    @Override
    protected String getAccessKeyId() {

        AuthCredentials playAuthInfo = getAuthCredentials();
        if (playAuthInfo != null) {
            return playAuthInfo.getAccessKeyId();
        }
        return null;
    }

    @Override
    protected String getAccessKeySecret() {

        AuthCredentials playAuthInfo = getAuthCredentials();
        if (playAuthInfo != null) {
            return playAuthInfo.getAccessKeySecret();
        }
        return null;
    }

    @Override
    protected String getAuthInfo() {

        AuthCredentials playAuthInfo = getAuthCredentials();
        if (playAuthInfo != null) {
            return playAuthInfo.getAuthInfo();
        }
        return null;
    }

    @Override
    protected String getStsToken() {

        AuthCredentials playAuthInfo = getAuthCredentials();
        if (playAuthInfo != null) {
            return playAuthInfo.getSecurityToken();
        }
        return null;
    }

    @Override
    protected String getPlayDomain() {

        AuthCredentials playAuthInfo = getAuthCredentials();
        if (playAuthInfo != null) {
            return playAuthInfo.getPlayDomain();
        }
        return null;
    }
}
