/*
 * Declares a View/Presenter pair for grow grades: one request fetches the grade list and another
 * exchanges a growth reward, each taking a string map.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.ExchangeGrowthBean;
import com.elneza.bikancartoon.bean.GrowGradeBean;

import java.util.Map;

public interface GrowGradeContract {

    interface View extends BaseContract.BaseView {

        void showGrowGrade(GrowGradeBean bean);

        /**
         * Receives an ExchangeGrowthBean, a different bean from the one showGrowGrade takes.
         */
        void exchangeSuccess(ExchangeGrowthBean bean);
    }

    interface Presenter extends BaseContract.BasePresenter {

        void getGrowGradeList(Map<String, String> params);

        void exchangeGrowthReward(Map<String, String> params);
    }
}
