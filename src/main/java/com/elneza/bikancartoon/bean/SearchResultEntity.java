/*
 * Extends BaseEntity with one SearchResult value in data, which its accessors store and return
 * unchanged.
 */
package com.elneza.bikancartoon.bean;

import com.elneza.bikancartoon.bean.base.BaseEntity;

public class SearchResultEntity extends BaseEntity {

    private SearchResult data;

    public SearchResult getData() {
        return data;
    }

    public void setData(SearchResult data) {
        this.data = data;
    }
}
