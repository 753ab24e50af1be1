/*
 * Plain model of a user's growth level, with no Parcelable support. It holds the current level and
 * growth, the growth thresholds of the current and next level, the maximum level and a speed-up
 * flag. It also carries user info and a per-level list of reward items. Every field is set and
 * read only through its accessor, and the class computes nothing itself.
 */
package com.elneza.bikancartoon.bean;

import java.util.List;

public class GrowGradeBean {
    /**
     * currentLevel : 0    当前等级
     * currentGrowth : 0   当前成长
     * isSpeedUp : 0       0升级不加速  1升级加速
     * nextLevelValue : 50 下一等级所需成长
     * maxLevel : 50       最大等级
     * preLevelValue : 0   前一等级所需成长（当前等级所需成长）
     * userInfo : {....}   用户信息，包含用户头像
     * items : [....]      各等级钻石数量
     */

    private int currentLevel;
    private int currentGrowth;
    /**
     * This is an int rather than a boolean, so callers compare it with 1 to detect speed-up.
     */
    private int isSpeedUp;
    private int nextLevelValue;
    private int maxLevel;
    /**
     * Together with nextLevelValue, this brackets the growth range of the current level, and
     * currentGrowth falls within that range.
     */
    private int preLevelValue;
    /**
     * Nested record carrying the avatar and membership flags shown alongside the level data.
     */
    private GrowGradeUserInfo userInfo;
    /**
     * Holds one GrowGradeItem per level, each with its own growth threshold, reward description
     * and claim state.
     */
    private List<GrowGradeItem> items;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getCurrentGrowth() {
        return currentGrowth;
    }

    public void setCurrentGrowth(int currentGrowth) {
        this.currentGrowth = currentGrowth;
    }

    public int getIsSpeedUp() {
        return isSpeedUp;
    }

    public void setIsSpeedUp(int isSpeedUp) {
        this.isSpeedUp = isSpeedUp;
    }

    public int getNextLevelValue() {
        return nextLevelValue;
    }

    public void setNextLevelValue(int nextLevelValue) {
        this.nextLevelValue = nextLevelValue;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getPreLevelValue() {
        return preLevelValue;
    }

    public void setPreLevelValue(int preLevelValue) {
        this.preLevelValue = preLevelValue;
    }

    public GrowGradeUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(GrowGradeUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<GrowGradeItem> getItems() {
        return items;
    }

    public void setItems(List<GrowGradeItem> items) {
        this.items = items;
    }
}
