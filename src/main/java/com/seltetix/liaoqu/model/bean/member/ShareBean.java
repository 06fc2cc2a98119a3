/*
 * Holds sharing data for a member: the share link, the earnings and count as text, and three
 * reward figures that getters convert differently for display.
 */
package com.seltetix.liaoqu.model.bean.member;

public class ShareBean {

    private String url;
    private String earn;
    private String num;
    private float reward1;
    private float reward2;
    private float reward3;

    public String getUrl() {
        // Prepends "https:", so the stored url is expected to begin with "//", for example
        // "//host/path".
        return "https:" + url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEarn() {
        return earn;
    }

    public void setEarn(String earn) {
        this.earn = earn;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Drops the fraction, so 12.9 gives 12.
     */
    public int getReward1() {
        return (int) reward1;
    }

    public void setReward1(float reward1) {
        this.reward1 = reward1;
    }

    public int getReward2() {
        // Scales by 100, then drops the fraction, so 0.25 gives 25.
        return (int) (reward2 * 100);
    }

    public void setReward2(float reward2) {
        this.reward2 = reward2;
    }

    /**
     * Unlike the other two rewards, this one is returned unchanged as a float.
     */
    public float getReward3() {
        return reward3;
    }

    public void setReward3(float reward3) {
        this.reward3 = reward3;
    }
}
