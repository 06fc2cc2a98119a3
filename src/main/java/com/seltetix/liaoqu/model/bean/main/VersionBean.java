/*
 * Describes an available app update: its version number, download URL, a force flag and lines of
 * change notes. It can be passed through a Parcel, with the constructor reading the fields in the
 * same order writeToParcel writes them.
 */
package com.seltetix.liaoqu.model.bean.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VersionBean implements Parcelable {

    private int version;
    private String url;
    private int force;
    private List<String> content;

    public boolean isForce() {
        // Any nonzero flag means the update is forced; only 0 leaves it optional.
        return force != 0;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order int, String, int, string list must match the reads in the Parcel constructor.
        parcel.writeInt(version);
        parcel.writeString(url);
        parcel.writeInt(force);
        parcel.writeStringList(content);
    }

    public VersionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected VersionBean(Parcel in) {
        this.version = in.readInt();
        this.url = in.readString();
        this.force = in.readInt();
        this.content = in.createStringArrayList();
    }

    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };
}
