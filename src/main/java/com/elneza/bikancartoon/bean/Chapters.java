/*
 * Holds one chapter's data: its ids and titles, image count, preId and nextId, price and money
 * ints, purchase and auto flags, monthly flags for the book and the user, user level pricing, a
 * contents list, an ads object, free read tickets and discount text. It implements Serializable
 * rather than Parcelable, so Java serialization writes every non-transient field by default,
 * including the nested list and ads. The class only stores values and derives none of them.
 */
package com.elneza.bikancartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM works one out from the class's shape. Adding,
 * removing or retyping a field changes it, and earlier serialized instances then fail to read
 * back.
 */
public class Chapters implements Serializable {

    private String cid;
    private String bid;
    private String bookTitle;
    private String title;
    private int isVip;
    private int imgTotal;
    private String lastUpTime;
    /**
     * preId and nextId are Strings like cid, so compare them with equals and expect that they may
     * be null.
     */
    private String preId;
    private String nextId;
    /**
     * chapterPrice and originalChapterPrice are separate ints. Neither is computed from the other
     * here, so both must be set by whoever fills the object.
     */
    private int chapterPrice;
    private int vipMoney;
    private int giftMoney;
    private int isBuy;
    private int isAuto;
    private int state;
    private int tclassId;
    private int colloctioned;
    private boolean bookIsMonthly;  //作品是否是包月
    private boolean userIsMonthly;  //用户是否是包月
    private String userLevelPriceInfo; //   用户等级的价格信息
    private int originalChapterPrice;   //原章节价格
    private int userLevel;      //用户等级
    /**
     * Serialization writes both the list and each element, so the list type and ChapterContents
     * must be Serializable, or writing throws NotSerializableException. A null list is written as
     * null.
     */
    private List<ChapterContents> contents;

    /**
     * 广告信息
     */
    private BookDetailAdsInfo ads;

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

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getImgTotal() {
        return imgTotal;
    }

    public void setImgTotal(int imgTotal) {
        this.imgTotal = imgTotal;
    }

    public String getLastUpTime() {
        return lastUpTime;
    }

    public void setLastUpTime(String lastUpTime) {
        this.lastUpTime = lastUpTime;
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

    public int getChapterPrice() {
        return chapterPrice;
    }

    public void setChapterPrice(int chapterPrice) {
        this.chapterPrice = chapterPrice;
    }

    public int getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(int vipMoney) {
        this.vipMoney = vipMoney;
    }

    public int getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(int giftMoney) {
        this.giftMoney = giftMoney;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ChapterContents> getContents() {
        return contents;
    }

    public void setContents(List<ChapterContents> contents) {
        this.contents = contents;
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

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getFreeReadTickets() {
        return freeReadTickets;
    }

    public void setFreeReadTickets(int freeReadTickets) {
        this.freeReadTickets = freeReadTickets;
    }

    /**
     * Declared after its accessors, which Java allows. It is 0 until set.
     */
    private int freeReadTickets;

    /**
     * When the object is serialized, a non-null ads value must itself be Serializable, or the
     * write fails.
     */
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

    /**
     * A String, like userLevelPriceInfo, that stays null until set.
     */
    private String minDiscountInfo;

}
