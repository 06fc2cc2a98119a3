/*
 * Picks a camera preview size for a target width and height in two passes. The first pass takes
 * the size whose height is closest to the target and whose aspect ratio is within 0.1 of it. If
 * none qualifies, the second pass takes the closest height whatever the ratio.
 */
package com.seltetix.liaoqu.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera 相关工具类
 */
public class CameraUtils {

    /**
     * When spec_ratios is non-null it replaces supported as the candidate list, but only
     * candidates also in supported can be returned.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> spec_ratios, List<Camera.Size> supported, int width, int height) {
        List<Camera.Size> compareSizes;
        final double ASPECT_TOLERANCE = 0.1D;
        // For 1920×1080 the target ratio is about 1.778; a 4:3 size (1.333) is off by about 0.44,
        // so the first pass skips it.
        double targetRatio = (double) width / height;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        double compare_min_diff = Double.MAX_VALUE;
        if (spec_ratios != null) {
            compareSizes = spec_ratios;
        } else {
            compareSizes = supported;
        }

        for (Camera.Size size : compareSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // Strict < keeps the earlier size when two sizes are equally close in height.
            if (Math.abs(size.height - height) < compare_min_diff && supported.contains(size)) {
                compare_min_diff = Math.abs(size.height - height);
                optimalSize = size;
            }
        }

        // 没有比例相符的尺寸时，只按高度最接近选取
        if (optimalSize == null) {
            // Fallback pass that ignores the aspect ratio.
            for (Camera.Size size : compareSizes) {
                if (Math.abs(size.height - height) < minDiff && supported.contains(size)) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        // Null when the candidate list is empty or none of its sizes is in supported.
        return optimalSize;
    }
}
