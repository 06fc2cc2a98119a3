/*
 * Reports the stop video time as event "2002". The session is cleared only after the URL is built,
 * so this event still carries the session id and later ones do not until TrackLogger.newSession
 * runs.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;

public class PlayStopStat {
    private static String buildParams(long timestamp) {
        String params = "vt=" + timestamp;
        params = StatUtils.encode(params);
        return params;
    }

    public static void report(long timestamp, Context context) {
        String params = buildParams(timestamp);
        TrackLogger tl = new TrackLogger(context);
        String url = tl.buildUrl("2002", params);
        StatUtils.send(url);
        TrackLogger.clearSession();// 结束会话
    }
}
