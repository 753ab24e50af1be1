package com.elneza.bikancartoon.view.recyclerview.adapter;

import android.view.View;

/**
 * This interface provides the basic event scene callback.
 */
public interface EventDelegate {

    /**
     * Data loading complete, reset loading more status
     *
     * @param count data bars
     */
    void addData(int count);

    /**
     * Set View and set more listeners
     *
     * @param moreView moreView
     * @param listener listener
     */
    void setMore(View moreView, OnLoadMoreListener listener);

    /**
     * Set error display View
     *
     * @param errorView errorView
     */
    void setErrorMore(View errorView);

    /**
     * Set out-of-range display View
     *
     * @param noMoreView noMoreView
     */
    void setNoMore(View noMoreView);

    /**
     * Pause loading more
     */
    void pauseLoadMore();

    /**
     * Reopen loading more
     */
    void resumeLoadMore();

    /**
     * Stop loading more
     */
    void stopLoadMore();

    /**
     * Empty data
     */
    void clear();

}
