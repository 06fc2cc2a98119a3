// Stand-in for the Aliyun VOD upload SDK client com.alibaba.sdk.android.vod.upload.VODUploadClientImpl.
// The upload server is not here: each queued file is started (the app gives it its upload auth and
// address in onUploadStarted), read through with progress reports, and accepted. A file without
// auth and address, or one that cannot be read, fails.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

    private static final int CHUNK_SIZE = 64 * 1024;

    private final List<UploadFileInfo> queue = new ArrayList<>();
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
        long total = file.length();
        long uploaded = 0;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[CHUNK_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                callback.onUploadProgress(info, uploaded, total);
            }
        } catch (IOException e) {
            callback.onUploadFailed(info, "FileReadError", e.getMessage());
            return;
        }
        callback.onUploadSucceed(info);
    }
}
