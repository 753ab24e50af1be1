/*
 * Response wrapper that extends BaseEntity and carries one RewardRankingData page as its data
 * payload, exposed through a getter and setter.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class RewardRankingEntity extends BaseEntity{
    private RewardRankingData data;

    public RewardRankingData getData() {
        return data;
    }

    public void setData(RewardRankingData data) {
        this.data = data;
    }
}
