/*
 * Static text helpers: Base64 encoding and decoding over UTF-8 bytes, and an MD5 hex digest.
 */
package com.aliyun.vodplayer.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Base64 与 MD5
 */
public class EncodeUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 解码失败时返回 null
     */
    public static String getDecodeBase64(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Bytes that aren't valid UTF-8 become replacement characters rather than an error.
            return new String(Base64.decode(str, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 结果可能带换行
     */
    public static String getBase64(String str) {
        // A null str throws NullPointerException.
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.DEFAULT);
    }

    /**
     * 小写十六进制
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps each signed byte to 0 to 255 so %02x prints two digits, e.g. byte
                // -1 gives ff; the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
