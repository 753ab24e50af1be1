/*
 * Spaces grid cells evenly. getItemOffsets splits the spacing between each cell's two sides by
 * column, so every gap between neighbours adds up to mSpacing, and onDraw paints the offset area
 * around each child. The span count comes from setSpanCount when it is positive, otherwise from a
 * GridLayoutManager, otherwise it is 1. Any other layout manager, or none, is treated as vertical;
 * in a horizontal grid, left/right and top/bottom swap roles.
 */
package com.elneza.bikancartoon.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing of spacing px between the cells of a grid, painted in color. With includeEdge
 * the outer edges get the same spacing. The span count comes from setSpanCount, or from the
 * GridLayoutManager when it was not set.
 */
public class DividerGridDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mSpacing;
    private final boolean mIncludeEdge;
    /**
     * 0 means not set, so getSpanCount asks the layout manager.
     */
    private int mSpanCount;

    public DividerGridDecoration(int color, int spacing, boolean includeEdge) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    public void setSpanCount(int spanCount) {
        this.mSpanCount = spanCount;
    }

    private int getSpanCount(RecyclerView parent) {
        if (mSpanCount > 0) {
            return mSpanCount;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        }
        return 1;
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return !(lm instanceof GridLayoutManager) || ((GridLayoutManager) lm).getOrientation() == GridLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        // The column is position % spanCount, which matches the layout when every item takes one
        // span.
        int column = position % spanCount;
        int start;
        int end;
        int before;
        int after;
        if (mIncludeEdge) {
            // With spanCount 3 and spacing 30, the start/end sides are 30/10, 20/20 and 10/30 for
            // columns 0 to 2. Each inner gap is 10 + 20 = 30, and both outer edges get 30. Only
            // the first row gets spacing above, and every row gets spacing below.
            start = mSpacing - column * mSpacing / spanCount;
            end = (column + 1) * mSpacing / spanCount;
            before = position < spanCount ? mSpacing : 0;
            after = mSpacing;
        } else {
            // Without edges, the same grid gives 0/20, 10/10 and 20/0. Inner gaps are still 30 and
            // the outer edges are 0; only rows after the first get spacing above.
            start = column * mSpacing / spanCount;
            end = mSpacing - (column + 1) * mSpacing / spanCount;
            before = position >= spanCount ? mSpacing : 0;
            after = 0;
        }
        if (isVertical(parent)) {
            outRect.set(start, before, end, after);
        } else {
            outRect.set(before, start, after, end);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A fully transparent color would draw nothing, so the loop is skipped.
        if (mPaint.getAlpha() == 0) {
            return;
        }
        // Fills the offset area around each child with the divider color.
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            // These are the totals of all decorations on the child, as recorded by the layout
            // manager. The top and bottom bands span the corners; the side bands cover only the
            // child's height.
            int dl = lm.getLeftDecorationWidth(child);
            int dt = lm.getTopDecorationHeight(child);
            int dr = lm.getRightDecorationWidth(child);
            int db = lm.getBottomDecorationHeight(child);
            c.drawRect(l - dl, t - dt, r + dr, t, mPaint);
            c.drawRect(l - dl, b, r + dr, b + db, mPaint);
            c.drawRect(l - dl, t, l, b, mPaint);
            c.drawRect(r, t, r + dr, b, mPaint);
        }
    }
}
