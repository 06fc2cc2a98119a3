/*
 * Derives a fixed file path for a download item from its vid, quality and format.
 */
package com.aliyun.vodplayer.downloader;

import java.io.File;

/**
 * 下载管理
 */
public class AliyunDownloadManager {

    /**
     * 同一 vid、清晰度、格式总给同一路径：dir/vid_quality.format
     */
    public static String createSavePath(AliyunDownloadMediaInfo info, String dir) {
        // Example: vid v1, quality HD and format mp4 in dir /data/dl give /data/dl/v1_HD.mp4; a
        // null field appears as the text null.
        String name = info.getVid() + "_" + info.getQuality() + "." + info.getFormat();
        return new File(dir, name).getAbsolutePath();
    }
}
