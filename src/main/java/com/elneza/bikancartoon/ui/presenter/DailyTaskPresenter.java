/*
 * Fetches the user's daily task data from BookApi and passes it to the DailyTaskContract view. The
 * request runs on the io scheduler and every callback runs on the main thread; the Subscription is
 * handed to addSubscribe in RxPresenter. A reply whose isSuccess is false shows its message as a
 * toast instead of reaching the view.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.DailyTaskEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.DailyTaskContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DailyTaskPresenter extends RxPresenter<DailyTaskContract.View> implements DailyTaskContract.Presenter {

    public DailyTaskPresenter(DailyTaskContract.View mView) {
        super(mView);
    }

    @Override
    public void getDailyTask(Map<String, String> map) {
        // No loading indicator is shown before this request, so onCompleted is the only signal the
        // view gets that it has ended.
        Subscription rxSubscription = BookApi.getInstance()
                .dailyTask(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<DailyTaskEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // On a failed request the view is not called from here; only the base
                        // callback sees the error.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(DailyTaskEntity entry) {
                        if (entry.isSuccess()) {
                            // The reply's data is passed on as it is, with no null check.
                            mView.showDailyTask(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // In Rx order this follows onNext, so the view is told the request has
                        // ended after the task data or the toast.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
