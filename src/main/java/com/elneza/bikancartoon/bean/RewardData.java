/*
 * Parcelable reward summary holding an integer amount and a list of RewardPropInfo entries,
 * written and read in that order.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RewardData implements Parcelable {

    private int rewardsMoney;
    private List<RewardPropInfo> items;

    /**
     * The order must match writeToParcel: the int first, then the typed list.
     */
    protected RewardData(Parcel in) {
        rewardsMoney = in.readInt();
        items = in.createTypedArrayList(RewardPropInfo.CREATOR);
    }

    public static final Creator<RewardData> CREATOR = new Creator<RewardData>() {
        @Override
        public RewardData createFromParcel(Parcel in) {
            return new RewardData(in);
        }

        @Override
        public RewardData[] newArray(int size) {
            return new RewardData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rewardsMoney);
        // writeTypedList stores only the elements' fields, not their class, so the reader has to
        // name RewardPropInfo.CREATOR explicitly.
        dest.writeTypedList(items);
    }

    public int getRewardsMoney() {
        return rewardsMoney;
    }

    public void setRewardsMoney(int rewardsMoney) {
        this.rewardsMoney = rewardsMoney;
    }

    public List<RewardPropInfo> getItems() {
        return items;
    }

    public void setItems(List<RewardPropInfo> items) {
        this.items = items;
    }

}
