/*
 * Carries a titled web page between screens as a Parcelable, and can also be built empty and
 * filled through its setters. Title and URL go into the parcel in that order and come back in the
 * same order through the Parcel constructor that CREATOR calls.
 */
package com.seltetix.liaoqu.model.bean.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web page to show: its title and its URL without the scheme ("//host/path").
 */
public class ProtocolBean implements Parcelable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public ProtocolBean() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ProtocolBean(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ProtocolBean> CREATOR = new Creator<ProtocolBean>() {
        @Override
        public ProtocolBean createFromParcel(Parcel source) {
            return new ProtocolBean(source);
        }

        @Override
        public ProtocolBean[] newArray(int size) {
            return new ProtocolBean[size];
        }
    };
}
