/*
 * Mutable ranking row that can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the six fields in the same order: three strings, an int, a
 * byte and a string. Adding a field therefore means changing both at the same position.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the reward ranking.
 */
public class RewardRankingInfo implements Parcelable {
    private String userAvatar;
    private String userName;
    /**
     * Money and level are kept as strings, so sorting rows by either value needs parsing outside
     * this class.
     */
    private String vipMoney;
    private int isYear;//1显示 0不显示
    private boolean isMonthly;
    private String userLevel;

    public RewardRankingInfo() {
    }

    protected RewardRankingInfo(Parcel in) {
        userAvatar = in.readString();
        userName = in.readString();
        vipMoney = in.readString();
        // isYear travels as a full int, so values other than 0 and 1 survive the round trip
        // unchanged.
        isYear = in.readInt();
        // isMonthly travels as one byte, and any non-zero byte reads back as true.
        isMonthly = in.readByte() != 0;
        userLevel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userAvatar);
        dest.writeString(userName);
        dest.writeString(vipMoney);
        dest.writeInt(isYear);
        dest.writeByte((byte) (isMonthly ? 1 : 0));
        dest.writeString(userLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardRankingInfo> CREATOR = new Creator<RewardRankingInfo>() {
        @Override
        public RewardRankingInfo createFromParcel(Parcel in) {
            return new RewardRankingInfo(in);
        }

        @Override
        public RewardRankingInfo[] newArray(int size) {
            return new RewardRankingInfo[size];
        }
    };

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public int getIsYear() {
        return isYear;
    }

    public void setIsYear(int isYear) {
        this.isYear = isYear;
    }

    /**
     * The accessors drop the is prefix from the field name, giving isMonthly and setMonthly.
     */
    public boolean isMonthly() {
        return isMonthly;
    }

    public void setMonthly(boolean monthly) {
        isMonthly = monthly;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
