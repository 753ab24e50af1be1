/*
 * Plain Serializable record of one shelf or history book, with no logic beyond getters and
 * setters. Every field is stored exactly as set: Strings stay null and tclassId zero until
 * assigned.
 */
package com.elneza.bikancartoon.bean;

import java.io.Serializable;

/**
 * A book on the shelf or in the read history; stored in the local cache, so Serializable.
 */
public class CollectBook implements Serializable {
    /**
     * Nothing in this class links cid to bid, because each setter stores its own value alone.
     */
    private String bid;
    private String cid;
    /**
     * Times are kept as text, so any ordering by read time or update time must parse or compare
     * these strings outside this class.
     */
    private String readTime;
    private String title;
    private String bookTitle;
    private String cover;
    private String lastUpdateTitle;
    private String lastUpdateTime;
    /**
     * Stored as its own field and not computed from title and lastUpdateTitle, so it keeps
     * whatever value was last set even after those two change.
     */
    private String titleAndUpdateTitle;
    /**
     * The category is kept both as a name and as an int id. When unset, the id defaults to zero
     * and the name to null.
     */
    private String tclass;
    private int tclassId;
    /**
     * state is a String here, unlike the int state field in ChapterContents.
     */
    private String state;
    private String keywords;
    private String author;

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

    public String getTitleAndUpdateTitle() {
        return titleAndUpdateTitle;
    }

    public void setTitleAndUpdateTitle(String titleAndUpdateTitle) {
        this.titleAndUpdateTitle = titleAndUpdateTitle;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public int getTclassId() {
        return tclassId;
    }

    public void setTclassId(int tclassId) {
        this.tclassId = tclassId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
