/*
 * Carries a book's catalog: a count, the last update time, a sort type, the list of CatalogInfo
 * entries and a monthly flag. It is Parcelable, and the Parcel constructor reads the five fields
 * in the order writeToParcel writes them.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CatalogData implements Parcelable {

    private int count;
    private String lastUpdateTime;
    private String sortType;
    private List<CatalogInfo> list;
    private boolean bookIsMonthly;  //作品是否是包月

    /**
     * This is the only declared constructor, so new CatalogData() without arguments does not
     * compile. The read order must match writeToParcel.
     */
    protected CatalogData(Parcel in) {
        count = in.readInt();
        lastUpdateTime = in.readString();
        sortType = in.readString();
        // Each element is rebuilt with CatalogInfo.CREATOR, and a list that was parceled as null
        // comes back as null.
        list = in.createTypedArrayList(CatalogInfo.CREATOR);
        // Read after the list because it is written after the list. A nonzero byte means true.
        bookIsMonthly = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(lastUpdateTime);
        dest.writeString(sortType);
        // A null list is written as a length of -1, which the reading side turns back into null.
        dest.writeTypedList(list);
        dest.writeByte((byte) (bookIsMonthly ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name when it recreates the object from a Parcel.
     */
    public static final Creator<CatalogData> CREATOR = new Creator<CatalogData>() {
        @Override
        public CatalogData createFromParcel(Parcel in) {
            return new CatalogData(in);
        }

        @Override
        public CatalogData[] newArray(int size) {
            return new CatalogData[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public List<CatalogInfo> getList() {
        return list;
    }

    public void setList(List<CatalogInfo> list) {
        this.list = list;
    }

    public boolean isBookIsMonthly() {
        return bookIsMonthly;
    }

    public void setBookIsMonthly(boolean bookIsMonthly) {
        this.bookIsMonthly = bookIsMonthly;
    }
}
