/*
 * Holds one CatalogData payload on top of the fields BaseEntity supplies, through a plain getter
 * and setter.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class CatalogDataEntity extends BaseEntity {
    private CatalogData data;

    public CatalogData getData() {
        return data;
    }

    public void setData(CatalogData data) {
        this.data = data;
    }
}
