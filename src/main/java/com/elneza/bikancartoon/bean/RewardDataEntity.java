/*
 * Response wrapper that extends BaseEntity and adds one RewardData payload, exposed through
 * getData and setData.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class RewardDataEntity extends BaseEntity{

    private RewardData data;

    public RewardData getData() {
        return data;
    }

    public void setData(RewardData data) {
        this.data = data;
    }
}
