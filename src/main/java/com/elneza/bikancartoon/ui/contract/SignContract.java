/*
 * Declares a pair for signing in daily, with three Presenter requests: today's sign, the sign
 * action and the sign list. The View has one onSuccess taking a SignInfoEntity and an int request.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.SignInfoEntity;

import java.util.Map;

public interface SignContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(SignInfoEntity info,int request);
    }

    interface Presenter extends BaseContract.BasePresenter {

        void getTodaySign(Map<String, String> params);

        void doSign(Map<String, String> params);

        void getSignList(Map<String, String> params);

    }
}
