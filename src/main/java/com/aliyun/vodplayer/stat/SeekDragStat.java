/*
 * Reports a seek drag, with its from and to positions, as event "2004" and records the wall-clock
 * time of the latest report in lastDragTime.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class SeekDragStat {
    /**
     * Starts at 0 rather than -1 like the other last-time fields, so a "never reported" check must
     * compare against 0 here.
     */
    public static long lastDragTime = 0;

    public static class SeekDragInfo {
        public long dragFromTimestamp;
        public long dragToTimestamp;
    }

    private static String buildParams(SeekDragInfo info) {
        String params = "drag_from_timestamp=" + info.dragFromTimestamp + "&drag_to_timestamp=" + info.dragToTimestamp;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(SeekDragInfo info, Context context) {
        lastDragTime = System.currentTimeMillis();
        String params = buildParams(info);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("2004", params);
        StatUtils.send(url);
    }
}
