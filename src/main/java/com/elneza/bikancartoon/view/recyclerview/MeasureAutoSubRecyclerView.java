package com.elneza.bikancartoon.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.elneza.bikancartoon.ui.view.AutoSubRecyclerView;

/**
 * ui/view/AutoSubRecyclerView (swipe menu plus empty/error views) that, like MeasureRecyclerView,
 * measures to the full height of its items when its parent leaves the height unbounded.
 */
public class MeasureAutoSubRecyclerView extends AutoSubRecyclerView {

    public MeasureAutoSubRecyclerView(Context context) {
        super(context);
    }

    public MeasureAutoSubRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureAutoSubRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureRecyclerView.expandHeightSpec(heightSpec));
    }
}
