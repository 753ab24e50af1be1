/*
 * Requests search keywords from BookApi for a SearchContract.View, running the call on the io
 * scheduler and handling the reply on the Android main thread. A successful reply's data goes to
 * showSearchKeywords, an unsuccessful one is toasted, and the subscription is registered with
 * addSubscribe.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.SearchKeywordsEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.SearchContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter {

    public SearchPresenter(SearchContract.View mView) {
        super(mView);
    }

    @Override
    public void getSearchKeywords(Map<String, String> data) {
        // No loading state is shown before this request, and on error only the base handling runs,
        // so the view hears nothing unless a reply arrives.
        Subscription rxSubscription = BookApi.getInstance()
                .getSearchKeywords(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchKeywordsEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(SearchKeywordsEntity entry) {

                        if (entry.isSuccess()) {
                            mView.showSearchKeywords(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
