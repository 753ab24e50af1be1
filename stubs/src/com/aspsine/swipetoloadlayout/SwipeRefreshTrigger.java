// Stand-in for the SwipeToLoadLayout library (not served): a header view told when refreshing starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
