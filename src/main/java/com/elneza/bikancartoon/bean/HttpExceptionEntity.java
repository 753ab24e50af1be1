/*
 * Holds one string field that is null until set, with no logic beyond its getter and setter.
 */
package com.elneza.bikancartoon.bean;

/**
 * 请求出错时交给回调的异常信息，type 为异常类型
 */
public class HttpExceptionEntity {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
