/*
 * Presenters implement unSubscribe, which the base activity and dialog fragment call during
 * teardown; views expose loading toggles.
 */
package com.elneza.bikancartoon.base;

/**
 * 功能描述：公共回调
 */
public interface BaseContract {
    interface BasePresenter {
        void unSubscribe();
    }

    interface BaseView {
        /**
         *  显示加载中
         */
        void showLoading();

        /**
         *  隐藏加载中
         */
        void hideLoading();
    }
}
