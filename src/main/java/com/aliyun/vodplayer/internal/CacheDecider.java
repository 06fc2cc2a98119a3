/*
 * Decides from a directory and two limits fixed at construction; each call re-checks the
 * directory, creating it if needed, before comparing the limits.
 */
package com.aliyun.vodplayer.internal;

import android.text.TextUtils;

import java.io.File;

/**
 * 决定边播边缓存是否开启：视频在时长与大小上限之内，且缓存目录可写
 */
class CacheDecider {

    private String dir;
    private int maxDuration;
    private long maxSizeMB;

    CacheDecider(String dir, int maxDuration, long maxSizeMB) {
        this.dir = dir;
        this.maxDuration = maxDuration;
        this.maxSizeMB = maxSizeMB;
    }

    /**
     * @param duration 视频时长，与 maxDuration 同单位
     * @param size     视频大小(字节)
     */
    boolean shouldCache(long duration, long size) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File cacheDir = new File(dir);
        // A directory that is missing and can't be created turns caching off.
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            return false;
        }
        if (!cacheDir.canWrite()) {
            return false;
        }
        // Both limits are inclusive; with maxSizeMB 100 the byte limit is 104857600, computed in
        // long so large values don't overflow int.
        return duration <= maxDuration && size <= maxSizeMB * 1024 * 1024;
    }
}
