// Stand-in for the Aliyun VOD upload SDK client com.alibaba.sdk.android.vod.upload.VODUploadClientImpl.
// Each queued file is started (the app gives it its upload auth and address in onUploadStarted) and
// sent on a worker thread with an HTTP PUT to the address, whose base64 JSON names Endpoint, Bucket
// and FileName (Endpoint + Bucket + "/" + FileName); the outcome reaches the callback on the main
// thread. A file without auth and address, or one that the address does not take, fails. When the
// system property "vodupload.trustedCert" names a certificate file, that certificate alone is trusted.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alivc.player.downloader.Downloader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VODUploadClientImpl implements VODUploadClient {

    private final List<UploadFileInfo> queue = new ArrayList<>();
    private final OkHttpClient client = Downloader.client(System.getProperty("vodupload.trustedCert"));
    private final Handler main = new Handler(Looper.getMainLooper());
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        queue.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuthAndAddress(uploadAuth, uploadAddress);
    }

    @Override
    public void start() {
        List<UploadFileInfo> files = new ArrayList<>(queue);
        queue.clear();
        for (UploadFileInfo info : files) {
            upload(info);
        }
    }

    private void upload(UploadFileInfo info) {
        callback.onUploadStarted(info);
        if (TextUtils.isEmpty(info.getUploadAuth()) || TextUtils.isEmpty(info.getUploadAddress())) {
            callback.onUploadFailed(info, "NoUploadAuth", "no upload auth and address for " + info.getFilePath());
            return;
        }
        File file = new File(info.getFilePath());
        new Thread(() -> {
            String error = send(info.getUploadAddress(), file);
            main.post(() -> {
                if (error != null) {
                    callback.onUploadFailed(info, "UploadFailed", error);
                    return;
                }
                // Progress is reported only once here, at the full size after the PUT has
                // finished, while the SDK reports it repeatedly as the upload goes.
                callback.onUploadProgress(info, file.length(), file.length());
                callback.onUploadSucceed(info);
            });
        }, "VODUpload").start();
    }

    /** PUTs the file to the address; null when it was taken, else what went wrong. */
    private String send(String uploadAddress, File file) {
        try {
            JSONObject address = new JSONObject(new String(Base64.decode(uploadAddress, Base64.DEFAULT), StandardCharsets.UTF_8));
            Request put = new Request.Builder()
                    .url(address.getString("Endpoint") + address.getString("Bucket") + "/" + address.getString("FileName"))
                    .put(RequestBody.create(MediaType.parse("video/mp4"), file)).build();
            try (Response response = client.newCall(put).execute()) {
                return response.isSuccessful() ? null : "HTTP " + response.code();
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return String.valueOf(e.getMessage());
        }
    }
}
