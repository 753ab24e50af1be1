/*
 * Loads a category's comic list and toggles collection for the category screen. getCategoryList
 * reports every outcome to the view: data on success, onLoadFailed when the response is
 * unsuccessful or the request fails, and onCompleted when the stream completes. collection only
 * shows the result on success or a toast otherwise. Neither method raises a loading indicator;
 * both request on the IO scheduler and call back on the main thread.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.CategoryDataEntity;
import com.elneza.bikancartoon.bean.CollectionEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.CategoryListContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryListPresenter extends RxPresenter<CategoryListContract.View> implements CategoryListContract.Presenter {
    public CategoryListPresenter(CategoryListContract.View mView) {
        super(mView);
    }

    @Override
    public void getCategoryList(Map<String, String> param) {
        // No showLoading call here; the view's own state is driven by onLoadFailed and onCompleted
        // instead.
        Subscription rxSubscription = BookApi.getInstance().getCateList(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CategoryDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        // After the base error handling, the view is told the load failed, so it
                        // can end its loading state on network errors too.
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(CategoryDataEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showCategoryList(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            // A response that arrives but reports failure is treated like a
                            // network error: the message is toasted and the same onLoadFailed
                            // follows.
                            mView.onLoadFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion is forwarded after the base handling. Under the Rx contract
                        // this follows a normal end of the stream, not an error.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void collection(Map<String, String> param) {
        // No loading indicator or failure callback here; on an unsuccessful response only the
        // toast is shown.
        Subscription rxSubscription = BookApi.getInstance().collection(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CollectionEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(CollectionEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showCollection(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
