// Stand-in for the Aliyun VOD upload SDK class com.alibaba.sdk.android.vod.upload.model.VodInfo: the
// title and description of an uploaded video.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

    private String title;
    private String desc;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
