/*
 * Represents one user card in an index list, filled from JSON by field name, with userLabel taken
 * from the user_label key. Getters turn raw server strings into display text: the avatar path gets
 * a size suffix through UrlUtils, the status and do-not-disturb flags combine into one Chinese
 * status word, the rate becomes a percentage and the price gets a unit. getItemType reuses the
 * derived status to choose between the FREE and NORMAL layout types for a multi-item list adapter.
 */
package com.seltetix.liaoqu.model.bean.index;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.seltetix.liaoqu.util.UrlUtils;

import java.util.Arrays;
import java.util.List;

public class IndexBean implements MultiItemEntity {

    /**
     * The only two values getItemType returns.
     */
    public static final int FREE = 0;
    public static final int NORMAL = 1;

    private String user_id;
    private String head_img;
    private String status;
    private String is_disturb;
    private String is_compere;
    private String locality;
    private String score;
    private String bind_id;
    private String nickname;
    private String locality_province;
    private String locality_city;
    private String introduce;
    private String price;
    private String rate;
    private String level;
    private String photo_background;
    /**
     * Holds a comma-separated label string; getUserLabel splits it and getLabelString returns it
     * whole.
     */
    @SerializedName("user_label")
    private String userLabel;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Each avatar getter builds from the same stored path and differs only in the size suffix
     * passed to UrlUtils; setHead_img stores the raw path.
     */
    public String getHead_img() {
        return UrlUtils.buildUrlWithSuffix(head_img, "_600_600.");
    }

    public String getAvatar300() {
        return UrlUtils.buildUrlWithSuffix(head_img, "_300_300.");
    }

    public String getSmallAvatar() {
        return UrlUtils.buildUrlWithSuffix(head_img, "_100_100.");
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Combines two fields: free only when is_disturb is "0" and status is "1", chatting when
     * is_disturb is "0" and status is "2". Any other pair, null fields included, gives the
     * do-not-disturb label; for example, is_disturb "1" with status "1" gives "勿扰".
     */
    public String getStatus() {

        if ("0".equals(is_disturb) && "1".equals(status)) {
            return "空闲";
        } else if ("0".equals(is_disturb) && "2".equals(status)) {
            return "在聊";
        } else {
            return "勿扰";
        }

    }

    /**
     * Compares against the free label that getStatus returns, so the two strings must stay
     * identical.
     */
    public boolean isFree() {
        return TextUtils.equals("空闲", getStatus());
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_disturb() {
        return is_disturb;
    }

    public boolean isCompere() {

        // Every value other than "0", null included, counts as compere.
        return !"0".equals(is_compere);
    }

    public void setIs_disturb(String is_disturb) {
        this.is_disturb = is_disturb;
    }

    public String getLocality() {

        // A null or empty locality shows the placeholder "保密".
        return TextUtils.isEmpty(locality) ? "保密" : locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    public String getLevel() {
        // Prefixes the raw level, so "3" shows as "VIP3".
        return "VIP" + level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getLocality_province() {
        return locality_province;
    }

    public void setLocality_province(String locality_province) {
        this.locality_province = locality_province;
    }

    public String getLocality_city() {
        return locality_city;
    }

    public void setLocality_city(String locality_city) {
        this.locality_city = locality_city;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPrice() {
        // Appends the unit to the raw price, so "20" becomes "20豆·分钟".
        return price + "豆·分钟";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * A null or empty rate gives "". Traced: "0.85" splits into "0" and "85" and gives "85%";
     * "1.00" starts with "1" and gives "100%"; "0" has no dot and gives "0%".
     */
    public String getRate() {
        if (TextUtils.isEmpty(rate)) {
            return "";
        }
        // Shows the digits after the decimal point as a percentage, 100% for a whole 1 and 0% for a
        // whole 0
        return rate.split("\\.")[0].equals("1") ? "100%" : rate.contains(".") ? rate.split("\\.")[1] + "%" : "0%";
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLabelString() {
        return userLabel;
    }

    public List<String> getUserLabel() {
        // Splits the comma-separated labels; the list Arrays.asList returns is fixed-size, so
        // callers cannot add or remove entries.
        return Arrays.asList(userLabel.split(","));
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    @Override
    public int getItemType() {
        // Free users get the FREE layout; every other status gets NORMAL.
        return isFree() ? FREE : NORMAL;
    }

    public String getPhoto_background() {
        // The background image goes through completeUrl rather than getting a size suffix.
        return UrlUtils.completeUrl(photo_background);
    }

    public void setPhoto_background(String photo_background) {
        this.photo_background = photo_background;
    }
}
