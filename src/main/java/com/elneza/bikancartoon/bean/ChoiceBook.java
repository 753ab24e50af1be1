/*
 * Parcelable page of choice-book results: a page total, an item total and a list of ChoiceBookInfo
 * entries. The Parcel constructor reads two ints and then a typed list, in the order writeToParcel
 * writes them, and CREATOR rebuilds instances from that stream.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChoiceBook implements Parcelable {
    private int totalPage;  //总页数
    private int count;  //总条数
    private List<ChoiceBookInfo> items;

    /**
     * The read order must match writeToParcel: totalPage, then count, then items. Both leading
     * fields are ints, so swapping them would exchange their values without any error.
     */
    protected ChoiceBook(Parcel in) {
        totalPage = in.readInt();
        count = in.readInt();
        items = in.createTypedArrayList(ChoiceBookInfo.CREATOR);
    }

    public static final Creator<ChoiceBook> CREATOR = new Creator<ChoiceBook>() {
        @Override
        public ChoiceBook createFromParcel(Parcel in) {
            return new ChoiceBook(in);
        }

        @Override
        public ChoiceBook[] newArray(int size) {
            return new ChoiceBook[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPage);
        dest.writeInt(count);
        // A null list is written as a marker, and createTypedArrayList turns it back into null.
        dest.writeTypedList(items);
    }


    public List<ChoiceBookInfo> getItems() {
        return items;
    }

    public void setItems(List<ChoiceBookInfo> items) {
        this.items = items;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
