// Stand-in for AlivcPlayer's native downloader com.alivc.player.downloader.Downloader. It fetches
// the URL with OkHttp into the save path on a worker thread and reports through IDownloadHandler
// the status codes that MediaDownloader reads: what 9 with 26/13 start, 24 progress
// {"url","progress"}, 26/16 m3u8 segment index {"url","index"}, 26/12 complete, 26/14 stop and
// 25 error {"url","msg"}. An m3u8 playlist is saved with its segments in the folder of its name.
// It cannot decrypt Aliyun-encrypted streams: the source key is kept but not applied. When the
// system property "vodplayer.trustedCert" names a certificate file, that certificate alone is trusted.
package com.alivc.player.downloader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

    private static final int WHAT_STATUS = 9;
    private static final int STATUS_PROGRESS = 24;
    private static final int STATUS_ERROR = 25;
    private static final int STATUS_INFO = 26;
    private static final int INFO_COMPLETE = 12;
    private static final int INFO_START = 13;
    private static final int INFO_STOP = 14;
    private static final int INFO_M3U8_INDEX = 16;
    /** Error types, as the player's error codes: no network, and a request the server refused. */
    private static final int ERROR_NO_NETWORK = 4014;
    private static final int ERROR_REQUEST = 4500;

    private final IDownloadHandler handler;
    private final OkHttpClient client = client(System.getProperty("vodplayer.trustedCert"));
    private String mp4Path;
    private String m3u8Name;
    private String m3u8Dir;
    private String sourceKey;
    private int circleCount;
    private volatile boolean stopped;

    public Downloader(IDownloadHandler handler) {
        this.handler = handler;
    }

    public void setSaveMp4Path(String path) {
        mp4Path = path;
    }

    public void setSaveM3u8Path(String name, String dir) {
        m3u8Name = name;
        m3u8Dir = dir;
    }

    public void setDownloadSourceKey(String key, int circleCount) {
        this.sourceKey = key;
        this.circleCount = circleCount;
    }

    /** Starts the download from segment index (m3u8) and returns 0 at once. */
    public int startDownloadMedia(String url, String format, int index) {
        stopped = false;
        new Thread(() -> download(url, format, index), "Downloader").start();
        return 0;
    }

    public void stopDownloadMedia() {
        stopped = true;
    }

    /** Deletes what was downloaded to the save path (and the m3u8 segment folder). */
    public void clearDownloadMedias() {
        if (mp4Path != null) {
            new File(mp4Path).delete();
        }
        if (m3u8Dir != null && m3u8Name != null) {
            File folder = new File(m3u8Dir, m3u8Name);
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            folder.delete();
        }
    }

    /** An OkHttp client that trusts only the certificate in that file, or the default one for null. */
    public static OkHttpClient client(String trustedCert) {
        if (trustedCert == null) {
            return new OkHttpClient();
        }
        try (InputStream in = new FileInputStream(trustedCert)) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            trustStore.setCertificateEntry("trusted", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trustStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            return new OkHttpClient.Builder()
                    .sslSocketFactory(context.getSocketFactory(), (X509TrustManager) trust.getTrustManagers()[0]).build();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void download(String url, String format, int index) {
        handler.onStatus(WHAT_STATUS, STATUS_INFO, INFO_START, url);
        try {
            if ("m3u8".equalsIgnoreCase(format)) {
                downloadPlaylist(url, index);
            } else {
                fetch(url, new File(mp4Path), url);
            }
        } catch (HttpException e) {
            error(ERROR_REQUEST, url, e.getMessage());
            return;
        } catch (IOException e) {
            if (!stopped) {
                error(ERROR_NO_NETWORK, url, e.getMessage());
                return;
            }
        }
        handler.onStatus(WHAT_STATUS, STATUS_INFO, stopped ? INFO_STOP : INFO_COMPLETE, url);
    }

    /** Saves the playlist at the save path with its segments in the folder next to it. */
    private void downloadPlaylist(String url, int index) throws IOException {
        String playlist = body(url);
        File folder = new File(m3u8Dir, m3u8Name);
        folder.mkdirs();
        List<String> segments = new ArrayList<>();
        StringBuilder local = new StringBuilder();
        for (String line : playlist.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                local.append(line).append('\n');
            } else {
                local.append(m3u8Name).append('/').append(segments.size()).append(".ts\n");
                segments.add(HttpUrl.parse(url).resolve(trimmed).toString());
            }
        }
        writeText(new File(mp4Path), local.toString());
        for (int i = index; i < segments.size() && !stopped; i++) {
            fetch(segments.get(i), new File(folder, i + ".ts"), null);
            handler.onStatus(WHAT_STATUS, STATUS_INFO, INFO_M3U8_INDEX,
                    "{\"url\":" + JSONObject.quote(url) + ",\"index\":" + (i + 1) + "}");
            progress(url, (i + 1) * 100 / segments.size());
        }
    }

    /** Streams the URL into target; reports progress for progressUrl when it is not null. */
    private void fetch(String url, File target, String progressUrl) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code() + " for " + url);
            }
            long total = response.body().contentLength();
            long done = 0;
            int reported = -1;
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!stopped && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progressUrl != null && percent > reported) {
                        reported = percent;
                        progress(progressUrl, percent);
                    }
                }
            }
        }
    }

    private String body(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    private static void writeText(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private void progress(String url, int percent) {
        handler.onStatus(WHAT_STATUS, STATUS_PROGRESS, percent,
                "{\"url\":" + JSONObject.quote(url) + ",\"progress\":" + percent + "}");
    }

    private void error(int type, String url, String message) {
        handler.onStatus(WHAT_STATUS, STATUS_ERROR, type,
                "{\"url\":" + JSONObject.quote(url) + ",\"msg\":" + JSONObject.quote(String.valueOf(message)) + "}");
    }

    private static class HttpException extends IOException {
        HttpException(String message) {
            super(message);
        }
    }
}
