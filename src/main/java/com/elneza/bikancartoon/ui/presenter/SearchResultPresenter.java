/*
 * Runs three BookApi requests for a SearchResultContract.View: the search itself, a recommendation
 * list through getSearchNone, and a collection request. Each follows the same pattern: an
 * io-scheduler request, main-thread callbacks, a success check in onNext and registration with
 * addSubscribe. Only getSearch reports failure and completion to the view, through onLoadFailed
 * and onCompleted. The other two show their data on success and otherwise toast the server
 * message.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.CollectionEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.OtherRecommendEntity;
import com.elneza.bikancartoon.bean.SearchResultEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.SearchResultContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultPresenter extends RxPresenter<SearchResultContract.View> implements SearchResultContract.Presenter {

    public SearchResultPresenter(SearchResultContract.View mView) {
        super(mView);
    }

    @Override
    public void getSearch(Map<String, String> data) {
        // Unlike RewardRankingPresenter, no showLoading is called here, so the view receives
        // onLoadFailed or onCompleted but no start signal from this method.
        Subscription rxSubscription = BookApi.getInstance()
                .getSearch(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchResultEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        // Together with the unsuccessful-reply branch in onNext, this gives the
                        // view one failure path, onLoadFailed, for both transport errors and
                        // rejected searches.
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(SearchResultEntity entry) {

                        // Non-success replies arrive here, not in onError. They toast and tell the
                        // view the load failed; showSearchResult is not called.
                        if (entry.isSuccess()) {
                            mView.showSearchResult(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            mView.onLoadFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // After the base handling, the view is told the search request finished.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getSearchNone(Map<String, String> data) {
        // getSearchNone returns OtherRecommendEntity, the same reply type as the recommendation
        // lists, and its data goes to showSearchNone.
        Subscription rxSubscription = BookApi.getInstance()
                .getSearchNone(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<OtherRecommendEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Errors get only the base handling; the view is not notified.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(OtherRecommendEntity entry) {

                        if (entry.isSuccess()) {
                            mView.showSearchNone(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void collection(Map<String, String> data) {
        // collection sends data to BookApi.collection and passes the reply's data to
        // showCollection; an unsuccessful reply only toasts the server message.
        Subscription rxSubscription = BookApi.getInstance()
                .collection(data)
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
