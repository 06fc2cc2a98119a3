/*
 * Holds one call record's duration in seconds, a money amount and an integer price, and carries
 * them between Android components through a Parcel. writeToParcel and the Parcel constructor
 * handle the three fields in the same order.
 */
package com.seltetix.liaoqu.model.bean.im;

import android.os.Parcel;
import android.os.Parcelable;

public class AVChatRecordBean implements Parcelable{

    private long second;
    private float money;
    private int price;

    public long getSecond() {
        return second;
    }

    /**
     * Takes an int that widens into the long field, so a value beyond int range can only come in
     * through the Parcel constructor.
     */
    public void setSecond(int second) {
        this.second = second;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order long, float, int must match the reads in the Parcel constructor; changing one
        // side alone shifts every later read.
        parcel.writeLong(second);
        parcel.writeFloat(money);
        parcel.writeInt(price);
    }

    public AVChatRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected AVChatRecordBean(Parcel in) {
        this.second = in.readLong();
        this.money = in.readFloat();
        this.price = in.readInt();
    }

    /**
     * Android finds this static field by its name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AVChatRecordBean> CREATOR = new Creator<AVChatRecordBean>() {
        @Override
        public AVChatRecordBean createFromParcel(Parcel source) {
            return new AVChatRecordBean(source);
        }

        @Override
        public AVChatRecordBean[] newArray(int size) {
            return new AVChatRecordBean[size];
        }
    };
}
