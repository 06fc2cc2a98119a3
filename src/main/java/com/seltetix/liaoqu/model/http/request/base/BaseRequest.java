/*
 * Base for signed API requests: the constructor seeds a parameter map with timestamp and nonce,
 * subclasses add their fields in addParams, and getBody or getPartBody signs the whole map and
 * then adds the sign entry. The signature is computed before sign is put in, so the signature does
 * not cover itself.
 */
package com.seltetix.liaoqu.model.http.request.base;

import android.text.TextUtils;

import com.seltetix.liaoqu.util.SignUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求的基类，使用进行了签名
 */

public class BaseRequest {
    public static final String SIGN = "sign";
    public static final String NONCE = "nonce";
    public static final String TIMESTAMP = "timestamp";
    public String sign;
    private String timestamp;
    private String nonce;
    public Map<String, String> requestParams;

    public BaseRequest() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        // getTimeInMillis counts from the epoch whatever the time zone, so this is whole seconds,
        // e.g. 12345 ms gives "12".
        timestamp = String.valueOf(calendar.getTimeInMillis() / 1000);
        nonce = String.valueOf(System.currentTimeMillis());
        requestParams = new HashMap<>();
        requestParams.put(TIMESTAMP, timestamp);
        requestParams.put(NONCE, nonce);
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Hook that subclasses override to put their own fields; it does nothing here.
     */
    public void addParams() {
    }

    public Map<String, String> getBody() {
        // Call once per instance: a second call runs addParams again and signs a map that already
        // holds the previous sign entry.
        addParams();
        sign = SignUtils.generateSign(requestParams);
        requestParams.put(SIGN, sign);
        return requestParams;
    }

    public Map<String, RequestBody> getPartBody() {
        addParams();
        sign = SignUtils.generateSign(requestParams);
        requestParams.put(SIGN, sign);
        Map<String, RequestBody> params = new HashMap<>();
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            // Every value, the signature included, becomes a multipart/form-data part under its
            // key.
            params.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue()));
        }
        return params;
    }

    public void addParam(String key, String value) {
        // Null or empty values are skipped, unlike the direct puts that subclasses make.
        if (!TextUtils.isEmpty(value)) {
            requestParams.put(key, value);
        }
    }
}
