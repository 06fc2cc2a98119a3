package com.seltetix.liaoqu.model.bean.im;

/**
 * Content of a custom notification from the server: type 110 forces a hang-up, 120 updates the
 * balance, 200 is a received gift, 300 a passed compere application.
 */
public class CustomNotifyBean {

    /**
     * A plain int, so test it with == against 110, 120, 200 or 300.
     */
    private int type;
    /**
     * A float, so an amount with more digits than a float holds comes back rounded.
     */
    private float money;
    private int second;
    private String giftId;

    public int getType() {
        return type;
    }

    public float getMoney() {
        return money;
    }

    public int getSecond() {
        return second;
    }

    public String getGiftId() {
        return giftId;
    }
}
