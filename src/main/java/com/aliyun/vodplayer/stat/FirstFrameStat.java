/*
 * Reports the first-frame video time as event "2003" and records in lastStartTime the wall-clock
 * milliseconds of the latest report, -1 until the first one.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class FirstFrameStat {
    public static long lastStartTime = -1;

    private static String buildParams(long timestamp) {
        String params = "vt=" + timestamp;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(long timestamp, Context context) {
        lastStartTime = System.currentTimeMillis();
        String params = buildParams(timestamp);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("2003", params);
        StatUtils.send(url);
    }
}
