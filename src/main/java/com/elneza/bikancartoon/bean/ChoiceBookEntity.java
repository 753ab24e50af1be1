/*
 * Response wrapper that extends BaseEntity and adds a single ChoiceBook payload, held in data.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class ChoiceBookEntity extends BaseEntity{

    private ChoiceBook data;

    public ChoiceBook getData() {
        return data;
    }

    public void setData(ChoiceBook data) {
        this.data = data;
    }
}
