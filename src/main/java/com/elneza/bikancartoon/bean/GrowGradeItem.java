/*
 * Plain per-level reward entry holding the level number, a reward description, the total growth
 * required, a reached flag, button text and a claim state.
 */
package com.elneza.bikancartoon.bean;

public class GrowGradeItem {
    private int level;//等级
    private GrowGradeRewardDesc rewardDesc;
    private int growthValue;//当前等级所需总成长
    private int isComplete;//0未达到，1已达到
    private String buttonTxt;//"领取"或“已领取”
    private int received;//收取状态 0为可领取，1位已领取,-1不可领取

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public GrowGradeRewardDesc getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(GrowGradeRewardDesc rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    /**
     * Returns the raw int flag, not a boolean, so callers must compare it with 0 or 1.
     */
    public int isComplete() {
        return isComplete;
    }

    public void setComplete(int complete) {
        isComplete = complete;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    /**
     * Returns the three-state int, so -1 (not claimable) has to be told apart from 0 and 1 rather
     * than treated as a boolean.
     */
    public int isReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }
}
