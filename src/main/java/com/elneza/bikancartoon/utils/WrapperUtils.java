/*
 * Lets RecyclerView header and footer rows span the full width. For grids, the existing span
 * lookup is wrapped in a caller's callback. For staggered grids, a holder's layout params are
 * marked as full span.
 */
package com.elneza.bikancartoon.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * 头部/底部占满整行的辅助方法
 */
public class WrapperUtils {

    /**
     * Receives the grid's earlier lookup so that it can delegate ordinary items to it and give
     * headers or footers getSpanCount().
     */
    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    /**
     * 网格布局时按 callback 决定每项占几列
     */
    public static void onAttachedToRecyclerView(RecyclerView.Adapter adapter, RecyclerView recyclerView,
                                                final SpanSizeCallback callback) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are left untouched, and the callback is never called for them.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Kept before it is replaced, so the new lookup can still reach the original span
            // sizes through the callback.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * 瀑布流布局时让该项占满整行
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // instanceof is false for null or non-staggered params, so nothing changes in those cases.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
