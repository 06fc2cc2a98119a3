/*
 * Reports a playback error as event "4001" with an integer error code, unlike ErrorReport whose
 * code is a string. Code, message and video time are joined into one argument string before
 * encoding.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class PlayErrorStat {
    public static class PlayErrorInfo {
        public long timestamp;// 视频时间
        public int errorCode;
        public String errorMsg;
    }

    private static String buildParams(PlayErrorInfo info) {
        // A null errorMsg becomes the text "null" through string concatenation.
        String params = "vt=" + info.timestamp + "&error_code=" + info.errorCode + "&error_msg=" + info.errorMsg;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(PlayErrorInfo info, Context context) {
        String params = buildParams(info);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("4001", params);
        StatUtils.send(url);
    }
}
