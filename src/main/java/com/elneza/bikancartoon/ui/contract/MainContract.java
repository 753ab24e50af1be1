/*
 * Declares a pair for the main screen's shelf sync and login.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;

public interface MainContract {
    interface View extends BaseContract.BaseView {
        void syncBookShelfCompleted();
        void loginSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * Takes no parameters, unlike the map-based requests in the other contracts.
         */
        void syncBookShelf();
        /**
         * The credentials and push id are passed as three separate strings, not a map.
         */
        void login(String userName, String psw, String pushId);
    }
}
