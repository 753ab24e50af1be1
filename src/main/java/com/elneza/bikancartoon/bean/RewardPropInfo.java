/*
 * Mutable prop record that is Parcelable, so it can be passed between Android components. The
 * selected flag is carried through the Parcel together with the data fields.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reward prop; selected is local.
 */
public class RewardPropInfo implements Parcelable {
    private String img;
    private String name;
    private int money;
    /**
     * Defaults to false, so a newly built prop starts out unselected.
     */
    private boolean selected;

    public RewardPropInfo() {
    }

    /**
     * Reads img, name, money and then selected, mirroring writeToParcel. The flag is one byte,
     * where any non-zero value means true.
     */
    protected RewardPropInfo(Parcel in) {
        img = in.readString();
        name = in.readString();
        money = in.readInt();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(name);
        dest.writeInt(money);
        // Written last, as 1 or 0, to match the byte read at the end of the Parcel constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardPropInfo> CREATOR = new Creator<RewardPropInfo>() {
        @Override
        public RewardPropInfo createFromParcel(Parcel in) {
            return new RewardPropInfo(in);
        }

        @Override
        public RewardPropInfo[] newArray(int size) {
            return new RewardPropInfo[size];
        }
    };

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
