/*
 * Loads a book's chapter list: getChapters runs the BookApi request on the io scheduler, observes
 * it on the Android main thread, and hands a successful response's data to the view's
 * showChapters, or toasts the server message when the response reports failure. The subscription
 * is handed to addSubscribe from RxPresenter.
 */
package com.elneza.bikancartoon.ui.presenter;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.RxPresenter;
import com.elneza.bikancartoon.bean.CatalogDataEntity;
import com.elneza.bikancartoon.bean.HttpExceptionEntity;
import com.elneza.bikancartoon.callback.SimpleMyCallBack;
import com.elneza.bikancartoon.ui.contract.BookCatalogContract;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookCatalogPresenter extends RxPresenter<BookCatalogContract.View> implements BookCatalogContract.Presenter {
    public BookCatalogPresenter(BookCatalogContract.View view) {
        super(view);
    }

    /**
     * non-javadoc
     * @param map 请求参数
     * @see BookCatalogContract.Presenter#getChapters(Map)
     */
    @Override
    public void getChapters(Map<String, String> map) {
        // The loading state is shown before the request starts; this method never hides it itself.
        mView.showLoading();
        Subscription rxSubscription = BookApi.getInstance()
                .getChapters(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<CatalogDataEntity>() {

                    // onError only defers to the SimpleMyCallBack default.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CatalogDataEntity entry) {
                        // A delivered response can still carry a failure flag; then only its
                        // message is toasted and the view is not updated.
                        if (entry.isSuccess()) {
                            //显示数据
                            mView.showChapters(entry.getData());
                        }else {
                            ToastUtils.showSingleToast(entry.getMessage());
                        }
                    }
                }));
        addSubscribe(rxSubscription);
    }
}
