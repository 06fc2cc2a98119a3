package com.seltetix.liaoqu.model.preferences;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's status bar notification settings, saved as JSON with the other preferences; null
 * until they are first saved.
 */
public class UserPreferences {

    private static final String KEY_STATUS_CONFIG = "statusConfig";

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getString(KEY_STATUS_CONFIG);
        // Null only when nothing was ever saved.
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Saving null stores the text "null". Gson reads that back as null, so getStatusConfig
        // then returns null.
        Preferences.saveString(KEY_STATUS_CONFIG, new Gson().toJson(config));
    }
}
