/*
 * Declares a pair for an index page: getIndex takes a string map, and the View receives a
 * RecommendData bean and an onCompleted signal.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.RecommendData;

import java.util.Map;

public interface RecommendContract {
    interface View extends BaseContract.BaseView {
        void showIndex(RecommendData info);

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getIndex(Map<String, String> params);
    }
}
