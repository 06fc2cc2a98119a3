/*
 * Builds a request signature from a parameter map. The keys are sorted ascending, and each key is
 * followed directly by its value, so {b=2, a=1} becomes "a1b2". That string is wrapped with the
 * same constant at both ends, passed through RegexUtils.digest and upper-cased.
 */
package com.seltetix.liaoqu.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * URL签名
 */
public abstract class SignUtils {
    /**
     * 签名
     *
     * @param params Map参数集合
     * @return String sign
     */
    public static String generateSign(Map<String, String> params) {
        List<String> keys = getSortedKeys(params);
        String paramsStr = "";
        for (int i = 0; i < params.size(); i++) {
            // A null value is appended as the text "null".
            paramsStr += keys.get(i) + params.get(keys.get(i));
        }
        String waitSign = "YOUR_SIGN_SALT"
                + paramsStr + "YOUR_SIGN_SALT";
        waitSign = RegexUtils.digest(waitSign).toUpperCase();
        return waitSign;
    }

    /**
     * 对Key键值按字典升序排序
     *
     * @param map 集合
     * @return List<String>
     */
    private static List<String> getSortedKeys(Map<String, String> map) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            keys.add(entry.getKey());
        }
        // Natural String order compares UTF-16 code units, so "B" sorts before "a".
        Collections.sort(keys);
        return keys;
    }
}
