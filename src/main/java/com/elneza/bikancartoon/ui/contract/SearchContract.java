/*
 * Declares a pair for search keywords: getSearchKeywords takes a string map, and the View receives
 * a SearchKeywords bean.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.SearchKeywords;

import java.util.Map;

public interface SearchContract {
    interface View extends BaseContract.BaseView {
        void showSearchKeywords(SearchKeywords info);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getSearchKeywords(Map<String, String> params);
    }
}
