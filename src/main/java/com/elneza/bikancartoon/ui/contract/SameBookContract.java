/*
 * Declares a pair for same-book recommendations; getRecommend passes a type string beside the
 * parameter map.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.OtherRecommendData;

import java.util.Map;

public interface SameBookContract {
    interface View extends BaseContract.BaseView {
        void showRecommend(OtherRecommendData info);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getRecommend(String type, Map<String, String> params);
    }
}
