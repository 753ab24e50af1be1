/*
 * Declares a pair for a VIP screen whose only request, getUserInfo, takes a string map and whose
 * View receives a UserInfo bean.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.UserInfo;

import java.util.Map;

public interface VipContract {
    interface View extends BaseContract.BaseView {
        void showUserInfo(UserInfo info);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getUserInfo(Map<String, String> params);
    }
}
