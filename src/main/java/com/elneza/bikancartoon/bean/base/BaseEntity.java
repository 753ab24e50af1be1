/*
 * Plain holder with no logic, whose fields are read and written only through getters and setters.
 */
package com.elneza.bikancartoon.bean.base;

/**
 * 接口返回的公共字段：success、message、code
 */
public class BaseEntity {
    /**
     * success defaults to false and code to zero, so a response that sets neither field reads as a
     * failure.
     */
    private boolean success;
    private String message;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
