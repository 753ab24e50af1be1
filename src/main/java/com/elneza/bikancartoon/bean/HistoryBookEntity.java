/*
 * Extends BaseEntity with a list of CollectBook items. CollectBookEntity nests an instance of this
 * class as its data payload.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

import java.util.List;

public class HistoryBookEntity extends BaseEntity{

    private List<CollectBook> items;

    public List<CollectBook> getItems() {
        return items;
    }

    public void setItems(List<CollectBook> items) {
        this.items = items;
    }

}
