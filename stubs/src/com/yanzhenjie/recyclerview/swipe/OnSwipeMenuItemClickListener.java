// Stand-in for the yanzhenjie recyclerview-swipe 1.0.x library (not served): click on a swipe menu item.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /** direction: SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION. */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
