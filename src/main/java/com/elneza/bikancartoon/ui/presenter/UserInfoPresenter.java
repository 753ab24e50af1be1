/*
 * Sends account requests through the BookApi singleton and routes each reply to the view. The
 * requests cover registration, verification codes, login, profile, account and phone binding,
 * passwords, the avatar, monthly pay, user level and a register id. Every method takes the same
 * path: it builds an Rx observable that does the network work on the IO scheduler and delivers on
 * the Android main thread. It subscribes with a SimpleMyCallBack wrapped by newMySubscriber, then
 * hands the Subscription to RxPresenter through addSubscribe. A successful entity goes to
 * mView.onSuccess with an integer tag naming the request, and a rejected one shows the server
 * message as a toast. Several requests hand the view the same entity type, so the tag is what
 * separates their replies.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own: mView comes from RxPresenter, and in-flight requests are tracked only
 * through addSubscribe, so a new method must call it the same way.
 */
public class UserInfoPresenter extends RxPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * Only hands the view to RxPresenter, which exposes it as mView for every callback below; no
     * request is sent here.
     */
    public UserInfoPresenter(UserInfoContract.View view) {
        super(view);
    }

    /**
     * Answers with tag 0 and the whole UserInfoEntity. A rejected registration only toasts; the
     * view gets no failure callback from this method.
     */
    @Override
    public void register(Map<String, String> body) {
        mView.showLoading();
        // subscribeOn(io) runs the request off the main thread, unsubscribeOn(io) puts teardown on
        // IO too, and observeOn(mainThread) makes onNext and onError run where mView and the toast
        // can be touched; dropping observeOn would call the view from an IO thread.
        Subscription rxsubscription = BookApi.getInstance().register(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    // Defers entirely to SimpleMyCallBack; this presenter adds no view call on
                    // transport errors for any of its requests.
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entry) {
                        // The entity's own isSuccess flag, not the HTTP outcome, picks between the
                        // view and the toast; a reply that arrives but is rejected still reaches
                        // onNext.
                        if (entry.isSuccess()) {
                            mView.onSuccess(entry, 0);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }


    /**
     * Answers with tag 1 and the bare BaseEntity, since a code request returns no user data.
     */
    @Override
    public void getVerifyCode(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().getVerifyCode(body)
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
                            mView.onSuccess(entry, 1);
                        } else {
                            // Unlike most methods here, a rejected reply also reaches the view via
                            // onFailStatus with the server's code and the same tag 1, before the
                            // toast is shown.
                            mView.onFailStatus(entry.getCode(), 1);
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }


    /**
     * Answers with tag 2 and the whole UserInfoEntity; like getVerifyCode it also reports
     * rejections through onFailStatus.
     */
    @Override
    public void login(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().login(body)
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
                            mView.onSuccess(entry, 2);
                        } else {
                            // The server code is passed on unchanged, so the view can branch on
                            // specific rejection codes for login with tag 2.
                            mView.onFailStatus(entry.getCode(), 2);
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Answers with tag 3 but passes entry.getData(), not the entity, so the view's handler for 3
     * receives the payload and never sees isSuccess or the message.
     */
    @Override
    public void getUserInfo(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().getUserInfo(body)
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
                            // Passing getData() here while register and login pass the wrapper
                            // means code handling tag 3 must expect the inner type.
                            mView.onSuccess(entry.getData(), 3);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Answers with tag 4 and the bare BaseEntity; a rejection only toasts.
     */
    @Override
    public void exitLogin(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().exitLogin(body)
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
                            mView.onSuccess(entry, 4);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }


    /**
     * Answers with tag 5 and the whole UserInfoEntity, the same shape as register and login, so
     * only the tag tells these replies apart.
     */
    @Override
    public void thirdLogin(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().thirdLogin(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity userInfo) {
                        if (userInfo.isSuccess()) {
                            mView.onSuccess(userInfo, 5);
                        } else {
                            ToastUtils.showSingleToast(userInfo.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Answers with tag 6 and the bare BaseEntity; a rejection only toasts.
     */
    @Override
    public void findPassWord(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().findPassWord(body)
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
                            mView.onSuccess(entry, 6);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Answers with tag 7 and the bare BaseEntity; a rejection only toasts.
     */
    @Override
    public void changePassword(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().changePassword(body)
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
                            mView.onSuccess(entry, 7);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Answers with tag 8 and the bare BaseEntity; a rejection only toasts.
     */
    @Override
    public void bindPhone(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().bindPhone(body)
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
                            mView.onSuccess(entry, 8);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }


    /**
     * Answers with tag 9 and data.getData(), so the view gets the payload rather than the wrapper.
     */
    @Override
    public void checkBind(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().checkBind(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity data) {
                        if (data.isSuccess()) {
                            mView.onSuccess(data.getData(), 9);
                        } else {
                            ToastUtils.showSingleToast(data.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Answers with tag 10 and the whole UserInfoEntity, unlike checkBind's tag 9, which sends only
     * getData(); a view handling both must unwrap one and not the other.
     */
    @Override
    public void bindAccount(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().bindAccount(body)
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
                            mView.onSuccess(entry, 10);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Answers with tag 11 and entry.getData(), so the view can refresh from the edited profile
     * payload directly.
     */
    @Override
    public void editUserInfo(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().editUserInfo(body)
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
                            mView.onSuccess(entry.getData(), 11);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Parses the reply as UserInfoEntity and answers with tag 12 and its getData() payload.
     */
    @Override
    public void getActivityStatus(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().getActivityStatus(body)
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
                            mView.onSuccess(entry.getData(), 12);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Sends a multipart request: the params map supplies the named text parts and file is the file
     * part, both passed to BookApi unchanged. Answers with tag 13 and entry.getData().
     */
    @Override
    public void uploadAvatar(Map<String, RequestBody> params, MultipartBody.Part file) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().uploadAvatar(params,file)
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
                            mView.onSuccess(entry.getData(), 13);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }


    /**
     * Answers with tag 15 and the bare BaseEntity; a rejection only toasts.
     */
    @Override
    public void cancelMonthlyPay(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().cancelMonthlyPay(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 15);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }

    /**
     * Answers with tag 16 and the whole UserInfoEntity rather than its getData().
     */
    @Override
    public void getUserLevel(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().getUserLevel(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 16);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }


    /**
     * Answers with tag 17 and the bare BaseEntity; a rejection only toasts.
     */
    @Override
    public void unBindAccount(Map<String, String> body) {
        mView.showLoading();
        Subscription rxsubscription = BookApi.getInstance().unBindAccount(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            mView.onSuccess(entity, 17);
                        } else {
                            ToastUtils.showSingleToast(entity.getMessage());
                        }
                    }
                }));
        addSubscribe(rxsubscription);
    }


    /**
     * The only method here that does not call mView.showLoading, and its onNext neither calls the
     * view nor toasts, so the reply has no visible effect either way.
     */
    @Override
    public void sendRegisterId(Map<String, String> body) {
        // The same threading chain as the other requests, so it still runs on IO and can be fired
        // without touching the view's loading state.
        Subscription rxsubscription = BookApi.getInstance().sendRegisterId(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                        }
                    }
                }));
        // Still registered with addSubscribe, so it is tracked like every other request even
        // though nothing waits on its result.
        addSubscribe(rxsubscription);
    }


}
