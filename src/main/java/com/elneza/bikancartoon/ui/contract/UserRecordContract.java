/*
 * Declares the View/Presenter pair for user records, with five fetches and one delete, each taking
 * a string map. The View has one generic onSuccess taking data of any type with an int request,
 * plus an argument-free onLoadFailed.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;

import java.util.Map;

public interface UserRecordContract {
    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T data, int request);

        void onLoadFailed();
    }

    interface Presenter extends BaseContract.BasePresenter {

        void getSubRecord(Map<String, String> params);

        void getPayRecord(Map<String, String> params);

        void getRewardRecord(Map<String, String> params);

        void getAutoSubRecord(Map<String, String> params);

        void getWorkRecord(Map<String, String> params);

        /**
         * The only request here named for deleting rather than fetching.
         */
        void delAutoSubRecord(Map<String, String> params);
    }
}
