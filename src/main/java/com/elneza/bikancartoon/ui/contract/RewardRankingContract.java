/*
 * Declares a pair for a reward ranking screen, fetching prop info and the ranking through
 * string-map requests.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.RewardData;
import com.elneza.bikancartoon.bean.RewardRankingData;

import java.util.Map;

public interface RewardRankingContract {
    interface View extends BaseContract.BaseView {
        /**
         * Takes the same RewardData bean as the showRewardPropInfo callbacks in the book detail
         * and reward prop contracts.
         */
        void showRewardPropInfo(RewardData info);

        void showRewardRanking(RewardRankingData info);

        /**
         * Carries no data, as does onLoadFailed.
         */
        void onCompleted();

        void onLoadFailed();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getRewardPropInfo(Map<String, String> params);

        void rewardRanking(Map<String, String> params);
    }
}
