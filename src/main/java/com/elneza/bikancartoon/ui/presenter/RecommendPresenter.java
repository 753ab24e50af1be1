/*
 * Loads the data for an index screen from BookApi and passes it to the RecommendContract view. The
 * request runs on the io scheduler and its callbacks on the main thread, and the Subscription is
 * handed to addSubscribe in RxPresenter. A rejected reply toasts its message instead of reaching
 * the view.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.RecommendEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.RecommendContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendPresenter extends RxPresenter<RecommendContract.View> implements RecommendContract.Presenter {

    public RecommendPresenter(RecommendContract.View mView) {
        super(mView);
    }

    @Override
    public void getIndex(Map<String, String> map) {
        // No loading indicator is shown here; the end of the request reaches the view only as
        // onCompleted.
        Subscription rxSubscription = BookApi.getInstance()
                .getIndex(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // A failed request calls nothing on the view from here.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(RecommendEntity entry) {
                        if (entry.isSuccess()) {
                            // The reply's data is passed on unchanged, with no null check.
                            mView.showIndex(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Comes after onNext in Rx order, so the view can stop its refresh after
                        // showIndex or the toast.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
