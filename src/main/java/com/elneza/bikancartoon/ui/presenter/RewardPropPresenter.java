/*
 * Sends three independent BookApi requests for the RewardPropContract view: the user's info, the
 * reward prop info, and a request to reward a prop. Each builds an Rx chain that runs on the io
 * scheduler, answers the view on the main thread and passes its Subscription to addSubscribe in
 * RxPresenter. None reads the result of another, so the caller decides their order. Each takes its
 * parameters in a ready-made map, and none overrides onCompleted.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.RewardDataEntity;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.RewardPropContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardPropPresenter extends RxPresenter<RewardPropContract.View> implements RewardPropContract.Presenter {

    /**
     * The view goes to RxPresenter and comes back to the callbacks as the inherited field mView.
     */
    public RewardPropPresenter(RewardPropContract.View mView) {
        super(mView);
    }

    @Override
    public void getUserInfo(Map<String, String> map) {
        // Unlike the other two methods, this one shows no loading indicator before its request.
        Subscription rxSubscription = BookApi.getInstance()
                .getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Here, as in the other two methods, errors reach only the shared callback
                        // and the view gets no failure call.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // The user info is passed on only when isSuccess is true; a rejection
                            // only toasts the message.
                            mView.showUserInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getRewardPropInfo(Map<String, String> map) {
        // Loading is shown first; the prop info reaches the view through showRewardPropInfo only
        // on success.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getRewardPropInfo(map)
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
                            // The reply's data goes to the view unchanged, with no null check.
                            mView.showRewardPropInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void rewardProp(Map<String, String> map) {
        // Loading is shown first; showRewardProp takes no arguments, so the view learns only that
        // the reward was accepted.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .rewardProp(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // A failed reward request calls nothing on the view.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        // Unlike the other replies here, this one has no else branch: isSuccess
                        // true gives showRewardProp followed by a toast of getMessage, and false
                        // gives only the toast.
                        if (entry.isSuccess()) {
                            mView.showRewardProp();
                        }
                        // Runs in both cases, so the server's message is shown whether the reward
                        // was accepted or rejected.
                        ToastUtils.showSingleToast(entry.getMessage());
                    }
                }));
        // Each reward is its own request and subscription.
        addSubscribe(rxSubscription);
    }
}
