/*
 * Plain holder for one page of records and the total page count. The list is null and totalPage
 * zero until set, and no check relates the two.
 */
package com.elneza.bikancartoon.bean;

import java.util.List;

/**
 * One page of user records.
 */
public class UserRecordBean {
    private int totalPage;
    private List<UserRecord> items;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<UserRecord> getItems() {
        return items;
    }

    public void setItems(List<UserRecord> items) {
        this.items = items;
    }
}
