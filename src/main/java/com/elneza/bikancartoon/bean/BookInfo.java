/*
 * Describes one book entry: ids, title, cover, category, author, latest update, read time, a
 * chapter title and id, keywords, state, introduction, two collection ints, hit and heat counts, a
 * url, a pay flag, a type code and a combined title string. It is Parcelable, and the Parcel
 * constructor and writeToParcel handle all 22 fields in the same order, with titleAndUpdateTitle
 * last. The two public constructors set only type, and one of them also sets bid.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookInfo implements Parcelable {
    /**
     * The fields are declared further down the class, which Java allows. The reads here must
     * mirror writeToParcel item for item.
     */
    protected BookInfo(Parcel in) {
        bid = in.readString();
        bookTitle = in.readString();
        cover = in.readString();
        tclass = in.readString();
        // tclassId is a String in this class and goes through readString, unlike the int tclassId
        // in BookDetailInfo.
        tclassId = in.readString();
        author = in.readString();
        lastUpdateTitle = in.readString();
        lastUpdateTime = in.readString();
        readTime = in.readString();
        title = in.readString();
        cid = in.readString();
        keywords = in.readString();
        state = in.readString();
        introduction = in.readString();
        // colloctioned and collectState are read as two separate ints, and nothing in the class
        // keeps them equal.
        colloctioned = in.readInt();
        collectState = in.readInt();
        hits = in.readInt();
        hot = in.readInt();
        url = in.readString();
        // The boolean arrives as one byte, and any nonzero value reads back as true.
        isPay = in.readByte() != 0;
        type = in.readInt();
        // Read last because writeToParcel writes it last, after type.
        titleAndUpdateTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(bookTitle);
        dest.writeString(cover);
        dest.writeString(tclass);
        dest.writeString(tclassId);
        dest.writeString(author);
        dest.writeString(lastUpdateTitle);
        dest.writeString(lastUpdateTime);
        dest.writeString(readTime);
        dest.writeString(title);
        dest.writeString(cid);
        dest.writeString(keywords);
        dest.writeString(state);
        dest.writeString(introduction);
        dest.writeInt(colloctioned);
        dest.writeInt(collectState);
        dest.writeInt(hits);
        dest.writeInt(hot);
        dest.writeString(url);
        dest.writeByte((byte) (isPay ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(titleAndUpdateTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    public String getTitleAndUpdateTitle() {
        return titleAndUpdateTitle;
    }

    public void setTitleAndUpdateTitle(String titleAndUpdateTitle) {
        this.titleAndUpdateTitle = titleAndUpdateTitle;
    }

    /**
     * Nothing in this class builds this value from title and lastUpdateTitle, so whoever sets it
     * must supply the combined text.
     */
    private String titleAndUpdateTitle;//updateTitle和title的组合

    private String bid;
    private String bookTitle;
    private String cover;
    private String tclass;
    private String tclassId;
    private String author;
    private String lastUpdateTitle;
    private String lastUpdateTime;
    private String readTime;
    private String title;
    private String cid;
    private String keywords;
    private String state;
    private String introduction;
    private int colloctioned;//   收藏状态 :0没有收藏|1已收藏
    /**
     * Carries the same documented meaning as colloctioned but is stored and parceled on its own.
     * Callers decide which of the two to read.
     */
    private int collectState;//   收藏状态 :0没有收藏|1已收藏
    private int hits;
    private int hot;
    private String url;

    /**
     * No constructor sets this flag, so it starts as false until setPay is called.
     */
    private boolean isPay;//自己扩展的标识位


    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * type is set to 0, the same as the field default. bid and every other String stay null.
     */
    public BookInfo() {
        this.type = 0;
    }

    /**
     * Gives bid the non-null string "0". For example, new BookInfo(3) yields type 3, bid "0", and
     * null or zero in every other field.
     */
    public BookInfo(int type) {
        this.type = type;
        bid = "0";
    }

    /**
     * Parceled with writeInt just before titleAndUpdateTitle. It is 0 unless a constructor or
     * setType supplies a value.
     */
    private int type;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getTclassId() {
        return tclassId;
    }

    public void setTclassId(String tclassId) {
        this.tclassId = tclassId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getColloctioned() {
        return colloctioned;
    }

    public void setColloctioned(int colloctioned) {
        this.colloctioned = colloctioned;
    }

    public int getCollectState() {
        return collectState;
    }

    public void setCollectState(int collectState) {
        this.collectState = collectState;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * The field's name already starts with "is", so the accessors are named isPay and setPay.
     */
    public void setPay(boolean pay) {
        isPay = pay;
    }
}
