/*
 * Builds the query parameters for the play-info request and signs them with a salt, the play key.
 * buildParams fills the fixed client fields and the video id, and computes PlaySign over exactly
 * those entries through sign. Only after that does it add PlaySign and Action, so neither of those
 * two keys is part of the signed string.
 */
package com.aliyun.vodplayer.internal.source.datasource.request;

import com.aliyun.vodplayer.utils.EncodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayInfoParams {

    private String videoId;
    private String signSalt;

    public PlayInfoParams(String videoId, String playKey) {
        this.videoId = videoId;
        this.signSalt = playKey;
    }

    private String sign(Map<String, String> params) {

        List<String> paramKeys = new ArrayList<String>();
        paramKeys.addAll(params.keySet());
        // Keys are sorted so that the signature does not depend on HashMap iteration order.
        Collections.sort(paramKeys);

        LinkedHashMap<String, String> sortedParams
                = new LinkedHashMap<String, String>();
        for (int i = 0; i < paramKeys.size(); i++) {
            String key = paramKeys.get(i);
            sortedParams.put(key, params.get(key));
        }

        // LinkedHashMap.toString yields {k=v, k2=v2}; removing spaces and turning any colons into
        // '=' gives, for example, {Channel=Android,ClientTS=1}, braces included, as the string to
        // encode.
        String baseStr = sortedParams.toString()
                .replace(":", "=")
                .replace(" ", "");
        String encodedStr = EncodeUtils.getBase64(baseStr);

        // Any line breaks in the Base64 output are stripped so that the digest covers one
        // continuous string.
        encodedStr = encodedStr.replaceAll("\n", "").replaceAll("\r", "");

        // The salt is appended after encoding, and the MD5 of encoded-plus-salt becomes the
        // signature.
        encodedStr = encodedStr + signSalt;

        return EncodeUtils.getMD5(encodedStr);
    }

    /**
     * 构造播放信息请求参数
     *
     * @return 参数Map
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Channel", "Android");
        // A millisecond timestamp, so each call to buildParams produces a different signature.
        params.put("ClientTS", System.currentTimeMillis() + "");
        params.put("ClientVersion", "0.0.1");
        params.put("SignVersion", "0.0.1");
        params.put("VideoId", videoId);
        String playSign = sign(params);
        params.put("PlaySign", playSign);
        params.put("Action", "GetVideoPlayInfo");
        return params;
    }
}
