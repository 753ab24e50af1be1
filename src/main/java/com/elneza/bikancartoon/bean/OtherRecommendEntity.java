/*
 * Response wrapper that extends BaseEntity and adds one OtherRecommendData payload, exposed
 * through getData and setData.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class OtherRecommendEntity extends BaseEntity {

    private OtherRecommendData data;

    public OtherRecommendData getData() {
        return data;
    }

    public void setData(OtherRecommendData data) {
        this.data = data;
    }
}
