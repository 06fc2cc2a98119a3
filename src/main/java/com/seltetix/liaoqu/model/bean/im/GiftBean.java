/*
 * Holds one gift of the call's gift panel. Id, name and price are fixed at construction; the count
 * and the selected flag are the only fields that can change afterwards, through their setters.
 */
package com.seltetix.liaoqu.model.bean.im;

/**
 * A gift in the call's gift panel: how many were received and whether it is selected.
 */
public class GiftBean {

    private String giftId;
    private String name;
    private String price;
    private int number;
    private boolean checked;

    public GiftBean(String giftId, String name, String price, int number, boolean checked) {
        this.giftId = giftId;
        this.name = name;
        this.price = price;
        this.number = number;
        this.checked = checked;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Replaces the count outright rather than adding to it, so a caller that adds gifts must read
     * getNumber first and pass the sum.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
