/*
 * Holds one AdvertInfo payload on top of the fields BaseEntity supplies, through a plain getter
 * and setter.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class AdvertEntity extends BaseEntity {
    private AdvertInfo data;

    public AdvertInfo getData() {
        return data;
    }

    public void setData(AdvertInfo data) {
        this.data = data;
    }
}
