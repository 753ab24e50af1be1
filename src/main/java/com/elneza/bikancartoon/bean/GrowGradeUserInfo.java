/*
 * Plain user record attached to growth-level data, holding an id, a boolean monthly flag, an int
 * yearly display flag and an avatar address.
 */
package com.elneza.bikancartoon.bean;

public class GrowGradeUserInfo {
    private String uid;
    private boolean isMonthly;
    private int isYear;//1显示 0不显示
    private String avatar;//头像地址

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isMonthly() {
        return isMonthly;
    }

    public void setMonthly(boolean monthly) {
        isMonthly = monthly;
    }

    /**
     * This returns an int, unlike the boolean isMonthly, so callers test it against 1.
     */
    public int isYear() {
        return isYear;
    }

    public void setYear(int year) {
        isYear = year;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
