package com.aliyun.vodplayer.request.download;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询视频下载开关(DownloadSwitch)的 VOD 接口参数。
 * 代码里没有接口名，这里按 VOD 2017-03-21 的 GetVideoInfo 写。
 */
class AuthInfoRequest {

    private String videoId;

    AuthInfoRequest(String videoId) {
        this.videoId = videoId;
    }

    Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Action", "GetVideoInfo");
        params.put("VideoId", videoId);
        return params;
    }
}
