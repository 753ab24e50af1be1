/*
 * Declares a View/Presenter pair for a recommendation list: getRecommend takes a string map, and
 * the View gets a ChoiceBook bean plus argument-free completion and failure signals.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.ChoiceBook;

import java.util.Map;

public interface ChoiceContract {
    interface View extends BaseContract.BaseView {
        void showRecommend(ChoiceBook info);

        void onCompleted();

        void onLoadFailed();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getRecommend(Map<String, String> params);
    }
}
