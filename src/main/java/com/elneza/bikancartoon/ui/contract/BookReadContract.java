/*
 * Declares the largest View/Presenter pair here, covering book info, chapter contents, purchases,
 * collection state, reading history, recommendations, rewards and user info. Most Presenter
 * requests take a string parameter map, and several pass extra flags, a type string or ints
 * alongside it. The View declares thirteen callbacks, with showUserInfo overloaded in two forms.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.BookDetailInfo;
import com.elneza.bikancartoon.bean.Chapters;
import com.elneza.bikancartoon.bean.CollectionInfo;
import com.elneza.bikancartoon.bean.OtherRecommendData;
import com.elneza.bikancartoon.bean.RewardData;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.BaseEntity;

import java.util.Map;

public interface BookReadContract {
    interface View extends BaseContract.BaseView {
        /**
         * The isRefresh flag has the same name as the flag passed to the Presenter's
         * getCartoonInfo.
         */
        void showCartoonInfo(BookDetailInfo info, boolean isRefresh);

        /**
         * The boolean mirrors the isLoadMore argument of chapterContents, letting the View
         * tell a load-more from an ordinary load.
         */
        void showChapterContents(Chapters info, boolean isLoadMore);

        /**
         * Takes an int code next to the chapters bean, while buyChapterContents passes an int
         * buyType.
         */
        void showBuyChapterContents(Chapters info, int code);

        void showJumpToChapterContents(Chapters info);

        void showCollection(CollectionInfo info);

        void showDeleteCollect(BaseEntity info);

        void showPushReadHistory();

        void showRecommend(OtherRecommendData info);

        void showUserInfo(UserInfo info, boolean isLoadChapterData);

        /**
         * Receives ints only, with no bean; pages also appears as an argument of chapterBuy.
         */
        void showChapterBuy(int code, int position, int pages);

        void showRewardPropInfo(RewardData info);

        /**
         * Second overload of showUserInfo, without the isLoadChapterData flag.
         */
        void showUserInfo(UserInfo info);
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * Overloaded. The isLoadChapterData form pairs with showUserInfo(UserInfo, boolean), and the plain
         * form pairs with showUserInfo(UserInfo).
         */
        void getUserInfo(Map<String, String> params, boolean isLoadChapterData);

        void getUserInfo(Map<String, String> params);

        /**
         * The isRefresh flag sits outside the map, so it is not sent as a request parameter
         * through params.
         */
        void getCartoonInfo(Map<String, String> params, boolean isRefresh);

        void collection(Map<String, String> params);

        void deleteCollect(Map<String, String> params);

        void pushReadHistory(Map<String, String> params);

        void jumpToChapterContents(Map<String, String> params);

        /**
         * The type string is passed apart from params, in the same shape as SameBookContract's
         * getRecommend.
         */
        void getRecommend(String type, Map<String, String> params);

        void chapterContents(Map<String, String> params, boolean isLoadMore);

        /**
         * buyType is an int passed beside the map rather than inside it.
         */
        void buyChapterContents(Map<String, String> params, int buyType);

        void getRewardPropInfo(Map<String, String> params);

        /**
         * buyType, price and pages travel as ints beside the string map.
         */
        void chapterBuy(Map<String, String> params, int buyType, int price, int pages);
    }
}
