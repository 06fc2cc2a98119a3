/*
 * Base for playable sources, with one static create per input type: each wraps its input in a
 * fresh PlaySourceHolder and returns the matching subclass for data source, vid, play auth or
 * local input. Callers set a Listener and call prepare, and after onPrepared they read play info,
 * quality and media info; success or failure is reported through the listener.
 */
package com.aliyun.vodplayer.source;

import com.aliyun.vodplayer.internal.PlaySourceHolder;
import com.aliyun.vodplayer.internal.QualitySelector;
import com.aliyun.vodplayer.internal.source.datasource.DataSourceMediaSource;
import com.aliyun.vodplayer.localsource.LocalVodSource;
import com.aliyun.vodplayer.source.playauth.PlayAuthMediaSource;
import com.aliyun.vodplayer.vidflow.VidSourceFlow;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;

public abstract class MediaSource {
    private static final String LOG_TAG = "a";

    /**
     * Protected so subclasses call onPrepared and onError on it directly; it may be null, so
     * callers check it first.
     */
    protected Listener listener;

    /**
     * Defaults to true; RemoteMediaSource passes it to its loader as the post-to-main setting.
     */
    private boolean enabled = true;

    /**
     * A null source is never available; otherwise the subclass decides, and PlayAuthMediaSource,
     * for example, only checks that a play auth was given.
     */
    public static boolean isAvailable(MediaSource source) {
        if (null == source) {
            return false;
        }

        return source.isSourceValid();
    }

    protected abstract boolean isSourceValid();

    public static MediaSource create(AliyunDataSource source) {
        PlaySourceHolder holder = new PlaySourceHolder();
        holder.setDataSource(source);

        return new DataSourceMediaSource(holder);
    }

    public static MediaSource create(AliyunVidSource source) {
        PlaySourceHolder holder = new PlaySourceHolder();
        holder.setVidSource(source);
        return new VidSourceFlow(holder);
    }

    public static MediaSource create(AliyunPlayAuth playAuth) {
        PlaySourceHolder holder = new PlaySourceHolder();
        holder.setPlayAuth(playAuth);

        return new PlayAuthMediaSource(holder);
    }

    public static MediaSource create(AliyunLocalSource localSource) {
        PlaySourceHolder holder = new PlaySourceHolder();
        holder.setLocalSource(localSource);

        return new LocalVodSource(holder);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void prepare();

    public abstract QualitySelector getPlayInfo();

    public abstract String getQuality();

    public abstract boolean isForceQuality();

    public abstract AliyunMediaInfo getMediaInfo();

    public interface Listener {
        void onPrepared();

        void onError(int code, String msg);
    }
}
