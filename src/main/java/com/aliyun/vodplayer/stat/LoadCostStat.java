/*
 * Reports a load cost with its video time as event "2010". The argument string has the same vt and
 * cost layout as the other cost reports; only the event id tells them apart.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class LoadCostStat {
    public static class LoadCostInfo {
        public long timestamp;// 视频时间
        public long cost;
    }

    private static String buildParams(LoadCostInfo info) {
        String params = "vt=" + info.timestamp + "&cost=" + info.cost;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(LoadCostInfo info, Context context) {
        String params = buildParams(info);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("2010", params);
        StatUtils.send(url);
    }

}
