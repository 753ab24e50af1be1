/*
 * Response wrapper that extends BaseEntity and carries a HistoryBookEntity as its data payload, so
 * one entity nests inside another.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class CollectBookEntity extends BaseEntity{
    private HistoryBookEntity data;

    public HistoryBookEntity getData() {
        return data;
    }

    public void setData(HistoryBookEntity data) {
        this.data = data;
    }

}
