/*
 * Holds one user record with many optional fields for order, payment, purchase, reading and reward
 * values, and is Serializable so it can be written whole. Only vipMoney and giftMoney have logic:
 * they start as "0", and their getters substitute "0" whenever the stored value is null or empty,
 * so those two getters never return null or an empty string. Every other accessor stores and
 * returns its field unchanged, with int fields defaulting to 0 and isAuto to false.
 */
package com.elneza.bikancartoon.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Like UserInfo, it declares no serialVersionUID, so changing its members changes the computed one
 * and breaks reading copies serialized before the change.
 */
public class UserRecord implements Serializable {
    private String activityName;
    /**
     * addTime and addtime are separate fields with separate accessors (getAddTime, getAddtime); a
     * value set through one is not seen through the other.
     */
    private String addTime;
    private String bookTitle;
    private String bid;
    private String cid;
    private int chapterMoney;
    private String uid;
    /**
     * Accessors are isAuto and setAuto, so bean-style tools see a property named auto.
     */
    private boolean isAuto;
    private int id;
    /**
     * payAmount, confirmAmount, chapterMoney, rewordMoney and BonusMoney are ints, so an unset
     * amount reads as 0 and cannot be told apart from a real zero.
     */
    private int payAmount;
    private int confirmAmount;
    private String orderNumber;
    private String pType;

    private String bookname;

    /**
     * The initial "0" covers records built without the setter; the getter's fallback covers the
     * setter being given null or an empty string later.
     */
    private String vipMoney="0";

    private String giftMoney="0";


    private String isSuccess;
    private String createTime;
    private String addtime;
    private String buyTime;
    private String readTime;
    private int rewordMoney;
    private int BonusMoney;
    private String title;
    private String rewordType;
    private String confirmTime;


    public String getVipMoney() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so after
        // setVipMoney(null) this returns "0", while a single space is returned unchanged.
        return TextUtils.isEmpty(vipMoney)?"0":vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getGiftMoney() {
        return TextUtils.isEmpty(giftMoney)?"0":giftMoney;
    }

    public void setGiftMoney(String giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public int getRewordMoney() {
        return rewordMoney;
    }

    public void setRewordMoney(int rewordMoney) {
        this.rewordMoney = rewordMoney;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getRewordType() {
        return rewordType;
    }

    public void setRewordType(String rewordType) {
        this.rewordType = rewordType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBonusMoney() {
        return BonusMoney;
    }

    public void setBonusMoney(int bonusMoney) {
        BonusMoney = bonusMoney;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }


    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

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

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Returns the int field widened to double, so a stored 150 comes back as 150.0, while
     * setConfirmAmount still takes an int.
     */
    public double getConfirmAmount() {
        return confirmAmount;
    }

    public void setConfirmAmount(int confirmAmount) {
        this.confirmAmount = confirmAmount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }
}
