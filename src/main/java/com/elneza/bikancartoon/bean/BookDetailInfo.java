/*
 * Holds one book's detail record: ids, category, title, author, state and flag ints, cover, latest
 * update, introduction, keywords, several counters, the user's collection state, a monthly flag
 * and a nested BookDetailAdsInfo. writeToParcel writes all 26 fields in one fixed order, and the
 * Parcel constructor reads them back in that same order. The only declared constructor takes a
 * Parcel, so new BookDetailInfo() without arguments does not compile.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BookDetailInfo implements Parcelable {
    private String bid;
    private String cid;
    private String firstCid;
    /**
     * This is an int here, while BookInfo keeps its tclassId as a String, so convert it when
     * copying between the two classes.
     */
    private int tclassId;
    private String tclass;
    private String bookTitle;
    private String authorId;
    private String author;
    private String state;
    /**
     * isFirst, isCheck and isDisplay are plain ints sent with writeInt. This class places no range
     * on them.
     */
    private int isFirst;
    private int isCheck;
    private int isDisplay;
    private String roles;
    private String cover;
    /**
     * An int here, while lastUpdateTitle and lastUpdateTime beside it are Strings.
     */
    private int lastUpdateId;
    private String lastUpdateTitle;
    private String lastUpdateTime;
    private String introduction;
    private String keywords;
    private int comments; // 作品下的评论数
    /**
     * The getter and setter use the same spelling, colloctions, so a rename has to cover all three
     * names.
     */
    private int colloctions;
    private int hot; // 作品下的热度
    private int thumb; // 作品下的点赞数
    private int colloctioned;// 收藏状态 :0没有收藏|1已收藏
    private boolean bookIsMonthly;  //作品是否是包月

    /**
     * A nested Parcelable that may be null. writeParcelable writes a null marker, and
     * readParcelable returns null when it reads one.
     */
    private BookDetailAdsInfo ads;

    /**
     * The read order here must match writeToParcel item for item. A new field needs its write and
     * its read added at the same position on both sides.
     */
    protected BookDetailInfo(Parcel in) {
        bid = in.readString();
        cid = in.readString();
        firstCid = in.readString();
        tclassId = in.readInt();
        tclass = in.readString();
        bookTitle = in.readString();
        authorId = in.readString();
        author = in.readString();
        state = in.readString();
        isFirst = in.readInt();
        isCheck = in.readInt();
        isDisplay = in.readInt();
        roles = in.readString();
        cover = in.readString();
        lastUpdateId = in.readInt();
        lastUpdateTitle = in.readString();
        lastUpdateTime = in.readString();
        introduction = in.readString();
        keywords = in.readString();
        comments = in.readInt();
        colloctions = in.readInt();
        hot = in.readInt();
        thumb = in.readInt();
        colloctioned = in.readInt();
        // The flag travels as a single byte. For example, true is written as 1 and read back as
        // true, false is written as 0, and any nonzero byte reads as true.
        bookIsMonthly = in.readByte() != 0;
        // The class loader of BookDetailAdsInfo is passed so the nested object's CREATOR can be
        // found during unparcelling.
        ads = in.readParcelable(BookDetailAdsInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(cid);
        dest.writeString(firstCid);
        dest.writeInt(tclassId);
        dest.writeString(tclass);
        dest.writeString(bookTitle);
        dest.writeString(authorId);
        dest.writeString(author);
        dest.writeString(state);
        dest.writeInt(isFirst);
        dest.writeInt(isCheck);
        dest.writeInt(isDisplay);
        dest.writeString(roles);
        dest.writeString(cover);
        dest.writeInt(lastUpdateId);
        dest.writeString(lastUpdateTitle);
        dest.writeString(lastUpdateTime);
        dest.writeString(introduction);
        dest.writeString(keywords);
        dest.writeInt(comments);
        dest.writeInt(colloctions);
        dest.writeInt(hot);
        dest.writeInt(thumb);
        dest.writeInt(colloctioned);
        dest.writeByte((byte) (bookIsMonthly ? 1 : 0));
        // Passes the caller's flags on to the nested object's own writeToParcel.
        dest.writeParcelable(ads, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, including the nested ads object as
        // written here.
        return 0;
    }
    /**
     * Android finds this static field by its name when it recreates the object from a Parcel.
     */
    public static final Creator<BookDetailInfo> CREATOR = new Creator<BookDetailInfo>() {
        @Override
        public BookDetailInfo createFromParcel(Parcel in) {
            return new BookDetailInfo(in);
        }

        @Override
        public BookDetailInfo[] newArray(int size) {
            return new BookDetailInfo[size];
        }
    };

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

    public String getFirstCid() {
        return firstCid;
    }

    public void setFirstCid(String firstCid) {
        this.firstCid = firstCid;
    }

    public int getTclassId() {
        return tclassId;
    }

    public void setTclassId(int tclassId) {
        this.tclassId = tclassId;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLastUpdateId() {
        return lastUpdateId;
    }

    public void setLastUpdateId(int lastUpdateId) {
        this.lastUpdateId = lastUpdateId;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getColloctions() {
        return colloctions;
    }

    public void setColloctions(int colloctions) {
        this.colloctions = colloctions;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getThumb() {
        return thumb;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }

    public int getColloctioned() {
        return colloctioned;
    }

    public void setColloctioned(int colloctioned) {
        this.colloctioned = colloctioned;
    }

    public boolean isBookIsMonthly() {
        return bookIsMonthly;
    }

    public void setBookIsMonthly(boolean bookIsMonthly) {
        this.bookIsMonthly = bookIsMonthly;
    }

    /**
     * May return null when the record carried no ads, since null is kept through parcelling.
     */
    public BookDetailAdsInfo getAds() {
        return ads;
    }

    public void setAds(BookDetailAdsInfo ads) {
        this.ads = ads;
    }
}
