/*
 * Supplies the remote media source with the identifiers and credentials of a vid-based source. The
 * vid source is taken from the holder once at construction, and each getter passes one of its
 * values through, or null when there is none. Preparation completes at once, and getMediaInfo
 * builds the quality list and duration from the play entries held by the superclass.
 */
package com.aliyun.vodplayer.vidflow;

import com.aliyun.vodplayer.internal.PlaySourceHolder;
import com.aliyun.vodplayer.internal.QualitySelector;
import com.aliyun.vodplayer.source.MediaSource;
import com.aliyun.vodplayer.source.RemoteMediaSource;
import com.aliyun.vodplayer.playinfo.PlayInfo;
import com.aliyun.vodplayer.playinfo.PlayInfoList;
import com.aliyun.vodplayer.playauth.model.VideoMeta;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.List;

/**
 * 基于Vid的媒体源处理。
 */

public class VidSourceFlow extends RemoteMediaSource {


    //播放源
    private AliyunVidSource vidSource;

    /**
     * sourceHolder must not be null; the vid source it yields may be, and the getters below then
     * return null, or false.
     */
    public VidSourceFlow(PlaySourceHolder sourceHolder) {
        super();
        // Read once here, so a vid source put on the holder later is not seen by this flow.
        this.vidSource = sourceHolder.getVidSource();
    }

    @Override
    public boolean isForceQuality() {
        return vidSource != null && vidSource.isFourceQuality();
    }

    @Override
    protected void prepareAsync(final MediaSource.Listener listener) {
        // Nothing is fetched: onPrepared is called straight away on the calling thread, and a null
        // listener makes this do nothing.
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public String getQuality() {
        // "OD" is the fallback when there is no source or it names no quality.
        String quality = "OD";
        if (vidSource != null && vidSource.getQuality() != null) {
            quality = vidSource.getQuality();
        }
        return quality;
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {
        PlayInfoList playInfoList = getPlayInfoList();
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        // duration ends as the last entry's value, e.g. entries of 120 and 121 give 121. It is set
        // whenever the list object exists, so a null or empty entry list sets 0.
        int duration = 0;
        if (playInfoList != null) {
            List<PlayInfo> infos = playInfoList.getPlayInfos();
            if (infos != null) {
                for (PlayInfo playInfo : infos) {
                    String quality = QualitySelector.qualityName(playInfo);
                    VcPlayerLog.d("VidFlow", "quality = " + quality);
                    // Every entry adds its quality name and size, so two entries sharing a quality
                    // name are both passed to addQuality.
                    mediaInfo.addQuality(quality, playInfo.getSize());
                    duration = playInfo.getDuration();
                }

            }
            mediaInfo.setDuration(duration);
        }

        // getVideoMeta always returns null, so the meta fields below stay unset.
        VideoMeta meta = getVideoMeta();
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
        return vidSource != null;
    }

    @Override
    protected String getVideoId() {
        if (vidSource != null) {
            // Like the getters below, this returns null when no vid source was supplied instead of
            // throwing.
            return vidSource.getVid();
        }
        return null;
    }

    @Override
    protected String getCustomerId() {
        // A vid source supplies no customer id, so this is always null.
        return null;
    }

    @Override
    protected String getRegion() {
        if (vidSource != null) {
            return vidSource.getDomainRegion();
        }
        return null;
    }

    @Override
    protected String getAccessKeyId() {
        if (vidSource != null) {
            return vidSource.getAcId();
        }
        return null;
    }

    @Override
    protected String getAccessKeySecret() {
        if (vidSource != null) {
            return vidSource.getAcKey();
        }
        return null;
    }

    @Override
    protected String getAuthInfo() {
        if (vidSource != null) {
            return vidSource.getAuthInfo();
        }
        return null;
    }

    @Override
    protected String getStsToken() {
        if (vidSource != null) {
            return vidSource.getStsToken();
        }
        return null;
    }

    @Override
    protected String getPlayDomain() {
        if (vidSource != null) {
            return vidSource.getDomain();
        }
        return null;
    }


    // 视频元信息不可用，始终返回 null
    private VideoMeta getVideoMeta() {
        return null;
    }
}
