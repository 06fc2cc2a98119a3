/*
 * Performs a blocking GET over HTTP or HTTPS and returns the body as a UTF-8 string. doHttpGet can
 * change the port, can install a socket factory from trusting, and then reads the response through
 * readAll. A failed status is returned as JSON text instead of being thrown, so callers must
 * inspect the string to tell success from failure. Once the try block is entered, the connection
 * is disconnected on every exit, whether normal or exceptional.
 */
package com.aliyun.vodplayer.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 阻塞的 HTTP GET。非 2xx 的回应包成 {"StatusCode": 状态码, "ResponseStr": 回应内容}。
 * 对着服务的替身运行时，系统属性 "vodplayer.port" 给出未写端口的地址所用的端口，
 * "vodplayer.trustedCert" 给出所信任的证书文件。
 */
public class HttpClientUtil {

    /**
     * Used as both the connect timeout and the read timeout, so each phase can wait up to 10
     * seconds before a SocketTimeoutException.
     */
    private static final int TIMEOUT_MS = 10000;

    public static String doHttpGet(String url) throws Exception {
        URL target = new URL(url);
        String port = System.getProperty("vodplayer.port");
        if (port != null && target.getPort() < 0) {
            target = new URL(target.getProtocol(), target.getHost(), Integer.parseInt(port), target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        String trustedCert = System.getProperty("vodplayer.trustedCert");
        // A plain http connection ignores the certificate property. For https, the trust anchors
        // are replaced by the single certificate read from that file.
        if (trustedCert != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(trusting(trustedCert).getSocketFactory());
        }
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int statusCode = connection.getResponseCode();
            // Only 200–299 returns the raw body. Any other status, for example 404, yields text
            // such as {"StatusCode":404,"ResponseStr":"..."}.
            if (statusCode >= 200 && statusCode < 300) {
                return readAll(connection.getInputStream());
            }
            // getErrorStream can return null when there is no body, so ResponseStr falls back to
            // an empty string instead of failing.
            InputStream errorStream = connection.getErrorStream();
            JSONObject error = new JSONObject();
            error.put("StatusCode", statusCode);
            error.put("ResponseStr", errorStream == null ? "" : readAll(errorStream));
            return error.toString();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Builds a TLS context whose only trust anchor is the X.509 certificate in certPath, and does
     * so on every call. load(null, null) creates an empty store, and it must come before
     * setCertificateEntry, which throws on an uninitialised store.
     */
    private static SSLContext trusting(String certPath) throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        try (InputStream in = new FileInputStream(certPath)) {
            trustStore.setCertificateEntry("trusted", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trustStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then decodes all the bytes as
     * UTF-8. The stream is closed even when reading throws.
     */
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
