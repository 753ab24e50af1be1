/*
 * Plain holder for sign-in figures: money and day counts kept as Strings, a flag for today, and a
 * list of per-day SignList entries. Nothing here validates, parses or computes, so callers convert
 * the strings themselves, and unset fields stay null. SignList is a non-static inner class, so
 * each entry is tied to an enclosing SignInfo and is created as signInfo.new SignList().
 */
package com.elneza.bikancartoon.bean;

import java.util.List;

public class SignInfo {


    private String todayMoney;

    private String continueDays;

    private String moneyTotal;

    private String signTotal;

    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean todayIsSign;

    private String todatyGetMoney;

    /**
     * getList returns this same list reference, not a copy, so changes a caller makes to it show
     * up here; it is null until setList is called.
     */
    private List<SignList> list;

    public String getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(String continueDays) {
        this.continueDays = continueDays;
    }

    public String getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getSignTotal() {
        return signTotal;
    }

    public void setSignTotal(String signTotal) {
        this.signTotal = signTotal;
    }

    public boolean isTodayIsSign() {
        return todayIsSign;
    }

    public void setTodayIsSign(boolean todayIsSign) {
        this.todayIsSign = todayIsSign;
    }

    public String getTodatyGetMoney() {
        return todatyGetMoney;
    }

    public void setTodatyGetMoney(String todatyGetMoney) {
        this.todatyGetMoney = todatyGetMoney;
    }

    public List<SignList> getList() {
        return list;
    }

    public void setList(List<SignList> list) {
        this.list = list;
    }

    /**
     * Holds one day's entry; its number and date are text, and haveSign defaults to false when
     * never set.
     */
    public class SignList {

        private String number;

        private String date;

        private boolean haveSign;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isHaveSign() {
            return haveSign;
        }

        public void setHaveSign(boolean haveSign) {
            this.haveSign = haveSign;
        }
    }
}
