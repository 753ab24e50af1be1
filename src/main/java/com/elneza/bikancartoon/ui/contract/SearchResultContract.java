/*
 * Declares the View/Presenter pair for search results, with requests for the search, an
 * empty-result fallback and collection.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.CollectionInfo;
import com.elneza.bikancartoon.bean.OtherRecommendData;
import com.elneza.bikancartoon.bean.SearchResult;

import java.util.Map;

public interface SearchResultContract {
    interface View extends BaseContract.BaseView {
        void showSearchResult(SearchResult info);

        /**
         * Receives an OtherRecommendData bean, the same type the recommendation callbacks
         * elsewhere use, rather than a SearchResult.
         */
        void showSearchNone(OtherRecommendData info);

        void showCollection(CollectionInfo info);

        void onCompleted();

        void onLoadFailed();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getSearch(Map<String, String> params);

        /**
         * A separate request from getSearch, also taking a string map.
         */
        void getSearchNone(Map<String, String> params);

        void collection(Map<String, String> params);
    }
}
