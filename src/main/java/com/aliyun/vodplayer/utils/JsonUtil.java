/*
 * Reads values from a JSONObject without throwing. A null object, a missing key or an unusable
 * value becomes null for strings and 0 for ints.
 */
package com.aliyun.vodplayer.utils;

import org.json.JSONObject;

/**
 * 不抛异常的 JSON 取值：缺少的键给 null 或 0
 */
public class JsonUtil {

    public static String getString(JSONObject json, String key) {
        // A key that is present but holds JSON null also gives null rather than a string form of
        // it.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /**
     * 数字字符串也接受，如 "8.36" 给 8
     */
    public static int getInt(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Parsing as a double first accepts decimal text and truncates toward zero, so
                // "-2.9" gives -2. Out-of-range values saturate at Integer.MAX_VALUE or
                // Integer.MIN_VALUE.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
