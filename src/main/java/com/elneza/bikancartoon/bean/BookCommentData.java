/*
 * Carries one page of comments for a book: the book's id and title, a sort type, a count, the page
 * number and the BookComment list. It implements Parcelable so Android can pass it between
 * components. writeToParcel writes the six fields in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookCommentData implements Parcelable {
    private String bid;
    private String bookTitle;
    private String sortType;
    private int count;
    private int page;
    private List<BookComment> list;

    public BookCommentData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Moving a read or a write on only one side
     * shifts every later value into the wrong field.
     */
    protected BookCommentData(Parcel in) {
        bid = in.readString();
        bookTitle = in.readString();
        sortType = in.readString();
        count = in.readInt();
        page = in.readInt();
        // Each element is rebuilt through BookComment.CREATOR. A list that was written as null
        // comes back as null, not as an empty list.
        list = in.createTypedArrayList(BookComment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(bookTitle);
        dest.writeString(sortType);
        dest.writeInt(count);
        dest.writeInt(page);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    /**
     * Android finds this static field by its name, CREATOR, when it unparcels the class, so the
     * name and modifiers must stay as they are.
     */
    public static final Creator<BookCommentData> CREATOR = new Creator<BookCommentData>() {
        @Override
        public BookCommentData createFromParcel(Parcel in) {
            return new BookCommentData(in);
        }

        @Override
        public BookCommentData[] newArray(int size) {
            return new BookCommentData[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<BookComment> getList() {
        return list;
    }

    public void setList(List<BookComment> list) {
        this.list = list;
    }
}
