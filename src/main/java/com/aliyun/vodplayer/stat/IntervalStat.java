/*
 * Reports an interval with its video time as event "9001": the pair becomes
 * "vt=<timestamp>&interval=<interval>", is encoded with StatUtils and appended to a TrackLogger
 * URL that is then sent.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class IntervalStat {
    public static class IntervalInfo {
        public long timestamp;// 视频时间
        public long interval;
    }

    private static String buildParams(IntervalInfo info) {
        String params = "vt=" + info.timestamp + "&interval=" + info.interval;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(IntervalInfo info, Context context) {
        String params = buildParams(info);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("9001", params);
        StatUtils.send(url);
    }

}
