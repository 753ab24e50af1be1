/*
 * Loads the user's info through the BookApi singleton and gives it to the view. The request runs
 * on the IO scheduler and results arrive on the Android main thread. On success only the data
 * payload reaches showUserInfo, and otherwise the server message is toasted. Unlike the version
 * presenter, no loading call is made before the request.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.VipContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipPresenter extends RxPresenter<VipContract.View> implements VipContract.Presenter {
    public VipPresenter(VipContract.View mView) {
        super(mView);
    }


    @Override
    public void getUserInfo(Map<String, String> map) {
        Subscription rxSubscription = BookApi.getInstance().getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entry) {
                        if (entry.isSuccess()) {
                            // getData is passed on without a null check, so showUserInfo has to
                            // handle a null payload.
                            mView.showUserInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        // The subscription is handed to the base presenter rather than stored here.
        addSubscribe(rxSubscription);
    }
}
