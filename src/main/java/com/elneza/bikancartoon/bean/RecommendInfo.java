/*
 * Mutable home-section record that carries its book list and can be passed between Android
 * components as a Parcelable. The Parcel constructor must read fields in the same order
 * writeToParcel writes them: the five strings first, then the typed book list. CREATOR exposes
 * that constructor to the framework.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One home section; type "1".."5" picks its layout.
 */
public class RecommendInfo implements Parcelable {
    private String title;
    private String desc;
    private String type;
    private String sectionName;
    private String icon;
    private List<BookInfo> items;

    /**
     * Leaves every field null, including items.
     */
    public RecommendInfo() {
    }

    protected RecommendInfo(Parcel in) {
        title = in.readString();
        desc = in.readString();
        type = in.readString();
        sectionName = in.readString();
        icon = in.readString();
        // createTypedArrayList uses BookInfo.CREATOR to rebuild each book. A list written as null
        // comes back as null, not as an empty list.
        items = in.createTypedArrayList(BookInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(type);
        dest.writeString(sectionName);
        dest.writeString(icon);
        // Written last to match the read order, with each book flattened through its own
        // writeToParcel.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecommendInfo> CREATOR = new Creator<RecommendInfo>() {
        @Override
        public RecommendInfo createFromParcel(Parcel in) {
            return new RecommendInfo(in);
        }

        @Override
        public RecommendInfo[] newArray(int size) {
            return new RecommendInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<BookInfo> getItems() {
        return items;
    }

    public void setItems(List<BookInfo> items) {
        this.items = items;
    }
}
