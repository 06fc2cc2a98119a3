/*
 * Gathers display and playback metadata for a local video source and reports it through the
 * CallbackTask callback. execute() creates a fresh LocalSourceInfo and fills it in one of two
 * ways. If the path exists on disk, readMetadata reads it through MediaMetadataRetriever.
 * Otherwise only the source's own title and cover are used, with a title derived from the path if
 * needed. It then sets url and a fixed format and posts the result. readMetadata writes into the
 * mediaInfo field, so it depends on execute having created that object first.
 */
package com.aliyun.vodplayer.localsource.metadata;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.aliyun.vodplayer.source.CallbackTask;
import com.aliyun.vodplayer.internal.source.localsource.info.LocalSourceInfo;
import com.aliyun.vodplayer.media.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.utils.BitmapUtils;

import java.io.File;

public class LocalMetadataTask extends CallbackTask {

    /**
     * 本地视频源
     */
    private AliyunLocalSource source;

    /**
     * Created anew on each execute and shared with readMetadata, which fills it in place.
     */
    private LocalSourceInfo mediaInfo;

    /**
     * 初始化
     * @param source 本地视频源
     */
    public LocalMetadataTask(AliyunLocalSource source, Callback<LocalSourceInfo> callback) {
        super(callback);
        this.source = source;
    }

    /**
     * Each field falls back step by step. Duration, height and width become 0 when missing or
     * unparsable. The title comes from the source, then the embedded title, then the file name.
     * The cover comes from the source, then a saved video frame. A RuntimeException from the
     * retriever stops the remaining steps but keeps what was already set, and execute still posts
     * the result.
     */
    private void readMetadata() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try{
                String path = this.source.getSource();
                // If setDataSource fails with a runtime exception, every later step is skipped and
                // all fields keep their LocalSourceInfo defaults.
                retriever.setDataSource(path);

                // 获取视频时长
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int duration = 0;
                try {
                    // METADATA_KEY_DURATION is in milliseconds; a null or non-numeric string
                    // throws here and leaves duration at 0.
                    duration = Integer.valueOf(durationStr);
                } catch (Exception e) {
                }
                mediaInfo.duration = duration;

                // 获取高度
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int h = 0;
                try {
                    // The empty check skips parsing; a non-numeric value still throws and is
                    // caught, leaving 0.
                    if (!TextUtils.isEmpty(height)) {
                        h = Integer.valueOf(height);
                    }
                } catch (Exception e) {
                }
                mediaInfo.height = h;

                // 获取宽度
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                int w = 0;
                try {
                    if (!TextUtils.isEmpty(width)) {
                        w = Integer.valueOf(width);
                    }
                } catch (Exception e) {
                }
                mediaInfo.width = w;

                // 获取标题
                String title = this.source.getTitle();

                // 标题为空时，从metadata中获取标题
                if (TextUtils.isEmpty(title)) {
                    title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                }

                // Last fallback, for example a path of /videos/clip.mp4 gives the title clip.mp4.
                if (TextUtils.isEmpty(title)) {
                    File file = new File(path);
                    title = file.getName();
                }
                mediaInfo.title = title;

                // 获取封面图
                String coverPath = this.source.getCoverPath();

                // 封面图为空时，从视频流中获取封面图
                if (TextUtils.isEmpty(coverPath)) {
                    // 从视频中获取一帧截图
                    Bitmap bitmap = null;
                    // getFrameAtTime with no arguments returns a frame from an unspecified
                    // position, or null if none can be decoded.
                    bitmap = retriever.getFrameAtTime();

                    if (bitmap != null) {
                        File file = new File(path);
                        // The frame is saved in the video's own directory under the chosen title,
                        // and coverPath becomes the path that bitmap2File returns.
                        coverPath = BitmapUtils.bitmap2File(bitmap, mediaInfo.title,
                                file.getParentFile().getAbsolutePath());
                    }
                }

                // This is either the caller's cover path or the saved frame's path; if no frame
                // was obtained it stays the empty value read from the source.
                mediaInfo.postUrl = coverPath;

            }catch(RuntimeException ex){
            } finally {
                try {
                    // Release sits in finally so the native retriever is freed even after a
                    // failure, and its own runtime errors are dropped so they do not replace the
                    // result.
                    retriever.release();
                } catch (RuntimeException ex) {
                }
            }
        } catch (Throwable t) {
            // release() 可能抛出受检异常，原样向上抛出
            throw rethrow(t);
        }
    }

    /**
     * An empty source posts the missing-input error.
     */
    @Override
    public void execute() {
        // 源为空返回
        if (TextUtils.isEmpty(source.getSource())) {
            // Returns before mediaInfo is created, so no result is posted for this run.
            postError(AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode(), AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getDescription());
            return;
        }
        mediaInfo = new LocalSourceInfo();
        File file = new File(source.getSource());
        // The check on the file system decides the path. Anything not present on disk, such as a
        // network URL, skips the retriever, and duration and dimensions keep their defaults.
        if (file.exists()) {
            readMetadata();
        } else {
            mediaInfo.postUrl = source.getCoverPath();
            mediaInfo.title = source.getTitle();
            if (TextUtils.isEmpty(mediaInfo.title)) {
                String path = source.getSource();
                // The query string is cut off before the name is taken. For example,
                // a/b/clip.mp4?x=1 becomes a/b/clip.mp4 and then clip.mp4. With no slash at all,
                // the title stays as the source gave it.
                int queryStart = path.indexOf('?');
                queryStart = queryStart < 0 ? path.length() : queryStart;
                path = path.substring(0, queryStart);
                int lastSlash = path.lastIndexOf('/');
                if (lastSlash >= 0) {
                    mediaInfo.title = path.substring(lastSlash + 1, path.length());
                }
            }
        }
        // url keeps the full original source string, including any query part.
        mediaInfo.url = source.getSource();
        // The format is fixed whatever the actual container is.
        mediaInfo.format = "mp4";
        postResult(mediaInfo);
    }

    /**
     * At the call site T is inferred as RuntimeException, so any Throwable, checked ones included,
     * can be thrown without being declared. The cast is erased at runtime, so the original
     * throwable propagates unchanged. The method never returns; its return type only lets callers
     * write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
