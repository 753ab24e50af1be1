/*
 * Base presenter. It holds an optional view and collects Rx subscriptions in a
 * CompositeSubscription so that unSubscribe can cancel them together. It also builds Subscribers
 * that pass results to a MyCallBack and hide the view's loading state.
 */
package com.elneza.bikancartoon.base;

import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.callback.MyCallBack;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.subscriptions.CompositeSubscription;

/**
 * 功能描述：Presenter基类，管理订阅
 */
public class RxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter {

    /**
     * 可能为 null（如 MyReceiver 里只发请求不显示）
     */
    protected T mView;
    protected CompositeSubscription mCompositeSubscription;

    public RxPresenter() {
    }

    public RxPresenter(T mView) {
        this.mView = mView;
    }

    protected void addSubscribe(Subscription subscription) {
        // Created lazily, and again after unSubscribe, because that method sets the field to null.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // An unsubscribed CompositeSubscription cancels anything added to it, so dropping it
            // lets the next addSubscribe start a fresh one.
            mCompositeSubscription = null;
        }
    }

    /**
     * 把请求结果转给回调：onNext 原样转发，网络、HTTP 状态和解析错误转成 HttpExceptionEntity 交给 onError，
     * 其他异常（回调里的程序错误）继续抛出；结束或出错时隐藏加载中
     */
    protected <E> Subscriber<E> newMySubscriber(final MyCallBack<E> callBack) {
        return new Subscriber<E>() {
            @Override
            public void onCompleted() {
                hideLoading();
                callBack.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                // Loading is hidden before the rethrow, so it is cleared even when the error is
                // not a network, HTTP or parse error.
                if (!(e instanceof IOException || e instanceof HttpException || e instanceof JsonParseException)) {
                    throw Exceptions.propagate(e);
                }
                HttpExceptionEntity entity = new HttpExceptionEntity();
                // Only the simple class name reaches the callback, e.g. SocketTimeoutException or
                // HttpException.
                entity.setType(e.getClass().getSimpleName());
                callBack.onError(entity);
            }

            @Override
            public void onNext(E data) {
                // onNext leaves the loading state alone; only onCompleted and onError hide it.
                callBack.onNext(data);
            }
        };
    }

    private void hideLoading() {
        if (mView != null) {
            mView.hideLoading();
        }
    }
}
