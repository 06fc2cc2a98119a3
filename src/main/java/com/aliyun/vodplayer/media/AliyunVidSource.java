/*
 * Mutable playback source carrying a vid, the acId, acKey and stsToken credentials, authInfo, a
 * domain and region, and a quality. Unlike the other sources it has no builder: callers fill it
 * through setters, which store values as given with no null or empty checks.
 */
package com.aliyun.vodplayer.media;

/**
 * vid + STS 凭证的播放源
 */
public class AliyunVidSource {

    private String vid;
    private String acId;
    private String acKey;
    private String stsToken;
    private String authInfo;
    private String domain;
    private String domainRegion;
    private String quality;
    private boolean forceQuality;

    /**
     * Getters return the fields directly, so every holder of the same instance sees later setter
     * changes.
     */
    public String getVid() {
        return vid;
    }

    public String getAcId() {
        return acId;
    }

    public String getAcKey() {
        return acKey;
    }

    public String getStsToken() {
        return stsToken;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public String getDomain() {
        return domain;
    }

    public String getDomainRegion() {
        return domainRegion;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isFourceQuality() {
        return forceQuality;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAcKey(String acKey) {
        this.acKey = acKey;
    }

    public void setStsToken(String stsToken) {
        this.stsToken = stsToken;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDomainRegion(String domainRegion) {
        this.domainRegion = domainRegion;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
