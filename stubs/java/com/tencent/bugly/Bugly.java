// Stand-in for Tencent Bugly's com.tencent.bugly.Bugly (the served crashreport_upgrade 1.3.4 has
// classes without stack map frames, which the JVM refuses to load). Crash reports and upgrades go
// to Bugly's servers, which are not here: the app id, channel and user id are only kept.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    private static String appId;
    private static String appChannel;

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setUserId(Context context, String userId) {
        CrashReport.setUserId(userId);
    }

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }
}
