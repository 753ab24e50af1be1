/*
 * Drives the sign-in screen for a SignContract.View with three requests: the sign list, the sign
 * action and today's sign state. Unlike the other presenters, each gets BookApi through
 * getInstance with a base URL read from the bikancartoon.checkin.url system property, using a
 * built-in default when the property is unset. Every method shows loading first. Every success is
 * reported through the single view method onSuccess, which receives the whole SignInfoEntity and
 * an int saying which request it came from: 0 for getSignList, 1 for doSign and 2 for
 * getTodaySign.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.SignInfoEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.SignContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignInfoPresenter extends RxPresenter<SignContract.View> implements SignContract.Presenter {

    public SignInfoPresenter(SignContract.View mView) {
        super(mView);
    }

    @Override
    public void getSignList(Map<String, String> data) {
        mView.showLoading();
        // System.getProperty is read on every call, so a property set at runtime applies to the
        // next request; the default string is used only when the property is absent.
        Subscription rxSubscription = BookApi.getInstance(System.getProperty("bikancartoon.checkin.url", "https://checkin.service.example/"))
                .getSignList(data)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // Only the base error handling runs; the view is not told the request
                        // failed.
                        super.onError(mHttpExceptionEntity);

                    }

                    @Override
                    public void onNext(SignInfoEntity entry) {

                        if (entry.isSuccess()) {
                            // Code 0 marks the list reply; because all three requests share one
                            // reply type and one view method, this int is how the view tells them
                            // apart.
                            mView.onSuccess(entry,0);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void doSign(Map<String, String> data) {
        mView.showLoading();
        // doSign uses the same base URL lookup and threading as getSignList.
        Subscription rxSubscription = BookApi.getInstance(System.getProperty("bikancartoon.checkin.url", "https://checkin.service.example/"))
                .doSign(data)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);

                    }

                    @Override
                    public void onNext(SignInfoEntity entry) {

                        if (entry.isSuccess()) {
                            // Code 1 marks a sign action reply.
                            mView.onSuccess(entry,1);
                        } else {
                            // An unsuccessful sign attempt only toasts the server message;
                            // onSuccess is not called, so the view receives no code for it.
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getTodaySign(Map<String, String> data) {
        mView.showLoading();
        // getTodaySign follows the same steps, and its success is reported with code 2.
        Subscription rxSubscription = BookApi.getInstance(System.getProperty("bikancartoon.checkin.url", "https://checkin.service.example/"))
                .getTodaySign(data)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SignInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);

                    }

                    @Override
                    public void onNext(SignInfoEntity entry) {

                        if (entry.isSuccess()) {
                            mView.onSuccess(entry,2);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
