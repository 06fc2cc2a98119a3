// Stand-in for the NetEase IM SDK (NIM) entry point com.netease.nimlib.sdk.NIMClient. The IM
// service commands other machines, so every service is answered in-process by LocalIMService.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalIMService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static boolean notificationEnabled;
    private static StatusBarNotificationConfig notificationConfig;

    /**
     * Takes the options' notification config and, when info is given, logs in with it at once
     * (the SDK's auto-login).
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (options != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        if (info != null) {
            LocalIMService.getInstance().login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(LocalIMService.getInstance());
    }

    /** The account that AuthService logged in, or null. */
    public static String getCurrentAccount() {
        return LocalIMService.getInstance().getAccount();
    }

    /**
     * Only stored here; the SDK turns its new-message notifications on or off.
     */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
