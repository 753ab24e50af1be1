/*
 * Leaves onError and onCompleted empty, so a subclass only has to implement onNext.
 */
package com.elneza.bikancartoon.callback;

import com.elneza.bikancartoon.bean.HttpExceptionEntity;

public abstract class SimpleMyCallBack<T> implements MyCallBack<T> {
    @Override
    public void onError(HttpExceptionEntity mHttpExceptionEntity) {

    }

    @Override
    public void onCompleted() {

    }
}
