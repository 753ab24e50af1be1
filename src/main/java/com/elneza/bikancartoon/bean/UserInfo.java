/*
 * Holds one user's account profile in mutable fields with plain getters and setters, covering
 * identity, contact and linked-account values, membership and balance figures, growth-level data
 * and a list of MemberLevel entries. No accessor validates, converts or derives anything: each
 * getter returns the stored reference as is, and unset fields stay null, or false for the two
 * booleans. Most numeric and yes/no values are kept as Strings, so parsing falls to callers. The
 * whole object, including the items list and its entries, goes through Java serialization
 * together.
 */
package com.elneza.bikancartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or retyping a member changes it, and copies serialized before such a change then fail
 * to deserialize.
 */
public class UserInfo implements Serializable {

    private String uid;

    private String nickName;

    private String phone;

    /**
     * Primitive boolean, so it reads false until set; its accessors drop the prefix (isMonthly,
     * setMonthly), giving a bean property named monthly.
     */
    private boolean isMonthly;

    /**
     * Same shape as isMonthly: false until set and exposed as the bean property autoPay.
     */
    private boolean isAutoPay;

    /**
     * Totals and balances here are Strings; nothing in this class parses or adds them, so a null
     * or non-numeric value only surfaces where a caller converts it.
     */
    private String chargeTotal;

    private String channelId;

    private String avatar;

    private String mob;

    /**
     * A yes/no style value kept as text rather than boolean, like pwdEmpty, isLock and isYear; it
     * holds whatever string the setter was given, and null means never set.
     */
    private String isMobCheck;

    private String sina;

    private String weChat;

    private String sinaId;

    private String weChatId;

    private String userName;

    private String groupId;

    private String postId;

    private String vipLevel;

    private String vipMoney;//vip会员余额

    private String giftMoney;//赠送余额

    private String adMsg;

    private String pwdEmpty;

    private String isLock;

    private String expiryDate;

    private String payCount;

    private String discountInfo;//折扣信息

    private String userLevel;//成长体系等级

    /**
     * Serializing a UserInfo also writes this list, so the list object passed to setItems must
     * itself be serializable, as ArrayList is; a null list is written as null.
     */
    private List<MemberLevel> items;//成长体系所有等级以及用户当前等级信息

    private String currentLevelName;//当前成长等级

    private String isYear;//是否是年费vip
    private String birthday;
    private String gender;
    private String qq;
    private String dailyTasksDesc;
    private String bindPhoneDesc;
    private String growthGrade;
    private String bonusPoints;


    public String getIsYear() {
        return isYear;
    }

    public void setIsYear(String isYear) {
        this.isYear = isYear;
    }

    public String getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(String bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public String getGrowthGrade() {
        return growthGrade;
    }

    public void setGrowthGrade(String growthGrade) {
        this.growthGrade = growthGrade;
    }

    public String getDailyTasksDesc() {
        return dailyTasksDesc;
    }

    public void setDailyTasksDesc(String dailyTasksDesc) {
        this.dailyTasksDesc = dailyTasksDesc;
    }

    public String getBindPhoneDesc() {
        return bindPhoneDesc;
    }

    public void setBindPhoneDesc(String bindPhoneDesc) {
        this.bindPhoneDesc = bindPhoneDesc;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getCurrentLevelName() {
        return currentLevelName;
    }

    public void setCurrentLevelName(String currentLevelName) {
        this.currentLevelName = currentLevelName;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * UserInfo's contents.
     */
    public List<MemberLevel> getItems() {
        return items;
    }

    public void setItems(List<MemberLevel> items) {
        this.items = items;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getAdMsg() {
        return adMsg;
    }

    public void setAdMsg(String adMsg) {
        this.adMsg = adMsg;
    }

    public boolean isMonthly() {
        return isMonthly;
    }

    public void setMonthly(boolean monthly) {
        isMonthly = monthly;
    }

    public boolean isAutoPay() {
        return isAutoPay;
    }

    public void setAutoPay(boolean autoPay) {
        isAutoPay = autoPay;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwdEmpty() {
        return pwdEmpty;
    }

    public void setPwdEmpty(String pwdEmpty) {
        this.pwdEmpty = pwdEmpty;
    }

    public String getSina() {
        return sina;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getSinaId() {
        return sinaId;
    }

    public void setSinaId(String sinaId) {
        this.sinaId = sinaId;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public void setWeChatId(String weChatId) {
        this.weChatId = weChatId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(String giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getChargeTotal() {
        return chargeTotal;
    }

    public void setChargeTotal(String chargeTotal) {
        this.chargeTotal = chargeTotal;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getIsMobCheck() {
        return isMobCheck;
    }

    public void setIsMobCheck(String isMobCheck) {
        this.isMobCheck = isMobCheck;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    /**
     * Non-static inner class: every instance keeps a hidden reference to the UserInfo that created
     * it, so it is built as userInfo.new MemberLevel(), and serializing one also writes its
     * enclosing UserInfo, which works because UserInfo is Serializable too.
     */
    public class MemberLevel implements Serializable {

        private String desc;

        private String levelName;

        private String conditions;


        /**
         * Primitive, so false until set; its getter follows the boolean pattern isState.
         */
        private boolean state;


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

}
}
