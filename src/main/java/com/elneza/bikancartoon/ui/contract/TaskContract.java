/*
 * Declares only a Presenter, with a single userTask request and no View interface.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;

import java.util.Map;

public interface TaskContract {
    interface Presenter extends BaseContract.BasePresenter {
        void userTask(Map<String, String> params);
    }
}
