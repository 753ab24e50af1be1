// Stand-in for the SwipeToLoadLayout library (not served): a footer view told when loading more starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
