/*
 * Backs the shelf screen that lists collected comics and reading history and edits both. Each
 * method makes one BookApi request on the IO scheduler and reports back on the main thread through
 * a single view method, onSuccess. An integer code in onSuccess tells which request finished: 0
 * for the collect list, 1 for a collect edit, 2 for the history list and 3 for a history edit. The
 * list calls pass the response data, while the edit calls pass the whole response entity. An
 * unsuccessful response shows the server message as a toast instead of calling the view.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.CollectBookEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.CartoonShelfContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Only the view reaches the base class; no other state is kept here.
 */
public class CartoonShelfPresenter extends RxPresenter<CartoonShelfContract.View> implements CartoonShelfContract.Presenter {
    public CartoonShelfPresenter(CartoonShelfContract.View mView) {
        super(mView);
    }

    @Override
    public void getCollectList(Map<String, String> param) {
        // The loading indicator is raised by every method in this class before its request starts.
        mView.showLoading();
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // the callbacks where the view may be updated.
        Subscription rxSubscription = BookApi.getInstance().getCollectList(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CollectBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Only the base callback's handling runs here; onSuccess is not called for
                        // transport errors.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(CollectBookEntity entry) {
                        if (entry.isSuccess()) {
                            // Code 0 marks the collect list, so the view must branch on the second
                            // argument. For example, onSuccess(data, 0) is the collection list,
                            // not history.
                            mView.onSuccess(entry.getData(), 0);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void editCollect(Map<String, String> param) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().editCollect(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        if (entry.isSuccess()) {
                            // Code 1 carries the raw BaseEntity rather than a data field, because
                            // the edit response is checked only for success.
                            mView.onSuccess(entry, 1);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getHistoryList(Map<String, String> param) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getHistoryList(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CollectBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(CollectBookEntity entry) {
                        if (entry.isSuccess()) {
                            // Code 2 reuses CollectBookEntity for the history list; only the code
                            // separates it from the collect list.
                            mView.onSuccess(entry.getData(), 2);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void editHistory(Map<String, String> param) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().editHistory(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        if (entry.isSuccess()) {
                            // Code 3 reports a history edit and, like code 1, passes the whole
                            // entity.
                            mView.onSuccess(entry, 3);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
