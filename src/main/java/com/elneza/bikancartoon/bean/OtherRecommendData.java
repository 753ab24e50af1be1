/*
 * Holds a single list of books, stored and returned as given, so getItems returns null until
 * setItems is called.
 */
package com.elneza.bikancartoon.bean;

import java.util.List;

/**
 * Recommended books (same-type books, search-none).
 */
public class OtherRecommendData {
    private List<BookInfo> items;

    public List<BookInfo> getItems() {
        return items;
    }

    public void setItems(List<BookInfo> items) {
        this.items = items;
    }
}
