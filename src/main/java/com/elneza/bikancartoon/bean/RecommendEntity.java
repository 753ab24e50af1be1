package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

/**
 * Response wrapper that adds a RecommendData payload to the BaseEntity fields.
 */
public class RecommendEntity extends BaseEntity {
    private RecommendData data;

    public RecommendData getData() {
        return data;
    }

    public void setData(RecommendData data) {
        this.data = data;
    }
}
