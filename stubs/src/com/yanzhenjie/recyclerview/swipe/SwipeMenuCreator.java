// Stand-in for the yanzhenjie recyclerview-swipe 1.0.x library (not served): fills the left/right menus of a row of a view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
