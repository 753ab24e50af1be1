// Stand-in for the yanzhenjie recyclerview-swipe 1.0.x library (not served): one menu button (text, colours, size).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

public class SwipeMenuItem {
    private final Context mContext;
    private int mBackgroundColor = Color.TRANSPARENT;
    private String mText;
    private int mTextColor = Color.BLACK;
    private int mTextSize = 14;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        return setText(mContext.getString(resId));
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public int getBackgroundColor() { return mBackgroundColor; }
    public String getText() { return mText; }
    public int getTextColor() { return mTextColor; }
    public int getTextSize() { return mTextSize; }
    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
}
