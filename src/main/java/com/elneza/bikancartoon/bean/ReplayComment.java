/*
 * Mutable reply record that can be passed between Android components as a Parcelable. Both of its
 * fields are strings that stay null until set.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reply under a comment.
 */
public class ReplayComment implements Parcelable {
    private String username;
    private String contents;

    public ReplayComment() {
    }

    /**
     * Reads username and then contents, the same order writeToParcel uses. Swapping the order on
     * only one side would swap the two values at the receiving end.
     */
    protected ReplayComment(Parcel in) {
        username = in.readString();
        contents = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(contents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplayComment> CREATOR = new Creator<ReplayComment>() {
        @Override
        public ReplayComment createFromParcel(Parcel in) {
            return new ReplayComment(in);
        }

        @Override
        public ReplayComment[] newArray(int size) {
            return new ReplayComment[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
