package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.UserRecordEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.UserRecordContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for record lists, using the same pattern as the account presenter. Results are
 * reported through onSuccess(payload, tag) with tags 0 to 5. These numbers overlap the account
 * tags, so they only mean something to this presenter's view.
 */
public class UserRecordPresenter extends RxPresenter<UserRecordContract.View> implements UserRecordContract.Presenter {
    public UserRecordPresenter(UserRecordContract.View view) {
        super(view);
    }

    @Override
    public void getPayRecord(Map<String, String> body) {

        // The loading indicator is shown before every request here. Nothing in this class hides
        // it.
        mView.showLoading();
        // The request runs on io and results arrive on the main thread. With subscribeOn applied
        // twice, the call nearest the source picks the thread, and both calls name io here.
        Subscription rxsubscription = BookApi.getInstance().getPayRecord(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(UserRecordEntity entry) {
                        // When isSuccess() is false, the server message is shown and the view is
                        // told the load failed. onNext assumes the entity is non-null.
                        if (entry.isSuccess()) {
                            // Tags 0, 1, 2, 4 and 5 all pass getData() from a UserRecordEntity, so
                            // the view gets the same payload type for these five.
                            mView.onSuccess(entry.getData(), 0);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            mView.onLoadFailed();
                        }
                    }
                }));
        // The request is already running by the time the subscription is passed to addSubscribe.
        addSubscribe(rxsubscription);
    }

    @Override
    public void getSubRecord(Map<String, String> body) {

        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().getSubRecord(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(UserRecordEntity entry) {
                        if (entry.isSuccess()) {
                            mView.onSuccess(entry.getData(), 1);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                            mView.onLoadFailed();
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    @Override
    public void getAutoSubRecord(Map<String, String> body) {

        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().getAutoSubRecord(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserRecordEntity entry) {
                        if (entry.isSuccess()) {
                            mView.onSuccess(entry.getData(), 2);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    @Override
    public void delAutoSubRecord(Map<String, String> body) {

        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().delAutoSubRecord(body)
                .subscribeOn(Schedulers.io())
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
                        if (entry.isSuccess()) {
                            // Tag 3 is the exception: it passes the whole BaseEntity rather than a
                            // data payload. The view must not cast it like the other record tags.
                            mView.onSuccess(entry, 3);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    @Override
    public void getRewardRecord(Map<String, String> body) {

        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().getRewardRecord(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(UserRecordEntity record) {
                        if (record.isSuccess()) {
                            mView.onSuccess(record.getData(), 4);
                        } else {
                            ToastUtils.showSingleToast(record.getMessage());
                            mView.onLoadFailed();
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    @Override
    public void getWorkRecord(Map<String, String> body) {

        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().getWorkRecord(body)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                        mView.onLoadFailed();
                    }

                    @Override
                    public void onNext(UserRecordEntity record) {
                        if (record.isSuccess()) {
                            mView.onSuccess(record.getData(), 5);
                        } else {
                            ToastUtils.showSingleToast(record.getMessage());
                            mView.onLoadFailed();
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }
}
