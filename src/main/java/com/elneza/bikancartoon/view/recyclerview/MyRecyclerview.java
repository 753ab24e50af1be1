package com.elneza.bikancartoon.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.elneza.bikancartoon.ui.view.AutoSubRecyclerView;

/**
 * The list with empty and error views of {@link AutoSubRecyclerView}, under the name its callers use.
 */
public class MyRecyclerview extends AutoSubRecyclerView {

    public MyRecyclerview(Context context) {
        super(context);
    }

    public MyRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
