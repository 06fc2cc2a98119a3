/*
 * Plays a local file or path-style URL as a media source. prepare() runs LocalMetadataTask on the
 * held AliyunLocalSource, and its callback stores the resulting LocalSourceInfo in mediaInfo
 * before telling the listener that the source is prepared or that it failed. getMediaInfo and
 * getPlayInfo build their answers from mediaInfo, so calling them before a successful prepare
 * gives objects holding only defaults. One quality, "OD", is offered and quality is forced, so the
 * play info list always has a single entry.
 */
package com.aliyun.vodplayer.localsource;

import com.aliyun.vodplayer.internal.PlaySourceHolder;
import com.aliyun.vodplayer.internal.QualitySelector;
import com.aliyun.vodplayer.source.CallbackTask;
import com.aliyun.vodplayer.source.MediaSource;
import com.aliyun.vodplayer.internal.source.localsource.info.LocalSourceInfo;
import com.aliyun.vodplayer.localsource.metadata.LocalMetadataTask;
import com.aliyun.vodplayer.playinfo.PlayInfo;
import com.aliyun.vodplayer.playinfo.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.stat.TrackLogger;

import java.util.ArrayList;
import java.util.List;

public class LocalVodSource extends MediaSource {

    private AliyunLocalSource source;

    private LocalSourceInfo mediaInfo;

    /**
     * The holder may hold no local source; isSourceValid reports that case instead of this
     * constructor rejecting it.
     */
    public LocalVodSource(PlaySourceHolder holder) {
        this.source = holder.getLocalSource();
    }


    @Override
    public boolean isForceQuality() {
        return true;
    }

    @Override
    public void prepare() {
        LocalMetadataTask task = new LocalMetadataTask(source, new CallbackTask.Callback<LocalSourceInfo>() {
            @Override
            public void onError(int code, String msg) {
                TrackLogger.setBizId("");
                if (listener !=  null) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onResult(LocalSourceInfo localSourceInfo) {
                TrackLogger.setBizId("");
                // mediaInfo is stored before onPrepared fires, so a listener that reads
                // getMediaInfo or getPlayInfo from inside onPrepared already sees the new data.
                mediaInfo = localSourceInfo;
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        //执行任务
        task.start();
    }

    @Override
    public String getQuality() {
        return "OD";
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {
       AliyunMediaInfo info = new AliyunMediaInfo();
        info.addQuality(getQuality(), 0L);
        info.setStatus("已完成");
        // If prepare has not succeeded yet, the result carries only the single quality and the
        // status.
        if (mediaInfo != null) {
            info.setDuration(mediaInfo.duration);
            info.setPostUrl(mediaInfo.postUrl);
            info.setTitle(mediaInfo.title);
        }
        return info;
    }

    @Override
    public QualitySelector getPlayInfo() {
        PlayInfo playInfo = new PlayInfo();
        if (mediaInfo != null) {
            playInfo.setActivityName(mediaInfo.activityName);
            playInfo.setFormat(mediaInfo.format);
            playInfo.setDuration(mediaInfo.duration);
            playInfo.setUrl(mediaInfo.url);
            playInfo.setWidth(mediaInfo.width);
        }
        // The list always holds exactly one PlayInfo, matching the single quality that getQuality
        // reports.
        List<PlayInfo> playInfos = new ArrayList<>();
        playInfos.add(playInfo);
        PlayInfoList playInfoList = new PlayInfoList(playInfos);
        return new QualitySelector(playInfoList, "");
    }

    @Override
    protected boolean isSourceValid() {
        // Only a null source counts as invalid here; an empty path is caught later by
        // LocalMetadataTask, which posts the no-input-file error.
        return source != null;
    }
}
