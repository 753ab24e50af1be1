package com.elneza.bikancartoon.bean;

/**
 * Start-up advert: image url, seconds to show (time), type ("0" web page, "1" book detail), its target (data) and isPay.
 */
public class AdvertInfo {
    private String url;
    private int time;
    private String type;
    private String data;
    private boolean isPay;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }
}
