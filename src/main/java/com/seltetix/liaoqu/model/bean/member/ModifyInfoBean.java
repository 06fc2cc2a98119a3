/*
 * Holds the saved profile for the edit screen. The avatar and background fields differ from their
 * JSON keys through SerializedName, and both pass through UrlUtils.completeUrl on read; the other
 * fields come back as stored.
 */
package com.seltetix.liaoqu.model.bean.member;

import com.google.gson.annotations.SerializedName;
import com.seltetix.liaoqu.util.UrlUtils;

/**
 * The profile as last saved, for the edit screen. sex is "男" or "女", birthday "yyyy-MM-dd",
 * locality "province-city".
 */
public class ModifyInfoBean {

    private String nickname;
    private String introduce;
    private String sex;
    private String birthday;
    private String locality;
    /**
     * Gson fills avatar from the head_img key. The key in the annotation, not the field name, must
     * match what the server sends.
     */
    @SerializedName("head_img")
    private String avatar;
    @SerializedName("photo_background")
    private String background;

    public String getNickname() {
        return nickname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLocality() {
        return locality;
    }

    public String getAvatar() {
        return UrlUtils.completeUrl(avatar);
    }

    public String getBackground() {
        return UrlUtils.completeUrl(background);
    }
}
