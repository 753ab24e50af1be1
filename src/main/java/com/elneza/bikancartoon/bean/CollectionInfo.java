package com.elneza.bikancartoon.bean;

/**
 * Collect result: state is the message shown, bid the book.
 */
public class CollectionInfo {
    private String state;
    private String bid;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
