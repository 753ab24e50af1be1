/*
 * Extends BaseEntity with one SearchKeywords value in data, which its accessors store and return
 * unchanged.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class SearchKeywordsEntity extends BaseEntity {

    private SearchKeywords data;

    public SearchKeywords getData() {
        return data;
    }

    public void setData(SearchKeywords data) {
        this.data = data;
    }
}
