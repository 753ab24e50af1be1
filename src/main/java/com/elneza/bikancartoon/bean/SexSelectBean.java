/*
 * Holds the name and numeric id of one choice. The picker shows the name, while id stays zero and
 * name null when the no-argument constructor is used.
 */
package com.elneza.bikancartoon.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One gender choice for the picker.
 */
public class SexSelectBean implements IPickerViewData {
    private String name;
    private int id;

    public SexSelectBean() {
    }

    public SexSelectBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns name as the text the picker row displays, which is null if no name was set.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
