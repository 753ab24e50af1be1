/*
 * Declares a pair for giving reward props, with requests for prop info, the reward action itself
 * and user info, all taking string maps.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.RewardData;
import com.elneza.bikancartoon.bean.UserInfo;

import java.util.Map;

public interface RewardPropContract {
    interface View extends BaseContract.BaseView {
        void showRewardPropInfo(RewardData info);

        void showUserInfo(UserInfo info);

        /**
         * Takes no data, unlike the other two callbacks, which each get a bean.
         */
        void showRewardProp();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getRewardPropInfo(Map<String, String> params);

        void rewardProp(Map<String, String> params);

        /**
         * A single map-only form, unlike BookReadContract's overloaded getUserInfo.
         */
        void getUserInfo(Map<String, String> params);

    }
}
