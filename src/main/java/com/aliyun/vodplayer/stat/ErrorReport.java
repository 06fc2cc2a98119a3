/*
 * Reports a string error code and message with the video time as event "3002", through a
 * TrackLogger built for each call.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class ErrorReport {
    public static class ErrorInfo {
        public long timestamp;// 视频时间
        public String errorCode;
        public String errorMsg;
    }

    public static long lastErrorTime = -1;

    private static String buildParams(ErrorInfo info) {
        // A null errorCode or errorMsg is joined as the text "null" by string concatenation.
        String params = "vt=" + info.timestamp + "&error_code=" + info.errorCode + "&error_msg=" + info.errorMsg;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(ErrorInfo info, Context context) {
        // Stamped before the URL is built, so the public shared lastErrorTime marks the attempt
        // even if building or sending throws.
        lastErrorTime = System.currentTimeMillis();
        String params = buildParams(info);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("3002", params);
        StatUtils.send(url);
    }
}
