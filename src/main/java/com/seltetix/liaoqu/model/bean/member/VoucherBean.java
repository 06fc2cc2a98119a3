/*
 * Holds the result of requesting a video upload: the upload address, the video id, the request id
 * and the upload auth string. The fields are named in PascalCase with no renaming annotations, so
 * any name-based mapping sees these exact names.
 */
package com.seltetix.liaoqu.model.bean.member;

public class VoucherBean {

    private String UploadAddress;
    private String VideoId;
    private String RequestId;

    /**
     * Lists all four fields, including UploadAuth, which is declared below this method.
     */
    @Override
    public String toString() {
        return "VoucherBean{" +
                "UploadAddress='" + UploadAddress + '\'' +
                ", VideoId='" + VideoId + '\'' +
                ", RequestId='" + RequestId + '\'' +
                ", UploadAuth='" + UploadAuth + '\'' +
                '}';
    }

    /**
     * An ordinary field like the other three, with a plain getter and setter below.
     */
    private String UploadAuth;

    public String getUploadAddress() {
        return UploadAddress;
    }

    public void setUploadAddress(String UploadAddress) {
        this.UploadAddress = UploadAddress;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public String getUploadAuth() {
        return UploadAuth;
    }

    public void setUploadAuth(String UploadAuth) {
        this.UploadAuth = UploadAuth;
    }
}
