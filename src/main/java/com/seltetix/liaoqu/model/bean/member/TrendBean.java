/*
 * Holds one feed post, filled from JSON through the annotated keys. A single pictures string
 * serves two layouts: when videoId is set it reads as "cover|url", and otherwise as a
 * "|"-separated list of image paths. isVideo decides which reading getVideoCover, getVideoUrl and
 * getPictures apply. Other getters turn raw values into display forms: createtime seconds become
 * relative time, status "0" becomes a pending-review label, and isLike "1" or "0" becomes a
 * boolean.
 */
package com.seltetix.liaoqu.model.bean.member;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.seltetix.liaoqu.util.DateUtils;
import com.seltetix.liaoqu.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TrendBean {

    private String id;
    @SerializedName("user_id")
    private String userId;
    private String nickname;
    @SerializedName("head_img")
    private String avatar;
    private String title;
    @SerializedName("photo_wall")
    private String pictures;
    @SerializedName("video_id")
    private String videoId;

    private String location;
    private String status;
    @SerializedName("createtime")
    private String createTime;
    @SerializedName("gift_num")
    private String giftNum;
    @SerializedName("like_num")
    private String likeNum;
    @SerializedName("is_like")
    private String isLike;
    @SerializedName("photo_background")
    private String background;


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * A post counts as a video whenever videoId is non-empty, whatever pictures holds.
     */
    public boolean isVideo() {
        return !TextUtils.isEmpty(videoId);
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoCover() {
        // Non-video posts and empty pictures give "". Splitting non-empty text yields at least one
        // part, so the first part is the cover; "c.jpg|v.mp4" gives "c.jpg".
        if (!isVideo() || TextUtils.isEmpty(pictures)) {
            return "";
        }
        // For a video, pictures holds "cover|url"
        return pictures.split("\\|").length > 0 ? pictures.split("\\|")[0] : pictures;
    }

    public String getVideoUrl() {
        // Needs at least two parts: "c.jpg|v.mp4" gives "v.mp4", while "c.jpg" alone gives "". Any
        // parts after the second are ignored.
        if (!isVideo() || TextUtils.isEmpty(pictures) || pictures.split("\\|").length <= 1) return "";
        return pictures.split("\\|").length > 1 ? pictures.split("\\|")[1] : "";
    }

    /**
     * Lists every field except videoId and background.
     */
    @Override
    public @NonNull
    String toString() {
        return "TrendBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", title='" + title + '\'' +
                ", pictures='" + pictures + '\'' +
                ", location='" + location + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                ", giftNum='" + giftNum + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", isLike='" + isLike + '\'' +
                '}';
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Stores "1" or "0", the same string form the JSON uses and getIsLike reads.
     */
    public void setIsLike(boolean isLike) {
        this.isLike = isLike ? "1" : "0";
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return UrlUtils.buildUrlWithSuffix(avatar, "_100_100.");
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPictures() {
        // A video post yields a single entry, the video URL (possibly ""), not the cover. Empty
        // pictures give a new mutable list; otherwise the list is the fixed-size result of the
        // split.
        if (isVideo()) return Collections.singletonList(getVideoUrl());
        if (TextUtils.isEmpty(pictures)) return new ArrayList<>();
        return Arrays.asList(pictures.split("\\|"));
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        // Only "0" maps to "待审核"; any other value, null included, gives "".
        return "0".equals(status) ? "待审核" : "";
    }

    public String getCreateTime() {
        // createtime holds Unix seconds, multiplied by 1000 to get milliseconds and compared with
        // the current time. A null or non-numeric value throws from parseLong.
        return DateUtils.getRelativeTimeFromMillis(Long.parseLong(createTime) * 1000, System.currentTimeMillis(), "MM-dd", 10);
    }


    public String getGiftNum() {
        return giftNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public boolean getIsLike() {
        // Null or empty gives false; only exactly "1" gives true.
        return !TextUtils.isEmpty(isLike) && isLike.equals("1");
    }

    public String getBackground() {
        return UrlUtils.completeUrl(background);
    }
}
