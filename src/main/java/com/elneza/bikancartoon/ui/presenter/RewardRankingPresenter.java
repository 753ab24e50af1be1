/*
 * Loads a reward ranking and reward prop info for a RewardRankingContract.View. Each method first
 * calls the view's showLoading, then runs a BookApi request on the RxJava io scheduler and handles
 * the reply on the Android main thread. The subscription is registered with addSubscribe. A reply
 * flagged unsuccessful still arrives through onNext and is shown as a toast with the server
 * message. Only the ranking request also reports failure and completion back to the view.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.RewardDataEntity;
import com.elneza.bikancartoon.bean.RewardRankingEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.RewardRankingContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardRankingPresenter extends RxPresenter<RewardRankingContract.View> implements RewardRankingContract.Presenter {

    public RewardRankingPresenter(RewardRankingContract.View mView) {
        super(mView);
    }

    @Override
    public void rewardRanking(Map<String, String> data) {
        // showLoading runs on the caller's thread before the request is built; for this request
        // the matching onLoadFailed or onCompleted comes later from the callbacks.
        mView.showLoading();
        // subscribeOn moves the network call onto the io scheduler and observeOn moves onNext,
        // onError and onCompleted onto the main thread, so every view method below is called
        // there.
        Subscription rxSubscription = BookApi.getInstance()
                .rewardRanking(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RewardRankingEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        // After the base error handling the view is told the load failed, so a
                        // transport error and an unsuccessful reply end in the same view state.
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(RewardRankingEntity entry) {

                        // A reply that arrives but is flagged unsuccessful goes through onNext,
                        // not onError. It toasts the server message, tells the view the load
                        // failed and leaves the view's current ranking unchanged.
                        if (entry.isSuccess()) {
                            mView.showRewardRanking(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            mView.onLoadFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The base behaviour runs first, then the view is told the ranking request
                        // finished.
                        mView.onCompleted();
                    }
                }));
        // The subscription is handed to addSubscribe from RxPresenter rather than kept in a field
        // of this class.
        addSubscribe(rxSubscription);
    }

    @Override
    public void getRewardPropInfo(Map<String, String> data) {
        // Same threading as rewardRanking, but on error only the base handling runs and there is
        // no onCompleted override, so the view gets no failure or completion call from this
        // request.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getRewardPropInfo(data)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RewardDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(RewardDataEntity entry) {

                        if (entry.isSuccess()) {
                            // Only a successful reply reaches showRewardPropInfo; an unsuccessful
                            // one is toasted and the view's current prop info stays as it was.
                            mView.showRewardPropInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
