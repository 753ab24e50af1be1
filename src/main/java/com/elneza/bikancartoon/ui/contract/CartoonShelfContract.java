/*
 * Declares a shelf View/Presenter pair with four Presenter requests that each take a string map.
 * The View has one generic onSuccess taking data of any type plus an int id, instead of one typed
 * callback per request.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;

import java.util.Map;

public interface CartoonShelfContract {
    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T data, int id);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getCollectList(Map<String, String> params);

        void getHistoryList(Map<String, String> params);

        void editCollect(Map<String, String> params);

        void editHistory(Map<String, String> params);
    }
}
