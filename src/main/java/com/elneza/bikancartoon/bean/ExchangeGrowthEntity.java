/*
 * Response wrapper that extends BaseEntity and adds one ExchangeGrowthBean payload, exposed
 * through getData and setData.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class ExchangeGrowthEntity extends BaseEntity {
    private ExchangeGrowthBean data;

    public ExchangeGrowthBean getData() {
        return data;
    }

    public void setData(ExchangeGrowthBean data) {
        this.data = data;
    }
}
