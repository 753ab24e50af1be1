/*
 * Fetches a list of recommended books for a SameBookContract.View, picking one of three BookApi
 * endpoints by a type string. Every branch uses the same threading: the request runs on the io
 * scheduler and the callbacks run on the Android main thread. Every branch also uses the same
 * callback: a successful reply goes to showRecommend and an unsuccessful one is toasted. The
 * subscription from whichever branch ran is registered with addSubscribe once, at the end.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.OtherRecommendEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.SameBookContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SameBookPresenter extends RxPresenter<SameBookContract.View> implements SameBookContract.Presenter {

    public SameBookPresenter(SameBookContract.View mView) {
        super(mView);
    }

    /**
     * type selects the endpoint: "recommend_detail" calls getDetailRecommend, "recommend_sign"
     * calls geSignRecommend and "recommend_vip" calls geVipRecommend. Any other value, including
     * null, falls through to getDetailRecommend, so for example "recommend_top" loads the detail
     * list. data is passed through unchanged as the request parameters in every case.
     */
    @Override
    public void getRecommend(String type, Map<String, String> data) {
        // Declared without a value; Java's definite assignment rule is met because each of the
        // four branches assigns it before addSubscribe reads it.
        Subscription rxSubscription;
        // The literal is the receiver of equals, so a null type does not throw; it fails every
        // test and reaches the final else.
        if ("recommend_detail".equals(type)) {
            rxSubscription = BookApi.getInstance()
                    .getDetailRecommend(data)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(newMySubscriber(new SimpleMyCallBack<OtherRecommendEntity>() {
                        @Override
                        public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                            // Errors get only the base handling; the view is not told and keeps
                            // whatever list it showed before.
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
        } else if ("recommend_sign".equals(type)) {
            // Differs from the first branch only in the BookApi method called; the reply type and
            // view call are the same.
            rxSubscription = BookApi.getInstance()
                    .geSignRecommend(data)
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
        } else if ("recommend_vip".equals(type)) {
            // Same pattern for the vip list, again ending in showRecommend, so the view cannot
            // tell from the callback which list it received.
            rxSubscription = BookApi.getInstance()
                    .geVipRecommend(data)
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
        } else {
            // Fallback for unrecognised types; the request is identical to the recommend_detail
            // branch.
            rxSubscription = BookApi.getInstance()
                    .getDetailRecommend(data)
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
        }
        // Runs once after whichever branch ran, so each call to getRecommend registers exactly one
        // subscription.
        addSubscribe(rxSubscription);
    }
}
