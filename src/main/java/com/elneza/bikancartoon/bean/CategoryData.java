package com.elneza.bikancartoon.bean;

import java.util.List;

/**
 * One page of books for a category or a ranking.
 */
public class CategoryData {
    private List<BookInfo> items;

    public List<BookInfo> getItems() {
        return items;
    }

    public void setItems(List<BookInfo> items) {
        this.items = items;
    }
}
