/*
 * Three-stage contract for a request that produces T. onNext receives the data, onError receives
 * the failure details, and onCompleted marks the end.
 */
package com.elneza.bikancartoon.callback;

import com.elneza.bikancartoon.bean.HttpExceptionEntity;

public interface MyCallBack<T> {
    /**
     * 网络请求成功后回调此方法
     *
     * @param data
     */
    void onNext(T data);

    /**
     * 网络请求出错时回调此方法
     *
     * @param mHttpExceptionEntity
     */
    void onError(HttpExceptionEntity mHttpExceptionEntity);

    /**
     * 请求结束时调用
     */
    void onCompleted();
}
