/*
 * Loads a book's comments and sends a like for a single comment, each as a BookApi request that
 * runs on the io scheduler and answers the CommentContract view on the Android main thread. Each
 * method builds one Rx chain, wraps a SimpleMyCallBack in newMySubscriber and hands the resulting
 * Subscription to addSubscribe from RxPresenter. Every reply carries an isSuccess flag: true
 * passes the data or row position to the view, false toasts the reply's message. The request
 * parameters arrive ready-made in the map and are not read or checked here.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.BookCommentEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.CommentContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter extends RxPresenter<CommentContract.View> implements CommentContract.Presenter {

    /**
     * The view goes to RxPresenter; the callbacks below read it back through the inherited field
     * mView.
     */
    public CommentPresenter(CommentContract.View mView) {
        super(mView);
    }

    @Override
    public void getComments(Map<String, String> map) {
        // The request and its unsubscription run on an io thread, while observeOn moves every
        // callback below onto the main thread, so the view methods are called where UI work is
        // allowed.
        Subscription rxSubscription = BookApi.getInstance()
                .getComments(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        // A failed request ends in the same onLoadFailed call as a rejected reply,
                        // so the view handles both through one failure path.
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(BookCommentEntity entry) {
                        // A reply with isSuccess false toasts the server message, and the view
                        // gets no data.
                        if (entry.isSuccess()) {
                            mView.showComments(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            mView.onLoadFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Comes after the reply has been handled in either branch, so the view can
                        // end its refresh state whether it got comments or a failure.
                        mView.onCompleted();
                    }
                }));
        // The subscription is kept with the base presenter's other requests instead of being
        // dropped.
        addSubscribe(rxSubscription);
    }

    @Override
    public void commentPraise(final int position, Map<String, String> map) {
        // Loading is shown before the request; this chain has no onCompleted override, so the view
        // gets no onCompleted call from it.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .commentPraise(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // A failed like reaches only the shared callback; the view is not called,
                        // so the row keeps its old state.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showCommentPraise(position);
                        } else {
                            // A rejected like shows the server's message and leaves the row as it
                            // was.
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
