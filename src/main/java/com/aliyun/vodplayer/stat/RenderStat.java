/*
 * Reports video and audio render times as event "9004". Unlike the other reports, its argument
 * string has no vt field, only vrt and art, e.g. vrt=16&art=8.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class RenderStat {
    public static class RenderInfo {
        public long renderTime;
        public long audioRenderTime;
    }

    private static String buildParams(RenderInfo info) {
        String params = "vrt=" + info.renderTime + "&art=" + info.audioRenderTime;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(RenderInfo info, Context context) {
        String params = buildParams(info);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("9004", params);
        StatUtils.send(url);
    }
}
