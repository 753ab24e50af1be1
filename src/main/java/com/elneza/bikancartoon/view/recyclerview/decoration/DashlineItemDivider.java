/*
 * Draws a dashed separator under every item except the last in a vertical RecyclerView.
 * getItemOffsets reserves one pixel below each such item, and onDraw strokes a dashed path into
 * that gap. Both methods skip the last adapter position and any view without a position, so lines
 * appear only where gaps were reserved.
 */
package com.elneza.bikancartoon.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dashed 1px line below each item of a vertical list, except the last one, inset by
 * paddingLeft/paddingRight px.
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    /**
     * The path is reused for each line, so onDraw allocates no Path per frame.
     */
    private final Path mPath = new Path();

    public DashlineItemDivider(int color, int paddingLeft, int paddingRight) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        // 4px dash, 4px gap
        mPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers views being removed; those views and the last item get no gap, so the
        // list ends without a trailing line.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the translation keeps the line with its child during item animations. The
            // extra half pixel centers the 1 px stroke on the reserved pixel row, so it does not
            // straddle two rows.
            float y = child.getBottom() + params.bottomMargin + child.getTranslationY() + 0.5f;
            mPath.reset();
            mPath.moveTo(left, y);
            mPath.lineTo(right, y);
            c.drawPath(mPath, mPaint);
        }
    }
}
