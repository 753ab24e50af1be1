/*
 * Declares the View/Presenter pair for a book detail screen, both built on the BaseContract base
 * types. The Presenter declares four requests that each take string-keyed parameters, and the View
 * declares four callbacks that each take one result bean.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.BookDetailInfo;
import com.elneza.bikancartoon.bean.CollectionInfo;
import com.elneza.bikancartoon.bean.RewardData;
import com.elneza.bikancartoon.bean.base.BaseEntity;

import java.util.Map;

public interface BookDetailContract {
    interface View extends BaseContract.BaseView {
        void showCartoonInfo(BookDetailInfo info);

        void showCollection(CollectionInfo info);

        /**
         * Receives the plain BaseEntity base bean rather than a specific result type such as
         * showCollection gets.
         */
        void showDeleteCollect(BaseEntity info);

        void showRewardPropInfo(RewardData info);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getCartoonInfo(Map<String, String> params);

        void collection(Map<String, String> params);

        void deleteCollect(Map<String, String> params);

        void getRewardPropInfo(Map<String, String> params);
    }
}
