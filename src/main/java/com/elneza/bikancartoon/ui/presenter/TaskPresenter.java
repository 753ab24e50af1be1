/*
 * Reports a user task to BookApi.userTask and surfaces only unsuccessful replies, as a toast with
 * the server message. It extends the raw RxPresenter through its no-argument constructor, so it
 * holds no typed view and nothing here calls one.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.TaskContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskPresenter extends RxPresenter implements TaskContract.Presenter {

    @Override
    public void userTask(Map<String, String> data) {
        // A successful reply is ignored, so nothing here signals that the task was recorded; the
        // request still runs on the io scheduler and its subscription is registered with
        // addSubscribe.
        Subscription rxSubscription = BookApi.getInstance()
                .userTask(data)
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

                        if (!entry.isSuccess()) {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
