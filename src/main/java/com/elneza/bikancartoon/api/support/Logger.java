/*
 * Sends each network log line to LogUtils.i with an "http : " prefix.
 */
package com.elneza.bikancartoon.api.support;

import com.elneza.bikancartoon.utils.LogUtils;

/**
 * 网络日志输出
 */
public class Logger implements LoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        LogUtils.i("http : " + message);
    }
}
