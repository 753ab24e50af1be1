/*
 * Declares a pair for fetching categories: getCategory takes a string map of parameters.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.CategoryInfo;

import java.util.List;
import java.util.Map;

public interface FindCartoonContract {
    interface View extends BaseContract.BaseView {
        /**
         * Receives a bare List of CategoryInfo rather than a wrapper bean.
         */
        void showCategory(List<CategoryInfo> list);

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getCategory(Map<String, String> params);
    }
}
