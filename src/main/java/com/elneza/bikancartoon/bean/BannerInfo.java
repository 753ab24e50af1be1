/*
 * Parcelable banner entry. writeToParcel and the Parcel constructor handle the four fields in the
 * same order, img, url, isPay and bid, so a copy reads back with equal values.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner: image, and either a web url (isPay marks a pay page) or a book bid.
 */
public class BannerInfo implements Parcelable {
    private String img;
    private String url;
    private boolean isPay;
    private String bid;

    public BannerInfo() {
    }

    /**
     * Reads must stay in write order. A new field has to go at the same position in both methods.
     */
    protected BannerInfo(Parcel in) {
        img = in.readString();
        url = in.readString();
        // isPay travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        isPay = in.readByte() != 0;
        bid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(url);
        dest.writeByte((byte) (isPay ? 1 : 0));
        dest.writeString(bid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
