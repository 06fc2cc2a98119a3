/*
 * Holds one user of a follow, fan or block list as Gson reads it. Nickname and introduce also have
 * setters, so a row made on the device can be filled in. A row counts as staff exactly when its
 * user id is null or empty, which isStaff checks. Avatar and background go through
 * UrlUtils.completeUrl on read.
 */
package com.seltetix.liaoqu.model.bean.relation;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.seltetix.liaoqu.util.UrlUtils;

/**
 * A user in a follow, fan or block list. status 1 is busy and 2 offline; createtime is in seconds.
 * The staff row is made on the device and has no user id.
 */
public class RelationListBean {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("bind_id")
    private String bindId;
    private String nickname;
    private String introduce;
    @SerializedName("head_img")
    private String avatar;
    @SerializedName("photo_background")
    private String background;
    private String sex;
    private String age;
    private String level;
    private int status;
    private String createtime;

    /**
     * An empty string counts as well as null, because TextUtils.isEmpty covers both. Any row with
     * a non-empty userId is a normal user, whatever its other fields hold.
     */
    public boolean isStaff() {
        return TextUtils.isEmpty(userId);
    }

    public String getUserId() {
        return userId;
    }

    public String getBindId() {
        return bindId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAvatar() {
        return UrlUtils.completeUrl(avatar);
    }

    public String getBackground() {
        return UrlUtils.completeUrl(background);
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }
}
