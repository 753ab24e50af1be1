/*
 * Parcelable recommendation payload that pairs one BannerData with a list of RecommendInfo
 * entries. The banner is written as a self-describing parcelable and the list as a typed list, and
 * the constructor reads them back in that same order.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * description :推荐数据,包含banner和数据
 */

public class RecommendData implements Parcelable {

    private BannerData banner;
    private List<RecommendInfo> data;


    protected RecommendData(Parcel in) {
        // Passes BannerData's class loader so readParcelable can resolve the class name written
        // for the banner. The banner must be read before the list because writeToParcel writes it
        // first.
        banner = in.readParcelable(BannerData.class.getClassLoader());
        data = in.createTypedArrayList(RecommendInfo.CREATOR);
    }

    public static final Creator<RecommendData> CREATOR = new Creator<RecommendData>() {
        @Override
        public RecommendData createFromParcel(Parcel in) {
            return new RecommendData(in);
        }

        @Override
        public RecommendData[] newArray(int size) {
            return new RecommendData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the banner's class name ahead of its fields, and a null banner
        // reads back as null.
        dest.writeParcelable(banner, flags);
        dest.writeTypedList(data);
    }

    public BannerData getBanner() {
        return banner;
    }

    public void setBanner(BannerData banner) {
        this.banner = banner;
    }

    public List<RecommendInfo> getData() {
        return data;
    }

    public void setData(List<RecommendInfo> data) {
        this.data = data;
    }
}
