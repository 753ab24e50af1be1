/*
 * Declares the View/Presenter pair for a version check and advert links, each request taking a
 * string map. The View gets a VersionInfoEntity for the version, and a generic onAdvert taking
 * data of any type with an int request.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.VersionInfoEntity;

import java.util.Map;

public interface VersionContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(VersionInfoEntity info);

        <T> void onAdvert(T data, int request);
    }

    interface Presenter extends BaseContract.BasePresenter {

        void checkVersion(Map<String, String> params);

        void getAdvertUrl(Map<String, String> params);

        /**
         * A separate request from getAdvertUrl, also taking a string map.
         */
        void getHomeAdvertUrl(Map<String, String> params);
    }
}
