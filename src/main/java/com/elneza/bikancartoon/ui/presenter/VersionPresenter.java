/*
 * Fetches three kinds of server data for the view: the app version check, a general advert and a
 * home-page advert. Each method follows the same path. It calls showLoading on the view, then
 * sends the request map through the BookApi singleton with subscription work on the IO scheduler,
 * and receives the result on the Android main thread. The result then goes to the view, or the
 * server message is shown as a toast. Both advert methods report through the same onAdvert
 * callback and differ only in its second argument. Each subscription is handed to the base
 * presenter through addSubscribe rather than kept in this class.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.AdvertEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.VersionInfoEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.VersionContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionPresenter extends RxPresenter<VersionContract.View> implements VersionContract.Presenter {

    public VersionPresenter(VersionContract.View mView) {
        super(mView);
    }

    @Override
    public void checkVersion(Map<String, String> map) {
        mView.showLoading();
        // The request runs on the IO scheduler, and observeOn moves delivery to the main thread so
        // the mView calls below can touch Android views.
        Subscription rxSubscription = BookApi.getInstance().checkVersion(map)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VersionInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(VersionInfoEntity entry) {
                        // A successful response whose data is null is dropped with no view call
                        // and no toast, so the view only ever gets a version entity that carries
                        // data.
                        if (entry.isSuccess()) {
                            if (entry.getData() != null) {
                                mView.onSuccess(entry);
                            }
                        } else {
                            // On failure only the server-supplied message is toasted; the view
                            // gets no callback for this request.
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        // The subscription goes to the base class through addSubscribe; this presenter keeps no
        // reference of its own.
        addSubscribe(rxSubscription);

    }


    @Override
    public void getAdvertUrl(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getAdvertUrl(map)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AdvertEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(AdvertEntity entity) {
                        // Unlike checkVersion, success here forwards the entity without checking
                        // getData, so onAdvert must cope with an empty payload.
                        if (entity.isSuccess()) {
                            // The 0 marks this result as the general advert, which lets the view
                            // tell it apart from getHomeAdvertUrl's result in the shared onAdvert
                            // callback.
                            mView.onAdvert(entity, 0);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }


    @Override
    public void getHomeAdvertUrl(Map<String, String> map) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().getHomeAdvertUrl(map)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AdvertEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(AdvertEntity entity) {
                        if (entity.isSuccess()) {
                            // The 1 marks the home-page advert, in contrast to the 0 passed by
                            // getAdvertUrl.
                            mView.onAdvert(entity, 1);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
