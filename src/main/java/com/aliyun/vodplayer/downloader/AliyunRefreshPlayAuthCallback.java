/*
 * Asks the app for a new AliyunPlayAuth matching a download's vid, quality, format, title and
 * encryption flag.
 */
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

/**
 * 开始下载前向应用要新的 PlayAuth，同步返回
 */
public interface AliyunRefreshPlayAuthCallback {
    AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encript);
}
