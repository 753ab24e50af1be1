/*
 * Response wrapper that extends BaseEntity and adds one IntegrationBean payload, exposed through
 * getData and setData.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class IntegrationEntity extends BaseEntity {

    private IntegrationBean data;

    public IntegrationBean getData() {
        return data;
    }

    public void setData(IntegrationBean data) {
        this.data = data;
    }
}
