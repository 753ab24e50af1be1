/*
 * Plain holder for one prop's image, name and price, without the selection flag or Parcelable
 * support that RewardPropInfo adds.
 */
package com.elneza.bikancartoon.bean;

/**
 * One prop.
 */
public class PropInfo {
    private String img;
    private String name;
    /**
     * money is an int that defaults to zero.
     */
    private int money;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
