/*
 * Extends BaseEntity with one UserRecordBean value in data, which its two accessors store and
 * return unchanged.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class UserRecordEntity extends BaseEntity {
    private UserRecordBean data;

    public UserRecordBean getData() {
        return data;
    }



    public void setData(UserRecordBean data) {
        this.data = data;
    }
}
