/*
 * Response wrapper that extends BaseEntity and adds a single CollectionInfo payload, exposed
 * through getData and setData.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class CollectionEntity extends BaseEntity{

    private CollectionInfo data;

    public CollectionInfo getData() {
        return data;
    }

    public void setData(CollectionInfo data) {
        this.data = data;
    }
}
