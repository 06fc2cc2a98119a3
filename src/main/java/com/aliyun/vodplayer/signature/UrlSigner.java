/*
 * Signs request parameters for the OpenAPI RPC style and returns the full request URL.
 */
package com.aliyun.vodplayer.signature;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 阿里云 OpenAPI (RPC) 签名 v1：参数排序后按 RFC 3986 编码，
 * StringToSign = method + "&%2F&" + 编码(规范查询串)，签名 = Base64(HMAC-SHA1(secret + "&", StringToSign))
 */
public class UrlSigner {

    private String accessKeySecret;

    public UrlSigner(String accessKeyId, String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String signUrl(String endpoint, String method, Map<String, String> commonParams,
                          Map<String, String> specificParams) {
        Map<String, String> all = new HashMap<String, String>();
        // specificParams are added second, so they override a common parameter with the same key.
        all.putAll(commonParams);
        all.putAll(specificParams);
        // A Signature already in the inputs is dropped, so it is neither signed nor duplicated in
        // the URL.
        all.remove("Signature");

        List<String> keys = new ArrayList<String>(all.keySet());
        // Natural String order is case-sensitive by UTF-16 code unit.
        Collections.sort(keys);
        StringBuilder query = new StringBuilder();
        for (String key : keys) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(percentEncode(key)).append('=').append(percentEncode(all.get(key)));
        }

        // Example for GET: the query a=1&b=2 becomes GET&%2F&a%3D1%26b%3D2, so the query is
        // encoded a second time inside the string to sign.
        String stringToSign = method + "&" + percentEncode("/") + "&" + percentEncode(query.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((accessKeySecret + "&").getBytes("UTF-8"), "HmacSHA1"));
            byte[] signData = mac.doFinal(stringToSign.getBytes("UTF-8"));
            String signature = Base64.encodeToString(signData, Base64.NO_WRAP);
            // The URL carries the query encoded once, and the Base64 signature is encoded because
            // it may contain +, / and =.
            return endpoint + "?" + query + "&Signature=" + percentEncode(signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String percentEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, and the replacements convert it to RFC 3986: "a b*~"
            // becomes a+b*%7E and then a%20b%2A~.
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
