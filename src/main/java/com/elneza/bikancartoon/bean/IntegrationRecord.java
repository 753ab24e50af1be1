/*
 * Plain holder for one record, whose three fields are all strings that stay null until set.
 */
package com.elneza.bikancartoon.bean;

/**
 * One point record.
 */
public class IntegrationRecord {
    private String title;
    private String createTime;
    /**
     * points is kept as text, so any arithmetic on it needs parsing first. Its sign and format are
     * whatever was stored.
     */
    private String points;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
