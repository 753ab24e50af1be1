package com.elneza.bikancartoon.view.popupwindow;

/**
 * One row of a PopupWindowView: a string resource title, an optional drawable resource icon
 * (0 for none) and a key the click listener checks.
 */
public class PopupWindowModel {

    private int modelTitle;
    private int modelIcon;
    private int modelKey;

    public PopupWindowModel(int modelTitle, int modelKey) {
        this(modelTitle, 0, modelKey);
    }

    public PopupWindowModel(int modelTitle, int modelIcon, int modelKey) {
        this.modelTitle = modelTitle;
        this.modelIcon = modelIcon;
        this.modelKey = modelKey;
    }

    public int getModelTitle() {
        return modelTitle;
    }

    public int getModelIcon() {
        return modelIcon;
    }

    public int getModelKey() {
        return modelKey;
    }
}
