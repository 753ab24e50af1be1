/*
 * Response wrapper that extends BaseEntity and adds one DailyTaskData payload, exposed through
 * getData and setData.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class DailyTaskEntity extends BaseEntity {

    private DailyTaskData data;

    public DailyTaskData getData() {
        return data;
    }

    public void setData(DailyTaskData data) {
        this.data = data;
    }
}
