/*
 * Loads a list of categories from BookApi and passes the items of the reply to the
 * FindCartoonContract view. The request runs on the io scheduler and all callbacks on the main
 * thread; the Subscription goes to addSubscribe in RxPresenter. Rejected replies toast their
 * message and skip the view.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.CategoryEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.FindCartoonContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindCartoonPresenter extends RxPresenter<FindCartoonContract.View> implements FindCartoonContract.Presenter {

    public FindCartoonPresenter(FindCartoonContract.View mView) {
        super(mView);
    }

    @Override
    public void getCategory(Map<String, String> map) {
        // No loading indicator is shown before this request; the view learns of its end only
        // through onCompleted.
        Subscription rxSubscription = BookApi.getInstance()
                .getCategory(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CategoryEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                        // A failed request calls nothing on the view from here.
                        super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onNext(CategoryEntity entry) {
                        if (entry.isSuccess()) {
                            // A successful reply without a data object skips showCategory instead
                            // of failing on getItems, leaving the view with only the onCompleted
                            // call.
                            if (entry.getData() != null) {
                                mView.showCategory(entry.getData().getItems());
                            }
                        } else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Follows the reply's handling, so the view ends its loading state whether
                        // or not categories were shown.
                        mView.onCompleted();
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
