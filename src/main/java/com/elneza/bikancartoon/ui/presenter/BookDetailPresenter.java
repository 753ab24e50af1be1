/*
 * Drives the book detail screen through four BookApi requests built the same way: show loading,
 * run the call on the io scheduler, observe it on the Android main thread, then pass the
 * response's data to the matching view method when its success flag is set, or toast its message
 * otherwise. deleteCollect differs in two ways: it calls the editCollect endpoint and hands the
 * whole response, not its data, to the view. Every subscription goes to addSubscribe from
 * RxPresenter.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.BookDetailEntity;
import com.elneza.bikancartoon.bean.CollectionEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.RewardDataEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.BookDetailContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements
        BookDetailContract.Presenter {

    public BookDetailPresenter(BookDetailContract.View view) {
        super(view);
    }

    /**
     * non-javadoc
     *
     * @param map 请求参数
     * @see BookDetailContract.Presenter#getCartoonInfo(Map)
     */
    @Override
    public void getCartoonInfo(Map<String, String> map) {
        // Loading is shown before subscribing; nothing in this method hides it again.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .cartoonInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {

                    // Only defers to SimpleMyCallBack, so network and HTTP failures get no
                    // handling specific to this request.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookDetailEntity entry) {
                        // Only the payload from getData reaches the view; a response flagged as
                        // failed shows its message instead.
                        if (entry.isSuccess()) {
                            //显示数据
                            mView.showCartoonInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getRewardPropInfo(Map<String, String> map) {
        // Same request pattern as getCartoonInfo, using the reward prop endpoint.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getRewardPropInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RewardDataEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(RewardDataEntity entry) {
                        // A failed response toasts its message and leaves the view unchanged.
                        if (entry.isSuccess()) {
                            //显示数据
                            mView.showRewardPropInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void collection(Map<String, String> map) {
        // The parameters go to BookApi.collection unchanged, and the result reaches showCollection
        // only on success.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .collection(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CollectionEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CollectionEntity entry) {
                        if (entry.isSuccess()) {
                            //显示数据
                            mView.showCollection(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void deleteCollect(Map<String, String> map) {
        mView.showLoading();
        // The request goes through BookApi.editCollect with the caller's parameters.
        Subscription rxSubscription = BookApi.getInstance()
                .editCollect(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        // The whole BaseEntity, not a getData payload, is passed to
                        // showDeleteCollect on success.
                        if (entry.isSuccess()) {
                            //显示数据
                            mView.showDeleteCollect(entry);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
