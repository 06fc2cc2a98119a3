/*
 * Holds the user's own profile page as Gson reads it. SerializedName maps snake_case JSON keys to
 * camelCase fields; most values stay strings, and only levelEndPer, disturb and compere are typed.
 * Avatar and background go through UrlUtils.completeUrl on each read. The album string in photo is
 * returned unsplit, so callers split it on the pipe.
 */
package com.seltetix.liaoqu.model.bean.member;

import com.google.gson.annotations.SerializedName;
import com.seltetix.liaoqu.util.UrlUtils;

/**
 * The user's own profile page. ident "1" is verified and "0" under review; photo holds the album
 * as "url|url|..."; level_end_per is the progress to the next level from 0 to 1.
 */
public class PersonalBean {

    @SerializedName("user_id")
    private String userId;
    private String nickname;
    @SerializedName("head_img")
    private String avatar;
    @SerializedName("photo_background")
    private String background;
    private String introduce;
    private String score;
    @SerializedName("need_exp")
    private String needExp;
    private String concern;
    private String level;
    /**
     * Stored as a float so a progress bar can scale it directly; for example, 0.25 means a quarter
     * of the way to the next level.
     */
    @SerializedName("level_end_per")
    private float levelEndPer;
    private String money;
    private String ident;
    private String photo;
    /**
     * Unlike ident, which stays the string "1" or "0", is_disturb and is_compere are read as JSON
     * booleans.
     */
    @SerializedName("is_disturb")
    private boolean disturb;
    @SerializedName("is_compere")
    private boolean compere;

    public String getUserId() {
        return userId;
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

    public String getScore() {
        return score;
    }

    public String getNeedExp() {
        return needExp;
    }

    public String getConcern() {
        return concern;
    }

    public String getLevel() {
        return level;
    }

    public float getLevelEndPer() {
        return levelEndPer;
    }

    public String getMoney() {
        return money;
    }

    public String getIdent() {
        return ident;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isDisturb() {
        return disturb;
    }

    public boolean isCompere() {
        return compere;
    }
}
