package com.aliyun.vodplayer.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 阻塞的 HTTP GET。非 2xx 的回应包成 {"StatusCode": 状态码, "ResponseStr": 回应内容}。
 */
public class HttpClientUtil {

    private static final int TIMEOUT_MS = 10000;

    public static String doHttpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int statusCode = connection.getResponseCode();
            if (statusCode >= 200 && statusCode < 300) {
                return readAll(connection.getInputStream());
            }
            InputStream errorStream = connection.getErrorStream();
            JSONObject error = new JSONObject();
            error.put("StatusCode", statusCode);
            error.put("ResponseStr", errorStream == null ? "" : readAll(errorStream));
            return error.toString();
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
