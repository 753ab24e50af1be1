/*
 * Posts a new comment through BookApi and tells the CommentSendContract view when the server
 * accepts it. The request runs on the io scheduler, the reply is handled on the main thread, and
 * the Subscription goes to addSubscribe in RxPresenter.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.CommentSendContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentSendPresenter extends RxPresenter<CommentSendContract.View> implements CommentSendContract.Presenter {

    public CommentSendPresenter(CommentSendContract.View mView) {
        super(mView);
    }

    @Override
    public void sendComment(Map<String, String> map) {
        // Loading is shown first; showComment is the only later view call this request makes, and
        // it comes only on an accepted reply.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .sendComment(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // A failed request goes only to the shared callback, so the view gets no
                        // call from this presenter.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(BaseEntity entry) {
                        if (entry.isSuccess()) {
                            mView.showComment();
                        } else {
                            // A rejected comment shows the server's message as a toast and leaves
                            // the view as it is.
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        // Each call starts its own request and subscription.
        addSubscribe(rxSubscription);
    }
}
