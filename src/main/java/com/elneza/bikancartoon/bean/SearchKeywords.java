/*
 * Holds one search keyword string that Android can pass in a Parcel. writeToParcel writes exactly
 * one string and the Parcel constructor reads exactly one back, so any field added later must be
 * written and read in the same order in both places.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchKeywords implements Parcelable {

    private String keywords;

    /**
     * Protected, so outside the package and subclasses instances are rebuilt through CREATOR from
     * a Parcel.
     */
    protected SearchKeywords(Parcel in) {
        keywords = in.readString();
    }

    public static final Creator<SearchKeywords> CREATOR = new Creator<SearchKeywords>() {
        @Override
        public SearchKeywords createFromParcel(Parcel in) {
            return new SearchKeywords(in);
        }

        @Override
        public SearchKeywords[] newArray(int size) {
            return new SearchKeywords[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keywords);
    }


    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
