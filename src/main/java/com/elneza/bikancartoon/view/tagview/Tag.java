/*
 * Holds one tag's data as a plain serializable bean: a numeric id, a title, a checked flag and
 * three int fields named as resource ids for the background and the left and right drawables, each
 * exposed through a getter and setter with no checks or side effects.
 */
package com.elneza.bikancartoon.view.tagview;

import java.io.Serializable;

public class Tag implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    private int backgroundResId;
    private boolean isChecked;
    private int id;
    private int leftDrawableResId;
    private int rightDrawableResId;
    private String title;

    /**
     * Leaves every int field at 0, the title null and the tag unchecked.
     */
    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
