/*
 * Plain data holder for one category, read and written only through its getters and setters, with
 * no checks on any value.
 */
package com.elneza.bikancartoon.bean;

/**
 * One category: id, name and icon.
 */
public class CategoryInfo {
    /**
     * classId is zero until set, while the name and image stay null until their setters are
     * called.
     */
    private int classId;
    private String className;
    private String image;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
