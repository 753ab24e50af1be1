package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

/**
 * Response wrapper that adds a CategoryData payload to the BaseEntity fields.
 */
public class CategoryDataEntity extends BaseEntity {
    private CategoryData data;

    public CategoryData getData() {
        return data;
    }

    public void setData(CategoryData data) {
        this.data = data;
    }
}
