package com.elneza.bikancartoon.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for use inside a ScrollView: when the parent leaves its height unbounded, it
 * measures to the full height of its items.
 */
public class MeasureRecyclerView extends RecyclerView {

    public MeasureRecyclerView(Context context) {
        super(context);
    }

    public MeasureRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, expandHeightSpec(heightSpec));
    }

    /**
     * An UNSPECIFIED height (a ScrollView parent) becomes a very large AT_MOST, so every item is
     * laid out and the view is as tall as its content. Other specs are kept.
     */
    static int expandHeightSpec(int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        return heightSpec;
    }
}
