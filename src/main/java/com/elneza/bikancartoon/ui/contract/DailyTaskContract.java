/*
 * Declares a pair for daily tasks: getDailyTask takes a string map, and the View gets a
 * DailyTaskData bean and an onCompleted signal.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.DailyTaskData;

import java.util.Map;

public interface DailyTaskContract {
    interface View extends BaseContract.BaseView {
        void showDailyTask(DailyTaskData info);

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getDailyTask(Map<String, String> params);
    }
}
