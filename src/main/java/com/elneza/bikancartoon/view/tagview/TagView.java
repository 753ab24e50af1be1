package com.elneza.bikancartoon.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tag of a TagListView. It may be the root of the tag layout set with
 * TagListView.setTagLayoutId, or is created by the list itself.
 */
public class TagView extends TextView {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
