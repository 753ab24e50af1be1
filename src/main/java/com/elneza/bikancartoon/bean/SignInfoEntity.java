package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

/**
 * Response wrapper that adds a SignInfo payload to the BaseEntity fields.
 */
public class SignInfoEntity extends BaseEntity {
    private SignInfo data;

    public SignInfo getData() {
        return data;
    }

    public void setData(SignInfo data) {
        this.data = data;
    }
}
