// Stand-in for the Aliyun VOD upload SDK class com.alibaba.sdk.android.vod.upload.VODUploadCallback:
// the stages of an upload, reported to the app.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public abstract class VODUploadCallback {

    public void onUploadSucceed(UploadFileInfo info) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    public void onUploadTokenExpired() {
    }

    /** The place to give the file its upload auth and address. */
    public void onUploadStarted(UploadFileInfo info) {
    }
}
