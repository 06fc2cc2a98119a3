/*
 * Carries a user label between screens as a Parcelable. writeToParcel writes code and then name,
 * and the Parcel constructor reads them back in that same order; CREATOR uses that constructor to
 * rebuild single labels and makes empty arrays of them.
 */
package com.seltetix.liaoqu.model.bean.index;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user label; code is what the index list filters by.
 */
public class LabelBean implements Parcelable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the order writeToParcel wrote, code before name. Swapping either side would put
     * the name into code.
     */
    protected LabelBean(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel source) {
            return new LabelBean(source);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
