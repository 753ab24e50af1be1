/*
 * Response wrapper that extends BaseEntity, whose data payload is a list of PropInfo records
 * rather than a single object.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

import java.util.List;

public class PropInfoEntity  extends BaseEntity {
        private List<PropInfo> data;

    public List<PropInfo> getData() {
        return data;
    }

    public void setData(List<PropInfo> data) {
        this.data = data;
    }
}
