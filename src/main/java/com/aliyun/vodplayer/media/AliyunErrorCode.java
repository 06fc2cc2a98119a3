/*
 * Fixed list of error codes shared by playback and download, each pairing a number with an English
 * description.
 */
package com.aliyun.vodplayer.media;

/**
 * 播放器与下载的错误码
 */
public enum AliyunErrorCode {
    ALIVC_ERROR_NO_INPUTFILE(4004, "No input file or no playable stream"),
    ALIVC_ERR_NO_NETWORK(4014, "Network is unavailable"),
    ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE(4107, "The secret image file for encrypted download is missing"),
    ALIVC_ERR_DOWNLOAD_NO_PERMISSION(4112, "Download is not allowed for this video"),
    ALIVC_ERR_DOWNLOAD_NO_MATCH(4115, "No stream matches the requested quality and format"),
    ALIVC_ERR_REQUEST_ERROR(4500, "The server returned an error"),
    ALIVC_ERR_DATA_ERROR(4501, "The server returned invalid data");

    /**
     * Going by their descriptions, codes in the 4100 range are download errors, 4500 and 4501 are
     * server responses, and the rest are input and network errors.
     */
    private final int code;
    private final String description;

    AliyunErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
