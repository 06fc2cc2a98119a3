package com.seltetix.liaoqu.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seltetix.liaoqu.app.ApiUrls;

/**
 * URL地址拼接工具
 */
public class UrlUtils {
    /**
     * 补全地址
     *
     * @param url 相对或完整路径
     * @return 完整路径
     */
    public static String completeUrl(String url) {
        // 传入地址为空则返回空
        if (TextUtils.isEmpty(url)){
            // Null or empty input returns "", never null.
            url = "";
        }else if (!url.startsWith("http:") && !url.startsWith("https:")){
            // 其它情况自行拼接完整路径
            url = ApiUrls.getBaseUrl() + url;
        }
        return url;
    }

    /**
     * 根据图片的相对地址拼接带有特定后缀的完整地址：
     * 基础地址 + 第一个“.”之前的部分 + 后缀 + 第一个“.”之后的一段；
     * 以 http: 或 https: 开头的地址原样返回
     *
     * @param url    图片地址
     * @param suffix 需添加的后缀
     * @return url
     */
    public static String buildUrlWithSuffix(@NonNull String url, @NonNull String suffix) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // "add" is returned unchanged instead of being turned into a URL.
        if ("add".equals(url)){
            return "add";
        }
        String[] spilt = url.split("\\.");
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            // Only the first two dot-separated parts are used, for example "img/a.jpg" with suffix
            // "_s." gives base + "img/a_s.jpg". A relative URL with no dot throws
            // ArrayIndexOutOfBoundsException.
            return ApiUrls.getBaseUrl() + spilt[0] + suffix + spilt[1];
        }else {
            return url;
        }
    }
}
