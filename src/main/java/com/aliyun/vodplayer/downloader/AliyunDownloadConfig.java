/*
 * Holds two plain settings for downloads, the save directory and the secret image path used for
 * encrypted downloads, with no checks on either value.
 */
package com.aliyun.vodplayer.downloader;

/**
 * 下载设置：保存目录与加密下载用的密钥图片
 */
public class AliyunDownloadConfig {

    private String downloadDir;
    private String secretImagePath;

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setSecretImagePath(String secretImagePath) {
        this.secretImagePath = secretImagePath;
    }

    public String getSecretImagePath() {
        return secretImagePath;
    }
}
