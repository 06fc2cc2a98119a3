/*
 * Reports a stall cost with its video time as event "2011". It is built and sent like the other
 * cost reports: vt and cost joined, encoded, then appended to a TrackLogger URL.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class StallCostStat {
    public static class StallCostInfo {
        public long timestamp;// 视频时间
        public long cost;
    }

    private static String buildParams(StallCostInfo info) {
        String params = "vt=" + info.timestamp + "&cost=" + info.cost;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(StallCostInfo info, Context context) {
        String params = buildParams(info);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("2011", params);
        StatUtils.send(url);
    }

}
