/*
 * Declares the View/Presenter pair for book comments, covering a comment list fetch and praising
 * one comment, with completion and failure signals.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.BookCommentData;

import java.util.Map;

public interface CommentContract {
    interface View extends BaseContract.BaseView {
        void showComments(BookCommentData info);

        /**
         * Receives only the int position, the same value passed into commentPraise.
         */
        void showCommentPraise(int position);

        void onCompleted();

        void onLoadFailed();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getComments(Map<String, String> params);

        /**
         * position is passed beside the parameter map rather than inside it.
         */
        void commentPraise(int position, Map<String, String> params);
    }
}
