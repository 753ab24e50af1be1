/*
 * Mutable holder for one page image of a chapter, plus chapter-wide data repeated on every page so
 * that each page can be handled on its own. It has no logic beyond getters and setters. Being
 * Serializable, it can be written with Java serialization, but that works only while every
 * non-null field is itself serializable. Numeric fields are zero and boolean fields false until
 * set, while String and object fields start as null.
 */
package com.elneza.bikancartoon.bean;

import java.io.Serializable;

/**
 * One page of a chapter (img, width, height, order); ReadView copies the chapter's fields onto it.
 */
public class ChapterContents implements Serializable {
    /**
     * The first four fields describe this page alone. The fields after them describe the chapter
     * the page belongs to, so the pages of one chapter carry the same values there.
     */
    private String img;
    /**
     * Width and height are plain ints with no range check and stay zero until set, so any aspect
     * ratio taken from them must guard against a zero divisor.
     */
    private int width;
    private int height;
    private int order;
    private String cid;
    private String bid;
    private String title;
    private int state;
    /**
     * The ids of the neighbouring chapters are strings like cid and bid, and they stay null until
     * set, with nothing here checking that they point anywhere.
     */
    private String preId;
    private String nextId;
    /**
     * The current price is kept as text while originalChapterPrice is an int, so comparing or
     * subtracting the two needs a parse first.
     */
    private String chapterPrice;
    private int tclassId;
    private int colloctioned;
    /**
     * Both flags default to false. Their getters are named isBookIsMonthly and isUserIsMonthly,
     * following the is-prefix rule for boolean properties.
     */
    private boolean bookIsMonthly;
    private boolean userIsMonthly;
    private int userLevel;
    private String userLevelPriceInfo;
    private int originalChapterPrice;
    private int freeReadTickets;
    /**
     * Java serialization of this object throws NotSerializableException when ads is non-null and
     * its class does not implement Serializable.
     */
    private BookDetailAdsInfo ads;
    private String minDiscountInfo;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public String getChapterPrice() {
        return chapterPrice;
    }

    public void setChapterPrice(String chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    public int getTclassId() {
        return tclassId;
    }

    public void setTclassId(int tclassId) {
        this.tclassId = tclassId;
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

    public boolean isUserIsMonthly() {
        return userIsMonthly;
    }

    public void setUserIsMonthly(boolean userIsMonthly) {
        this.userIsMonthly = userIsMonthly;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserLevelPriceInfo() {
        return userLevelPriceInfo;
    }

    public void setUserLevelPriceInfo(String userLevelPriceInfo) {
        this.userLevelPriceInfo = userLevelPriceInfo;
    }

    public int getOriginalChapterPrice() {
        return originalChapterPrice;
    }

    public void setOriginalChapterPrice(int originalChapterPrice) {
        this.originalChapterPrice = originalChapterPrice;
    }

    public int getFreeReadTickets() {
        return freeReadTickets;
    }

    public void setFreeReadTickets(int freeReadTickets) {
        this.freeReadTickets = freeReadTickets;
    }

    public BookDetailAdsInfo getAds() {
        return ads;
    }

    public void setAds(BookDetailAdsInfo ads) {
        this.ads = ads;
    }

    public String getMinDiscountInfo() {
        return minDiscountInfo;
    }

    public void setMinDiscountInfo(String minDiscountInfo) {
        this.minDiscountInfo = minDiscountInfo;
    }
}
