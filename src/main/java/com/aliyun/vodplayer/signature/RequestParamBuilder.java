/*
 * Produces the common parameters every signed request carries: response format, API version,
 * access key id, signature method and version, a nonce and a timestamp. UrlSigner.signUrl takes
 * such a map as commonParams and signs with HMAC-SHA1, the method named here.
 */
package com.aliyun.vodplayer.signature;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 阿里云 OpenAPI (RPC) 的公共请求参数。Version 默认为 MTS 的 2014-06-18，调用方可以改写。
 */
public class RequestParamBuilder {

    private String accessKeyId;

    public RequestParamBuilder(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
    }

    /**
     * 返回可修改的 Map
     */
    public Map<String, String> buildCommonParams() {
        // Uses a fresh formatter per call, in UTC with the US locale for ASCII digits;
        // SimpleDateFormat isn't thread-safe, so it isn't shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Map<String, String> params = new HashMap<String, String>();
        params.put("Format", "JSON");
        params.put("Version", "2014-06-18");
        params.put("AccessKeyId", accessKeyId);
        params.put("SignatureMethod", "HMAC-SHA1");
        params.put("SignatureVersion", "1.0");
        // Each call gets its own random UUID as the nonce.
        params.put("SignatureNonce", UUID.randomUUID().toString());
        params.put("Timestamp", format.format(new Date()));
        return params;
    }
}
