/*
 * Declares the View/Presenter pair for a chapter catalog: getChapters takes its request parameters
 * as a string map, and showChapters receives a CatalogData bean.
 */
package com.elneza.bikancartoon.ui.contract;

import com.elneza.bikancartoon.base.BaseContract;
import com.elneza.bikancartoon.bean.CatalogData;

import java.util.Map;

public interface BookCatalogContract {
    interface View extends BaseContract.BaseView {
        void showChapters(CatalogData info);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getChapters(Map<String, String> params);
    }
}
