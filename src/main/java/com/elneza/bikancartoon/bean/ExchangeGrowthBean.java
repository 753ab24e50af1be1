package com.elneza.bikancartoon.bean;

/**
 * Claimed growth reward: the level and the reward text.
 */
public class ExchangeGrowthBean {
    private String level;
    private String info;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
