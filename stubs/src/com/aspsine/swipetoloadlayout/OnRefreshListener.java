// Stand-in for the SwipeToLoadLayout library (not served): refresh callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
