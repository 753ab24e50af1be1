/*
 * Holds one BookCommentData page on top of the fields BaseEntity supplies, through a plain getter
 * and setter.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class BookCommentEntity extends BaseEntity {

    private BookCommentData data;

    public BookCommentData getData() {
        return data;
    }

    public void setData(BookCommentData data) {
        this.data = data;
    }
}
