/*
 * Holds one CategoryInfoData payload on top of the fields BaseEntity supplies, through a plain
 * getter and setter.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class CategoryEntity extends BaseEntity {
    private CategoryInfoData data;

    public CategoryInfoData getData() {
        return data;
    }

    public void setData(CategoryInfoData data) {
        this.data = data;
    }
}
