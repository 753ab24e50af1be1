/*
 * Holds one Chapters payload on top of the fields BaseEntity supplies, through a plain getter and
 * setter.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class ChaptersEntity extends BaseEntity{

    private Chapters data;

    public Chapters getData() {
        return data;
    }

    public void setData(Chapters data) {
        this.data = data;
    }
}
