/*
 * Plain holder with no logic, in which every field is stored and returned exactly as set.
 */
package com.elneza.bikancartoon.bean;

import java.util.List;

/**
 * One page of point records and the point total.
 */
public class IntegrationBean {
    /**
     * totalPage stays zero until set, and no check relates it to the size of items.
     */
    private int totalPage;
    /**
     * bonusPoints is a long while each record's points value is text, so adding records up needs a
     * parse.
     */
    private long bonusPoints;
    private List<IntegrationRecord> items;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public long getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(long bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public List<IntegrationRecord> getItems() {
        return items;
    }

    public void setItems(List<IntegrationRecord> items) {
        this.items = items;
    }
}
