/*
 * Declares a pair for a longer category list with collection, reusing the CategoryData and
 * CollectionInfo beans that CategoryListContract also uses.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.CategoryData;
import com.elneza.bikancartoon.bean.CollectionInfo;

import java.util.Map;

public interface RecommendMoreListContract {
    interface View extends BaseContract.BaseView {
        void showCategoryMoreList(CategoryData info);

        void showCollection(CollectionInfo info);

        /**
         * Unlike CategoryListContract's View, this View declares no onLoadFailed callback.
         */
        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getCategoryMoreList(Map<String, String> params);

        void collection(Map<String, String> params);
    }
}
