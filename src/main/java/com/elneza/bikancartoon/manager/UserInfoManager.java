/*
 * Keeps the signed-in user's profile and credentials as separate key-value entries in shared
 * preferences through SharedPreferencesUtil, so every read goes to storage rather than to fields
 * held in memory. Callers reach the single instance through getInstance and then read or write one
 * entry at a time. saveUserInfo copies a login response into those entries and clearUserInfo
 * resets them to defaults. Both then post EventBus messages so that screens showing the user's
 * state can reload it.
 */
package com.elneza.bikancartoon.manager;

import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields of its own. All state lives in shared preferences, so stored values outlast the
 * process.
 */
public class UserInfoManager {
    private UserInfoManager() {

    }

    /**
     * The JVM initialises the holder class only on the first call, which creates the single
     * instance lazily without explicit locking.
     */
    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.instance;
    }

    /**
     * Setters are synchronized on the singleton, so two writes through this class never run at
     * once. Getters take no lock and read whatever was last stored.
     */
    public synchronized void setLoginStatus(boolean loginStatus) {
        SharedPreferencesUtil.getInstance().putBoolean("is_login", loginStatus);
    }

    public boolean getLoginStatus() {
        return SharedPreferencesUtil.getInstance().getBoolean("is_login");
    }

    public synchronized void setUid(String uid) {
        SharedPreferencesUtil.getInstance().putString("uid", uid);
    }

    public String getUid() {
        // Falls back to "0" when no uid was ever stored. clearUserInfo writes the same value, so a
        // fresh install and a logged-out user read alike.
        return SharedPreferencesUtil.getInstance().getString("uid", "0");
    }

    public synchronized void setUserName(String userName) {
        SharedPreferencesUtil.getInstance().putString("user_name", userName);
    }

    public String getUserName() {
        return SharedPreferencesUtil.getInstance().getString("user_name");
    }

    public synchronized void setNickName(String nickName) {
        SharedPreferencesUtil.getInstance().putString("nick_name", nickName);
    }

    public String getNickName() {
        return SharedPreferencesUtil.getInstance().getString("nick_name");
    }

    public synchronized void setAvatar(String avatar) {
        SharedPreferencesUtil.getInstance().putString("avatar", avatar);
    }

    public String getAvatar() {
        return SharedPreferencesUtil.getInstance().getString("avatar");
    }

    public synchronized void setGender(String gender) {
        SharedPreferencesUtil.getInstance().putString("gender", gender);
    }

    public String getGender() {
        return SharedPreferencesUtil.getInstance().getString("gender");
    }

    public synchronized void setBirthday(String birthday) {
        SharedPreferencesUtil.getInstance().putString("birthday", birthday);
    }

    public String getBirthday() {
        return SharedPreferencesUtil.getInstance().getString("birthday");
    }

    public synchronized void setPhone(String phone) {
        SharedPreferencesUtil.getInstance().putString("phone", phone);
    }

    public String getPhone() {
        return SharedPreferencesUtil.getInstance().getString("phone");
    }

    public synchronized void setCheckPhone(String phone) {
        // Despite the parameter name, saveUserInfo passes the mobile-verification value from
        // getIsMobCheck here, and it is stored under "is_check".
        SharedPreferencesUtil.getInstance().putString("is_check", phone);
    }

    public String getCheckPhone() {
        return SharedPreferencesUtil.getInstance().getString("is_check");
    }

    public synchronized void setToken(String token) {
        SharedPreferencesUtil.getInstance().putString("token", token);
    }

    public String getToken() {
        return SharedPreferencesUtil.getInstance().getString("token");
    }

    public synchronized void setPwd(String isPwd) {
        SharedPreferencesUtil.getInstance().putString("pwd", isPwd);
    }

    /**
     * Returns the string stored by setPwd under "pwd", which saveUserInfo fills from getPwdEmpty.
     * It does not return a boolean.
     */
    public String isPwd() {
        return SharedPreferencesUtil.getInstance().getString("pwd");
    }

    public synchronized void setTodaySign(boolean isSign) {
        SharedPreferencesUtil.getInstance().putBoolean("is_sign", isSign);
    }

    public boolean isTodaySign() {
        return SharedPreferencesUtil.getInstance().getBoolean("is_sign");
    }


    public synchronized void setVipMoney(String vipMoney) {
        SharedPreferencesUtil.getInstance().putString("vip_money", vipMoney);
    }

    public String getVipMoney() {
        return SharedPreferencesUtil.getInstance().getString("vip_money", "0");
    }

    public synchronized void setGiftMoney(String giftMoney) {
        SharedPreferencesUtil.getInstance().putString("gift_money", giftMoney);
    }

    public String getGiftMoney() {
        return SharedPreferencesUtil.getInstance().getString("gift_money", "0");
    }


    public synchronized void setLevel(String level) {
        SharedPreferencesUtil.getInstance().putString("level", level);
    }

    public String getLevel() {
        return SharedPreferencesUtil.getInstance().getString("level");
    }

    public synchronized void setRef(String ref) {
        SharedPreferencesUtil.getInstance().putString("ref", ref);
    }

    public String getRef() {
        // ref, channel_id and register_id default to empty strings. clearUserInfo leaves them
        // untouched, so they outlive a logout.
        return SharedPreferencesUtil.getInstance().getString("ref", "");
    }

    public synchronized void setChannelID(String channelID) {
        SharedPreferencesUtil.getInstance().putString("channel_id", channelID);
    }

    public String getChannelID() {
        return SharedPreferencesUtil.getInstance().getString("channel_id", "");
    }

    public synchronized void setRegisterID(String registerID) {
        SharedPreferencesUtil.getInstance().putString("register_id", registerID);
    }

    public String getRegisterID() {
        return SharedPreferencesUtil.getInstance().getString("register_id", "");
    }


    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfoEntity entity) {
        // The token is written before the null check. A response without user data therefore still
        // replaces the stored token, while login status and profile stay as they were.
        setToken(entity.getToken());
        UserInfo userInfo = entity.getData();
        // When data is null, no fields besides the token change and no events are posted.
        if (null != userInfo) {
            setLoginStatus(true);
            setUid(userInfo.getUid());
            setAvatar(userInfo.getAvatar());
            setNickName(userInfo.getNickName());
            setPhone(userInfo.getMob());
            setPwd(userInfo.getPwdEmpty());
            setUserName(userInfo.getUserName());
            setCheckPhone(userInfo.getIsMobCheck());
            setVipMoney(userInfo.getVipMoney());
            setGiftMoney(userInfo.getGiftMoney());
            setGender(userInfo.getGender());
            setBirthday(userInfo.getBirthday());
            setLevel(userInfo.getUserLevel());
            // Messages are posted only after every field has been written. LoginRefresh is sent
            // only on login, not by clearUserInfo.
            EventBus.getDefault().post(new MessageEvent("LoginRefresh"));
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
            EventBus.getDefault().post(new MessageEvent("BookHistory"));
            EventBus.getDefault().post(new MessageEvent("SIGN"));
            EventBus.getDefault().post(new MessageEvent("PersonInfo"));
        }
    }

    /**
     * 清除用户凭证
     */
    public void clearUserInfo() {
        // Writes the same defaults the getters use where they have one: uid "0", vip and gift
        // money "0". The "is_sign" flag is not reset here.
        setToken("");
        setLoginStatus(false);
        setUid("0");
        setAvatar("");
        setNickName("");
        setPhone("");
        setPwd("");
        setUserName("");
        setCheckPhone("");
        setVipMoney("0");
        setGiftMoney("0");
        // Gender resets to "1" rather than to an empty string.
        setGender("1");
        setBirthday("");
        setLevel("");
        // Also resets "day_time", a key that has no getter or setter in this class.
        SharedPreferencesUtil.getInstance().putString("day_time", "0");
        // Posts the same messages as a login except LoginRefresh, so the same listeners are told
        // to reload.
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
        EventBus.getDefault().post(new MessageEvent("BookHistory"));
        EventBus.getDefault().post(new MessageEvent("SIGN"));
        EventBus.getDefault().post(new MessageEvent("PersonInfo"));
    }

    /**
     * Nested holder for the lazy singleton. Its static field is created once, when the class is
     * first initialised.
     */
    private static class UserInfoManagerHolder {
        private static final UserInfoManager instance = new UserInfoManager();
    }
}
