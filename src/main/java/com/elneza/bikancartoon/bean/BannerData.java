/*
 * Parcelable wrapper for the home banner list, so the list can be written to a Parcel and read
 * back from it.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Home banner list.
 */
public class BannerData implements Parcelable {
    private List<BannerInfo> items;

    public BannerData() {
    }

    protected BannerData(Parcel in) {
        // Must mirror writeToParcel. A null list written by writeTypedList comes back as null.
        items = in.createTypedArrayList(BannerInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each BannerInfo is written by its own writeToParcel.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so this returns 0.
        return 0;
    }

    public static final Creator<BannerData> CREATOR = new Creator<BannerData>() {
        @Override
        public BannerData createFromParcel(Parcel in) {
            return new BannerData(in);
        }

        @Override
        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };

    public List<BannerInfo> getItems() {
        return items;
    }

    public void setItems(List<BannerInfo> items) {
        this.items = items;
    }
}
