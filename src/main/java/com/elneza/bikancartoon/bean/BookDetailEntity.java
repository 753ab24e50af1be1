/*
 * Holds one BookDetailInfo record on top of the fields BaseEntity supplies, through a plain getter
 * and setter.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class BookDetailEntity extends BaseEntity {
    private BookDetailInfo data;

    public BookDetailInfo getData() {
        return data;
    }

    public void setData(BookDetailInfo data) {
        this.data = data;
    }


}
