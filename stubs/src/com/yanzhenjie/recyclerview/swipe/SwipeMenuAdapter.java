// Stand-in for the yanzhenjie recyclerview-swipe 1.0.x library (not served): wraps each row's content with the creator's menus.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** realContentView is the row's item view: the content wrapped in a SwipeMenuLayout when a menu exists. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            SwipeMenuCreator creator = recyclerView.getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu left = new SwipeMenu(parent.getContext(), viewType);
                SwipeMenu right = new SwipeMenu(parent.getContext(), viewType);
                creator.onCreateMenu(left, right, viewType);
                if (!left.getMenuItems().isEmpty() || !right.getMenuItems().isEmpty()) {
                    contentView = new SwipeMenuLayout(recyclerView, contentView, left, right);
                }
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }
}
