/*
 * Declares a pair for a user integration screen: getMyIntegration takes a string map, and the View
 * gets an IntegrationBean along with completion and failure signals carrying no data.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.IntegrationBean;

import java.util.Map;

public interface MyIntegrationContract {
    interface View extends BaseContract.BaseView {
        void showMyIntegration(IntegrationBean bean);

        void onCompleted();

        void onLoadFailed();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getMyIntegration(Map<String, String> params);
    }
}
