/*
 * Loads a ranked list and sends a collection request, both through BookApi, for the
 * RecommendMoreListContract view. Each request runs on the io scheduler, its callbacks run on the
 * main thread, and its Subscription goes to addSubscribe in RxPresenter. The list request answers
 * every outcome through showCategoryMoreList, with data or null, while the collection request
 * answers the view only on success. The two methods share no state and can be called in any order.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.CategoryDataEntity;
import com.elneza.bikancartoon.bean.CollectionEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.RecommendMoreListContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendMoreListPresenter extends RxPresenter<RecommendMoreListContract.View> implements RecommendMoreListContract.Presenter {

    public RecommendMoreListPresenter(RecommendMoreListContract.View mView) {
        super(mView);
    }

    @Override
    public void getCategoryMoreList(Map<String, String> map) {
        // The interface method is getCategoryMoreList, but the request it makes is getRanking,
        // whose reply is a CategoryDataEntity.
        Subscription rxSubscription = BookApi.getInstance()
                .getRanking(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CategoryDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        // A failed request also calls showCategoryMoreList, with null, so the view
                        // receives null here as well as for a rejected reply, and its
                        // showCategoryMoreList has to accept null.
                        mView.showCategoryMoreList(null);
                    }

                    @Override
                    public void onNext(CategoryDataEntity entry) {
                        // On failure the message is toasted and the list gets no data.
                        if (entry.isSuccess()) {
                            // The reply's data is passed on as is; a null data object would reach
                            // the view the same way as the failure paths.
                            mView.showCategoryMoreList(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            mView.showCategoryMoreList(null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Follows the reply's handling in either branch, so the view is told the
                        // request has finished after its list or null.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void collection(Map<String, String> map) {
        // No loading is shown and no onCompleted is overridden, so a call here gives the view at
        // most one showCollection.
        Subscription rxSubscription = BookApi.getInstance()
                .collection(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CollectionEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // A failed collection request calls nothing on the view.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(CollectionEntity entry) {
                        if (entry.isSuccess()) {
                            // The view receives the reply's data only when isSuccess is true; a
                            // rejection only toasts the message.
                            mView.showCollection(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
