/*
 * Loads the user's integration data from BookApi for the MyIntegrationContract view. The request
 * runs on the io scheduler and its callbacks on the main thread, and the Subscription is handed to
 * addSubscribe in RxPresenter. A request that fails and a reply that is rejected both end in
 * onLoadFailed, so the view needs only one failure path.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.IntegrationEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.MyIntegrationContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyIntegrationPresenter extends RxPresenter<MyIntegrationContract.View> implements MyIntegrationContract.Presenter {

    public MyIntegrationPresenter(MyIntegrationContract.View mView) {
        super(mView);
    }

    @Override
    public void getMyIntegration(Map<String, String> map) {
        // Loading shows before the request; the result ends in either showMyIntegration or
        // onLoadFailed, and there is no onCompleted call.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getMyIntegration(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<IntegrationEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        // A failed request also calls onLoadFailed, so the view leaves its loading
                        // state on errors as well as on rejected replies.
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(IntegrationEntity entry) {
                        // The view gets data only on success. Otherwise the server message is
                        // toasted and the view told of the failure.
                        if (entry.isSuccess()) {
                           mView.showMyIntegration(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            mView.onLoadFailed();
                        }
                    }

                }));
        // The subscription joins the base presenter's other requests.
        addSubscribe(rxSubscription);
    }
}
