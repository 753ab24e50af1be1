/*
 * Declares a pair for sending a comment, whose View callback showComment takes no data.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;

import java.util.Map;

public interface CommentSendContract {
    interface View extends BaseContract.BaseView {
        void showComment();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void sendComment(Map<String, String> params);
    }
}
