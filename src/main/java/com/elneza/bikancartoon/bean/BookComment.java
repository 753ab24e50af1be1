/*
 * Parcelable model of one comment, holding poster info, praise state and a typed list of
 * ReplayComment replies. writeToParcel and the Parcel constructor move all thirteen fields in the
 * same order. The one-argument constructor builds a bare row that carries only type.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One book comment. type 1 marks the "no more" row.
 */
public class BookComment implements Parcelable {
    /**
     * Row kind; it is 0 unless set through the constructor or setType.
     */
    private int type;
    private int id;
    private String userPic;
    private String userName;
    private String postTime;
    private String contents;
    private String userLevel;
    /**
     * isYear is an int flag, while isMonthly is a boolean, so the two cross the Parcel as an int
     * and a byte.
     */
    private int isYear;
    private boolean isMonthly;
    private int praise;
    /**
     * isPraise is an int kept apart from the praise count.
     */
    private int isPraise;
    /**
     * replyCount is a separate field and is not derived from the size of reply.
     */
    private int replyCount;
    private List<ReplayComment> reply;

    public BookComment() {
    }

    /**
     * Sets only type; every other field keeps its default of 0, false or null.
     */
    public BookComment(int type) {
        this.type = type;
    }

    /**
     * Reads must follow writeToParcel field for field. A shift in the order would put, for
     * example, the id value into type.
     */
    protected BookComment(Parcel in) {
        type = in.readInt();
        id = in.readInt();
        userPic = in.readString();
        userName = in.readString();
        postTime = in.readString();
        contents = in.readString();
        userLevel = in.readString();
        isYear = in.readInt();
        // Written as 1 or 0, and any nonzero byte reads back as true.
        isMonthly = in.readByte() != 0;
        praise = in.readInt();
        isPraise = in.readInt();
        replyCount = in.readInt();
        // Each reply is rebuilt by ReplayComment.CREATOR, and a null list that was written comes
        // back as null.
        reply = in.createTypedArrayList(ReplayComment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeString(userPic);
        dest.writeString(userName);
        dest.writeString(postTime);
        dest.writeString(contents);
        dest.writeString(userLevel);
        dest.writeInt(isYear);
        dest.writeByte((byte) (isMonthly ? 1 : 0));
        dest.writeInt(praise);
        dest.writeInt(isPraise);
        dest.writeInt(replyCount);
        // The replies go last, after all the single-value fields, each written by its own
        // writeToParcel.
        dest.writeTypedList(reply);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so this returns 0.
        return 0;
    }

    public static final Creator<BookComment> CREATOR = new Creator<BookComment>() {
        @Override
        public BookComment createFromParcel(Parcel in) {
            return new BookComment(in);
        }

        @Override
        public BookComment[] newArray(int size) {
            return new BookComment[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getIsYear() {
        return isYear;
    }

    public void setIsYear(int isYear) {
        this.isYear = isYear;
    }

    public boolean isMonthly() {
        return isMonthly;
    }

    public void setMonthly(boolean monthly) {
        isMonthly = monthly;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<ReplayComment> getReply() {
        return reply;
    }

    public void setReply(List<ReplayComment> reply) {
        this.reply = reply;
    }
}
