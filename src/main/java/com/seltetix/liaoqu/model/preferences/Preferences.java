/*
 * Keeps the user's session values and a few app settings in one private SharedPreferences file
 * named "user_session", reached through the context that NimCache returns. Each save/get pair
 * writes and reads one key. The named accessors use fixed keys, while saveString, saveInt,
 * saveLong and saveBoolean take keys chosen by the caller, so both kinds share one namespace.
 * Every writer except saveMessagePrice uses commit, which blocks until the write finishes;
 * saveMessagePrice uses apply. Missing keys fall back to 0, false or null, to 0.1 for the message
 * price, and to "0" for the user id and token.
 */
package com.seltetix.liaoqu.model.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seltetix.liaoqu.model.cache.NimCache;

public class Preferences {

    /**
     * The generic methods write to the same file, so a caller-chosen key equal to one of these
     * strings overwrites the value behind the named accessor.
     */
    private final static String KEY_USER_ID = "userId";
    private final static String KEY_USER_ACCOUNT = "account";
    private final static String KEY_USER_TOKEN = "token";
    private final static String KEY_BIND_ACCOUNT = "bindAccount";
    private final static String KEY_BIND_TOKEN = "bindToken";

    private final static String KEY_MESSAGE_LIMIT = "messageLimit";
    private final static String KEY_LAST_TIME = "lastLoginTime";

    /**
     * 私聊服务费
     */
    public static void saveMessagePrice(float money) {
        // apply updates the in-memory copy at once and writes to disk in the background, so
        // getMessagePrice sees the new value right away.
        getSharedPreferences().edit().putFloat("messagePrice", money).apply();
    }

    public static float getMessagePrice() {
        // Returns 0.1 until a price has been saved.
        return getSharedPreferences().getFloat("messagePrice", 0.1f);
    }

    /***时间相关****/
    public static void saveLong(String key, long value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        // commit writes to disk on the calling thread before it returns.
        editor.commit();
    }

    public static long getLong(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // A missing key gives 0, which looks the same as a stored 0.
        return sharedPreferences.getLong(key, 0L);
    }

    /***int相关****/
    public static void saveInt(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(key, 0);
    }

    public static void saveMessageLimit(int value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_MESSAGE_LIMIT, value);
        editor.commit();
    }

    public static int getMessageLimit() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getInt(KEY_MESSAGE_LIMIT, 0);
    }

    public static void saveLoginTime(long value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_LAST_TIME, value);
        editor.commit();
    }

    public static long getLoginTime() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Returns 0 when no login time has been saved.
        return sharedPreferences.getLong(KEY_LAST_TIME, 0);
    }

    /**
     * 用户id
     */
    public static void saveUserId(String userId) {
        saveString(KEY_USER_ID, userId);
    }

    public static String getUserId() {
        // A missing or empty id becomes "0", so this never returns null; for example, after
        // saveUserId("") it returns "0".
        return TextUtils.isEmpty(getString(KEY_USER_ID)) ? "0" : getString(KEY_USER_ID);
    }

    /**
     * 云信账号
     */
    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        // Unlike getUserToken, this returns null when no account has been saved.
        return getString(KEY_USER_ACCOUNT);
    }

    /**
     * 云信token
     */
    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        // Uses the same "0" fallback as getUserId for a missing or empty token.
        return TextUtils.isEmpty(getString(KEY_USER_TOKEN)) ? "0" : getString(KEY_USER_TOKEN);
    }

    /**
     * 对方账号
     */
    public static void saveBindAccount(String account) {
        saveString(KEY_BIND_ACCOUNT, account);
    }

    public static String getBindAccount() {
        return getString(KEY_BIND_ACCOUNT);
    }

    /**
     * 对方token
     */
    public static void saveBindToken(String token) {
        saveString(KEY_BIND_TOKEN, token);
    }

    public static String getBindToken() {
        // Returns null when nothing has been saved.
        return getString(KEY_BIND_TOKEN);
    }

    /***String相关****/
    public static void saveString(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value removes the key, so later reads return the getter's default.
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.getString(key, null);
    }

    /***Boolean相关****/
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public static SharedPreferences getSharedPreferences() {
        // The context returned by NimCache must be non-null before any method here runs. Android
        // caches the instance for each file name, so calling this on every read and write returns
        // the same object.
        return NimCache.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }
}
