/*
 * Loads the growth grade list and exchanges growth for a reward, each as a separate BookApi
 * request that runs on the io scheduler and answers the GrowGradeContract view on the main thread.
 * The two methods share only the view and the base presenter's addSubscribe, and neither depends
 * on the other having run. Each shows loading first; a successful reply passes its data on, a
 * rejected one toasts the server message. Failed requests are left to the shared callback.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.ExchangeGrowthEntity;
import com.elneza.bikancartoon.bean.GrowGradeEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.GrowGradeContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GrowGradePresenter extends RxPresenter<GrowGradeContract.View> implements GrowGradeContract.Presenter {

    /**
     * The view goes to RxPresenter and comes back to the callbacks as the inherited field mView.
     */
    public GrowGradePresenter(GrowGradeContract.View mView) {
        super(mView);
    }

    @Override
    public void getGrowGradeList(Map<String, String> map) {
        // Loading appears before the request; with no onCompleted override, showGrowGrade is the
        // only later view call this method makes.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getGrowGradeList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<GrowGradeEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Errors reach only the shared callback; the view is not notified.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(GrowGradeEntity entry) {
                        if (entry.isSuccess()) {
                            // The grade data is passed on unchanged, with no null check.
                            mView.showGrowGrade(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void exchangeGrowthReward(Map<String, String> map) {
        // Loading is shown first; the view receives exchangeSuccess with the reply's data only
        // when isSuccess is true.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .exchangeGrowthReward(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ExchangeGrowthEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // A failed exchange calls nothing on the view from here.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(ExchangeGrowthEntity entry) {
                        if (entry.isSuccess()) {
                            // The data object from the exchange reply goes to the view unchanged,
                            // so it can show what the exchange returned.
                            mView.exchangeSuccess(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        // Each exchange is its own request and subscription.
        addSubscribe(rxSubscription);
    }
}
