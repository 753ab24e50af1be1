/*
 * Fetches the recommended comics for the choice screen with one BookApi request, run on the IO
 * scheduler and delivered on the main thread. The view receives the data on success, onLoadFailed
 * on an unsuccessful response or a request error, and onCompleted when the stream completes.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.ChoiceBookEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.ChoiceContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoicePresenter extends RxPresenter<ChoiceContract.View> implements ChoiceContract.Presenter {
    public ChoicePresenter(ChoiceContract.View mView) {
        super(mView);
    }

    @Override
    public void getRecommend(Map<String, String> param) {
        Subscription rxSubscription = BookApi.getInstance().recommend(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        // The view is told the load failed after the base callback has handled the
                        // network error.
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(ChoiceBookEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showRecommend(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            // A reply that reports failure gets both the toast and onLoadFailed,
                            // so the view sees one failure path for both kinds of error.
                            mView.onLoadFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion is passed on so the view can end its refresh state once the
                        // stream has finished.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
