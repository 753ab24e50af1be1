/*
 * Drives the comic reading screen. Each public method starts one network request through the
 * shared BookApi instance, runs it on the RxJava IO scheduler and hands the result, on the Android
 * main thread, to the matching show method of the view. Every callback follows the same rule: when
 * the response reports success, its data goes to the view; otherwise the server's message is shown
 * as a single toast and the view gets no call. Transport errors go straight to the base callback.
 * Each subscription is handed to addSubscribe, and no request state is kept here, so the methods
 * can be called in any order.
 */
package com.elneza.bikancartoon.ui.presenter;

import android.content.Context;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.BookDetailEntity;
import com.elneza.bikancartoon.bean.ChaptersEntity;
import com.elneza.bikancartoon.bean.CollectionEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.OtherRecommendEntity;
import com.elneza.bikancartoon.bean.RewardDataEntity;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.BookReadContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mView is not declared in this class; it comes from RxPresenter, and the anonymous callbacks
 * below reach the view through it.
 */
public class BookReadPresenter extends RxPresenter<BookReadContract.View> implements BookReadContract.Presenter {
    private Context mContext;

    public BookReadPresenter(Context context, BookReadContract.View mView) {
        // The view goes to the base class, which owns the mView used by every callback.
        super(mView);
        mContext = context;
    }

    /**
     * Callers pass the request parameters as a ready-built map; this class neither reads nor
     * changes them.
     */
    @Override
    public void getCartoonInfo(Map<String, String> param, final boolean isRefresh) {
        // The loading indicator is raised before subscribing, so it is already up while the
        // request is in flight. pushReadHistory, both getUserInfo overloads and getRecommend skip
        // this step and run without it.
        mView.showLoading();
        // subscribeOn(io) keeps the HTTP call off the main thread and unsubscribeOn(io) runs
        // teardown there too. observeOn(mainThread) moves onNext and onError back, so the view
        // methods run on the UI thread, as Android requires for touching views.
        Subscription rxSubscription = BookApi.getInstance().cartoonInfo(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {
                    // This override only calls super, so all reporting of transport failures is
                    // left to the base callback. The same holds for every onError in this class.
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BookDetailEntity entry) {
                        // isSuccess is the flag inside the response body. It is separate from
                        // network failures, which arrive in onError and never reach this branch.
                        if (entry.isSuccess()) {
                            // isRefresh is declared final so the anonymous callback can read it.
                            // It is passed back unchanged beside the data so the view can decide
                            // how to apply the result.
                            mView.showCartoonInfo(entry.getData(), isRefresh);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        // The subscription is registered with the base presenter through addSubscribe rather than
        // kept in a field here.
        addSubscribe(rxSubscription);
    }

    /**
     * chapterContents, jumpToChapterContents and buyChapterContents all call the same
     * chapterContents endpoint with the caller's parameters. They differ only in which view method
     * receives the data and in what extra value travels with it.
     */
    @Override
    public void chapterContents(Map<String, String> param, final boolean isLoadMore) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().chapterContents(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(ChaptersEntity entry) {
                        if (entry.isSuccess()) {
                            // isLoadMore is echoed beside the chapter data, just as isRefresh is
                            // in getCartoonInfo.
                            mView.showChapterContents(entry.getData(), isLoadMore);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void jumpToChapterContents(Map<String, String> param) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().chapterContents(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(ChaptersEntity entry) {
                        if (entry.isSuccess()) {
                            // No extra flag travels with this result; the view only learns that
                            // the data came from a jump request by which method is called.
                            mView.showJumpToChapterContents(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void buyChapterContents(Map<String, String> param, final int pos) {
        mView.showLoading();
        // This uses the same endpoint as the two methods above; only pos and the target view
        // method set it apart.
        Subscription rxSubscription = BookApi.getInstance().chapterContents(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChaptersEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(ChaptersEntity entry) {
                        if (entry.isSuccess()) {
                            // pos is captured when the call is made and returned with the data, so
                            // the view can match the content to the position it asked for.
                            mView.showBuyChapterContents(entry.getData(), pos);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Only the success flag of the purchase response is used. bid, cid and pos are returned to the
     * view exactly as passed in; for example, chapterBuy(params, 12, 340, 5) ends in
     * showChapterBuy(12, 340, 5) on success.
     */
    @Override
    public void chapterBuy(Map<String, String> param, final int bid, final int cid, final int pos) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().chapterBuy(param)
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
                            mView.showChapterBuy(bid, cid, pos);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void pushReadHistory(Map<String, String> param) {
        // No loading indicator is raised for this request, and on success the view is notified
        // without any data.
        Subscription rxSubscription = BookApi.getInstance().pushReadHistory(param)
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
                            mView.showPushReadHistory();
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getUserInfo(Map<String, String> param) {
        // This overload reports the user data alone; the overload below adds a flag.
        Subscription rxSubscription = BookApi.getInstance().getUserInfo(param)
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
                            mView.showUserInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * Same request as the overload above. isLoadChapterData is echoed to the view so it can tell
     * whether chapter loading should follow the user info.
     */
    @Override
    public void getUserInfo(Map<String, String> param, final boolean isLoadChapterData) {
        Subscription rxSubscription = BookApi.getInstance().getUserInfo(param)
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
                            mView.showUserInfo(entry.getData(), isLoadChapterData);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * The collection data from the response body goes to the view as is.
     */
    @Override
    public void collection(Map<String, String> param) {
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance().collection(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CollectionEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(CollectionEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showCollection(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void deleteCollect(Map<String, String> param) {
        mView.showLoading();
        // Deleting goes through the editCollect endpoint, and which edit is made depends on the
        // parameters the caller supplies.
        Subscription rxSubscription = BookApi.getInstance().editCollect(param)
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
                            // Unlike most callbacks here, the whole response entity is passed on,
                            // not its data.
                            mView.showDeleteCollect(entry);
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    /**
     * type picks which recommendation endpoint is called; both endpoints yield
     * OtherRecommendEntity, so one subscription path serves them.
     */
    @Override
    public void getRecommend(String type, Map<String, String> param) {
        Observable<OtherRecommendEntity> observable;
        // Calling equals on the literal is null-safe. A type of "recommend_sign" selects the sign
        // endpoint, while "recommend_detail", null or any other string all fall through to the
        // detail endpoint.
        if("recommend_detail".equals(type)) {
            observable = BookApi.getInstance().getDetailRecommend(param);
        } else if("recommend_sign".equals(type)) {
            observable = BookApi.getInstance().geSignRecommend(param);
        } else {
            // This fallback makes an unknown type behave exactly like "recommend_detail".
            observable = BookApi.getInstance().getDetailRecommend(param);
        }
        Subscription rxSubscription = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<OtherRecommendEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(OtherRecommendEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showRecommend(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }

    @Override
    public void getRewardPropInfo(Map<String, String> param) {
        mView.showLoading();
        // The reward prop info is requested with the loading indicator raised, and its data goes
        // straight to showRewardPropInfo.
        Subscription rxSubscription = BookApi.getInstance().getRewardPropInfo(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RewardDataEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(RewardDataEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showRewardPropInfo(entry.getData());
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
