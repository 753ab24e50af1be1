/*
 * Advert model attached to book details. It works as a Parcelable, through the matching write and
 * read order url, isPay, bid, img, title. It also works as a Serializable, where Java
 * serialization handles the same fields on its own.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Advert attached to a book or chapter: url (isPay marks a pay page) or a book bid.
 */
public class BookDetailAdsInfo implements Parcelable, Serializable {
    private String url;
    private boolean isPay;
    private String bid;
    private String img;
    private String title;

    public BookDetailAdsInfo() {
    }

    /**
     * Must read the fields in the order writeToParcel wrote them.
     */
    protected BookDetailAdsInfo(Parcel in) {
        url = in.readString();
        // isPay crosses the Parcel as a byte, 1 or 0.
        isPay = in.readByte() != 0;
        bid = in.readString();
        img = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeByte((byte) (isPay ? 1 : 0));
        dest.writeString(bid);
        dest.writeString(img);
        // title is written last. A new field must go at the same position here and in the Parcel
        // constructor.
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds Parcel copies through this CREATOR; serialized copies do not use it.
     */
    public static final Creator<BookDetailAdsInfo> CREATOR = new Creator<BookDetailAdsInfo>() {
        @Override
        public BookDetailAdsInfo createFromParcel(Parcel in) {
            return new BookDetailAdsInfo(in);
        }

        @Override
        public BookDetailAdsInfo[] newArray(int size) {
            return new BookDetailAdsInfo[size];
        }
    };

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
