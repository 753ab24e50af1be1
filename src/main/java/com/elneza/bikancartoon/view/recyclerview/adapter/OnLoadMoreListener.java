package com.elneza.bikancartoon.view.recyclerview.adapter;

/**
 * on load more listener
 */
public interface OnLoadMoreListener {
    /**
     * loadMore callback
     */
    void onLoadMore();
}
