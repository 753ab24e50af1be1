/*
 * Holds the category list in a single field, stored and returned exactly as given, so it is null
 * until setItems is called.
 */
package com.elneza.bikancartoon.bean;

import java.util.List;

/**
 * Category list payload.
 */
public class CategoryInfoData {
    private List<CategoryInfo> items;

    public List<CategoryInfo> getItems() {
        return items;
    }

    public void setItems(List<CategoryInfo> items) {
        this.items = items;
    }
}
