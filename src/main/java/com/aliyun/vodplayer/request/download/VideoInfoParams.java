/*
 * Builds the GetVideoInfo action parameters for one video id; each call returns a new map the
 * caller may extend.
 */
package com.aliyun.vodplayer.request.download;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询视频下载开关(DownloadSwitch)的 VOD 接口参数。
 */
class VideoInfoParams {

    private String videoId;

    VideoInfoParams(String videoId) {
        this.videoId = videoId;
    }

    Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Action", "GetVideoInfo");
        params.put("VideoId", videoId);
        return params;
    }
}
