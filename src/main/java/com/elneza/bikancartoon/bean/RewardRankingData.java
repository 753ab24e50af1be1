/*
 * Parcelable ranking page. It holds paging totals kept as strings and a list of RewardRankingInfo
 * rows. It also holds the current user's rank, reward amount, level, two membership flags, avatar
 * and name. The Parcel constructor reads all ten fields in the order writeToParcel writes them,
 * with the monthly flag as a byte and the yearly flag as an int. Unlike ChoiceBook, totalPage and
 * count are strings here, so callers must parse them before any arithmetic.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RewardRankingData implements Parcelable {

    /**
     * These page totals are strings, so whatever text arrives passes through parcelling unchanged.
     */
    private String totalPage;
    private String count;
    /**
     * Rank, reward amount and level are also kept as text, so sorting or comparing them
     * numerically needs parsing first.
     */
    private String currentUserRank;
    private String currentUserRewardsMoney;
    private String currentUserLevel;
    private boolean currentUserIsMonthly;
    /**
     * This flag is kept as an int, while the monthly flag above is a boolean. The two are
     * therefore encoded differently in the Parcel.
     */
    private int currentUserIsYear;//1显示 0不显示
    private String currentUserAvatar;
    private String currentUserName;
    private List<RewardRankingInfo> items;

    /**
     * The ten reads mirror the ten writes in writeToParcel. Positions alone identify the string
     * fields, so reordering any two of them would swap their values without an error.
     */
    protected RewardRankingData(Parcel in) {
        totalPage = in.readString();
        count = in.readString();
        currentUserRank = in.readString();
        currentUserRewardsMoney = in.readString();
        currentUserLevel = in.readString();
        // The monthly flag is a single byte, and any non-zero value reads back as true.
        currentUserIsMonthly = in.readByte() != 0;
        // Read as a full int to match writeInt, so values other than 0 and 1 survive the round
        // trip.
        currentUserIsYear = in.readInt();
        currentUserAvatar = in.readString();
        currentUserName = in.readString();
        // The list comes last. createTypedArrayList returns null if a null list was written.
        items = in.createTypedArrayList(RewardRankingInfo.CREATOR);
    }

    public static final Creator<RewardRankingData> CREATOR = new Creator<RewardRankingData>() {
        @Override
        public RewardRankingData createFromParcel(Parcel in) {
            return new RewardRankingData(in);
        }

        @Override
        public RewardRankingData[] newArray(int size) {
            return new RewardRankingData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalPage);
        dest.writeString(count);
        dest.writeString(currentUserRank);
        dest.writeString(currentUserRewardsMoney);
        dest.writeString(currentUserLevel);
        // Writes true as 1 and false as 0 for the matching readByte.
        dest.writeByte((byte) (currentUserIsMonthly ? 1 : 0));
        dest.writeInt(currentUserIsYear);
        dest.writeString(currentUserAvatar);
        dest.writeString(currentUserName);
        // Must stay the final write, because the constructor reads the list after every scalar
        // field.
        dest.writeTypedList(items);
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCurrentUserRank() {
        return currentUserRank;
    }

    public void setCurrentUserRank(String currentUserRank) {
        this.currentUserRank = currentUserRank;
    }

    public String getCurrentUserRewardsMoney() {
        return currentUserRewardsMoney;
    }

    public void setCurrentUserRewardsMoney(String currentUserRewardsMoney) {
        this.currentUserRewardsMoney = currentUserRewardsMoney;
    }

    public String getCurrentUserLevel() {
        return currentUserLevel;
    }

    public void setCurrentUserLevel(String currentUserLevel) {
        this.currentUserLevel = currentUserLevel;
    }

    /**
     * Returns the int display flag, which callers compare with 1, not a boolean.
     */
    public int getCurrentUserIsYear() {
        return currentUserIsYear;
    }

    public void setCurrentUserIsYear(int currentUserIsYear) {
        this.currentUserIsYear = currentUserIsYear;
    }

    /**
     * Returns the boolean monthly flag, restored from its byte encoding when the object comes from
     * a Parcel.
     */
    public boolean isCurrentUserIsMonthly() {
        return currentUserIsMonthly;
    }

    public void setCurrentUserIsMonthly(boolean currentUserIsMonthly) {
        this.currentUserIsMonthly = currentUserIsMonthly;
    }

    public String getCurrentUserAvatar() {
        return currentUserAvatar;
    }

    public void setCurrentUserAvatar(String currentUserAvatar) {
        this.currentUserAvatar = currentUserAvatar;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public List<RewardRankingInfo> getItems() {
        return items;
    }

    public void setItems(List<RewardRankingInfo> items) {
        this.items = items;
    }


}
