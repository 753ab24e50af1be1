/*
 * Two reward text lines for one level. Both stay null until set and are stored exactly as given,
 * with no parsing of the markup.
 */
package com.elneza.bikancartoon.bean;

/**
 * Reward lines of a growth level (html).
 */
public class GrowGradeRewardDesc {
    private String reward1;
    private String reward2;

    public String getReward1() {
        return reward1;
    }

    public void setReward1(String reward1) {
        this.reward1 = reward1;
    }

    public String getReward2() {
        return reward2;
    }

    public void setReward2(String reward2) {
        this.reward2 = reward2;
    }
}
