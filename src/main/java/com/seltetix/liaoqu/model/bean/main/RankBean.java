/*
 * Holds one ranking entry as raw server strings and derives display values as they are read. Charm
 * is computed from total, the status label from two flags, and the city from locality, while image
 * paths become full URLs through UrlUtils.
 */
package com.seltetix.liaoqu.model.bean.main;

import com.seltetix.liaoqu.util.UrlUtils;

public class RankBean {

    private String user_id;
    private String head_img;
    private String status;
    private String is_disturb;
    private String is_compere;
    private String locality;
    private String score;
    private String bind_id;
    private String nickname;
    private String price;
    private String photo_background;

    public String getTotal() {
        return total;
    }

    /**
     * Parses total as a float, multiplies it by 100 and formats it with no decimals in the default
     * locale. For example, "0.357" becomes about 35.7, which rounds to "36". total must hold a
     * number.
     */
    public String getCharm() {
        float total_out = Float.parseFloat(total) * 100;
        return String.format("%.0f", total_out);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String total;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Adds the 100x100 size suffix, while getHead_img only completes the path.
     */
    public String getSmallAvatar() {
        return UrlUtils.buildUrlWithSuffix(head_img, "_100_100.");
    }

    public String getHead_img() {
        return UrlUtils.completeUrl(head_img);
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Uses the same mapping as the card bean: free needs is_disturb "0" with status "1", chatting
     * needs is_disturb "0" with status "2", and everything else is do-not-disturb.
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

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(String is_disturb) {
        this.is_disturb = is_disturb;
    }

    public String getLocality() {

        // Expects the form "province-city" and returns the second part, so "广东-深圳" gives "深圳". A
        // value with no hyphen has no index 1 and throws.
        return locality.split("-")[1];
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

    public String getIs_compere() {
        return is_compere;
    }

    public void setIs_compere(String is_compere) {
        this.is_compere = is_compere;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhoto_background() {
        return UrlUtils.completeUrl(photo_background);
    }

    public void setPhoto_background(String photo_background) {
        this.photo_background = photo_background;
    }


}
