/*
 * Unchecked exception carrying a string result id and a type description; getMessage returns the
 * description.
 */
package com.elneza.bikancartoon.service;

/**
 * 自定义异常
 */
public class ResultException extends RuntimeException {

    public String resultId; // 异常id

    public String resultType; // 异常类型描述


    public ResultException(String resultId, String resultType) {
        this.resultId = resultId;
        this.resultType = resultType;
    }

    public int getResultId() {
        // A null id reads as 0; a non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(resultId == null ? "0" : resultId);
    }

    @Override
    public String getMessage() {
        return resultType;
    }
}
