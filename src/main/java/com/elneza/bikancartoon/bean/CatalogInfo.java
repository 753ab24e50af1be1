/*
 * Parcelable catalog row with cid, bid, title, isVip and orders. writeToParcel and the Parcel
 * constructor handle these fields in that order, so a row can be written to a Parcel and read
 * back.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One catalog row (chapter).
 */
public class CatalogInfo implements Parcelable {
    private String cid;
    private String bid;
    private String title;
    private int isVip;
    private int orders;

    public CatalogInfo() {
    }

    /**
     * Reads mirror writeToParcel. Swapping two reads of the same kind, such as cid and bid, would
     * not fail but would mix up the values.
     */
    protected CatalogInfo(Parcel in) {
        cid = in.readString();
        bid = in.readString();
        title = in.readString();
        // isVip and orders are plain ints written with writeInt, while the three strings may be
        // null.
        isVip = in.readInt();
        orders = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(bid);
        dest.writeString(title);
        dest.writeInt(isVip);
        dest.writeInt(orders);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogInfo> CREATOR = new Creator<CatalogInfo>() {
        @Override
        public CatalogInfo createFromParcel(Parcel in) {
            return new CatalogInfo(in);
        }

        @Override
        public CatalogInfo[] newArray(int size) {
            return new CatalogInfo[size];
        }
    };

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }
}
