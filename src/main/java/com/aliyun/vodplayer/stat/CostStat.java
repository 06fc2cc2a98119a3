/*
 * Reports a cost with its video time: buildParams forms "vt=<timestamp>&cost=<cost>", e.g.
 * vt=5000&cost=120, encodes it with StatUtils, and report appends it to a TrackLogger URL under
 * event id "3001" and sends it.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class CostStat {
    public static class CostInfo {
        public long timestamp;// 视频时间
        public long cost;
    }

    private static String buildParams(CostInfo info) {
        String params = "vt=" + info.timestamp + "&cost=" + info.cost;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(CostInfo info, Context context) {
        String params = buildParams(info);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("3001", params);
        StatUtils.send(url);
    }

}
