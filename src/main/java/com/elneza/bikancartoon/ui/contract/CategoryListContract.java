/*
 * Declares the View/Presenter pair for a category list, with a list fetch and a collection request
 * that both take string-map parameters.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.CategoryData;
import com.elneza.bikancartoon.bean.CollectionInfo;

import java.util.Map;

public interface CategoryListContract {
    interface View extends BaseContract.BaseView {
        void showCategoryList(CategoryData info);

        void showCollection(CollectionInfo info);

        /**
         * Takes no arguments, so it carries only the signal and no result data.
         */
        void onCompleted();

        /**
         * Like onCompleted, it carries no error detail to the View.
         */
        void onLoadFailed();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getCategoryList(Map<String, String> params);

        void collection(Map<String, String> params);
    }
}
