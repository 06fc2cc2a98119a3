/*
 * Holds another user's profile as Gson reads it. SerializedName maps snake_case keys such as
 * user_id and user_label to fields, and every value except followed stays a string. Avatar and
 * background pass through UrlUtils.completeUrl on each read. Photo and label are returned unsplit,
 * so callers split the album on the pipe and the labels on the comma; for example, "a,b,c" gives
 * three names.
 */
package com.seltetix.liaoqu.model.bean.user;

import com.google.gson.annotations.SerializedName;
import com.seltetix.liaoqu.util.UrlUtils;

/**
 * Another user's profile. photo holds the album as "url|url|..."; user_label the label names as
 * "a,b,c"; price the video call price per minute.
 */
public class UserDetailBean {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("bind_id")
    private String bindId;
    private String nickname;
    @SerializedName("head_img")
    private String avatar;
    @SerializedName("photo_background")
    private String background;
    private String introduce;
    private String sex;
    private String age;
    private String locality;
    private String level;
    private String fans;
    @SerializedName("user_label")
    private String label;
    private String price;
    private String photo;
    /**
     * Read straight from the followed key, with no annotation. A missing key leaves it false.
     */
    private boolean followed;

    public String getUserId() {
        return userId;
    }

    public String getBindId() {
        return bindId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return UrlUtils.completeUrl(avatar);
    }

    public String getBackground() {
        return UrlUtils.completeUrl(background);
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getLocality() {
        return locality;
    }

    public String getLevel() {
        return level;
    }

    public String getFans() {
        return fans;
    }

    public String getLabel() {
        return label;
    }

    public String getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isFollowed() {
        return followed;
    }
}
