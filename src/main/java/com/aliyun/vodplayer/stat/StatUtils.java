/*
 * Helpers for stat reporting: URL-encoding values, reading the app name, a per-install device id
 * kept in preferences, and a tablet check. send issues a GET on VodPlayerImpl's shared executor
 * without waiting for the result.
 */
package com.aliyun.vodplayer.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import com.aliyun.vodplayer.internal.VodPlayerImpl;
import com.aliyun.vodplayer.utils.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * 统计上报的工具：编码、设备信息、异步发送
 */
class StatUtils {

    private static final String PREFS = "vod_player_stat";
    private static final String KEY_UUID = "uuid";

    /**
     * URL 编码；null 编码为空串
     */
    static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Uses form encoding, so a space becomes +, unlike the %20 of UrlSigner; if UTF-8 were
            // unavailable, the raw value is returned.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 异步 GET，不关心结果
     */
    static void send(final String url) {
        VodPlayerImpl.getThreadExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // Every exception from the request is caught and printed, so a failed report never
                // reaches the caller.
                try {
                    HttpClientUtil.doHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }

    /**
     * 首次生成后保存，之后不变
     */
    static String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but the value is already in the prefs' memory, so
            // later reads in this process see it.
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    static boolean isPad(Context context) {
        int layout = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Masking keeps only the size bits; LARGE and XLARGE count as a pad, while SMALL, NORMAL
        // and UNDEFINED don't.
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
