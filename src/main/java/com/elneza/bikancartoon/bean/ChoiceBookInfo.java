/*
 * Mutable featured-item record that can travel between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * hands that constructor to the framework. Those three pieces must therefore change together
 * whenever a field is added or moved.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One featured item. type 1 marks the "no more" row.
 */
public class ChoiceBookInfo implements Parcelable {
    private int type;
    private String img;
    private String title;
    private String pushDate;
    private String content;
    private String url;
    private String bid;
    private String cid;
    private boolean isPay;

    public ChoiceBookInfo() {
    }

    /**
     * Sets only type, leaving every String field null and isPay false.
     */
    public ChoiceBookInfo(int type) {
        this.type = type;
    }

    /**
     * Reads type, then the seven strings, then isPay. readString gives back null for a string that
     * was written as null, so unset fields survive the round trip.
     */
    protected ChoiceBookInfo(Parcel in) {
        type = in.readInt();
        img = in.readString();
        title = in.readString();
        pushDate = in.readString();
        content = in.readString();
        url = in.readString();
        bid = in.readString();
        cid = in.readString();
        // The boolean is carried as one byte, and any non-zero value reads back as true.
        isPay = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(pushDate);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(bid);
        dest.writeString(cid);
        // Written last, as 1 or 0, to match the byte read at the end of the Parcel constructor.
        dest.writeByte((byte) (isPay ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    public static final Creator<ChoiceBookInfo> CREATOR = new Creator<ChoiceBookInfo>() {
        @Override
        public ChoiceBookInfo createFromParcel(Parcel in) {
            return new ChoiceBookInfo(in);
        }

        @Override
        public ChoiceBookInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new ChoiceBookInfo[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }
}
