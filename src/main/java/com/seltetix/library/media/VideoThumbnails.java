package com.seltetix.library.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Frames out of local video files.
 */
public final class VideoThumbnails {

    private VideoThumbnails() {
    }

    /**
     * The first frame of the video at path, scaled to width x height; null when none can be read.
     */
    public static Bitmap getVideoFrame(String path, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Time 0, in microseconds: a frame at the start of the video.
            Bitmap frame = retriever.getFrameAtTime(0);
            // Stretched to exactly width x height, so the aspect ratio is not kept. A zero size
            // throws and gives null.
            return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            // An error from release is swallowed so it cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
