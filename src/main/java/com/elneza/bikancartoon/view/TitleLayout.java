package com.elneza.bikancartoon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneza.bikancartoon.R;

/**
 * 通用标题栏: a back button on the left (id left_layout_btn), a centered title, and an image or
 * text button on the right (id right_layout_btn, both hidden until a screen shows one).
 */
public class TitleLayout extends RelativeLayout {

    private View leftLayoutBtn;
    private View rightLayoutBtn;
    private ImageView leftImageIv;
    private ImageView rightImageIv;
    private TextView titleTv;
    private TextView rightTextTv;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, true);
        leftLayoutBtn = findViewById(R.id.left_layout_btn);
        rightLayoutBtn = findViewById(R.id.right_layout_btn);
        leftImageIv = (ImageView) findViewById(R.id.title_layout_left_iv);
        rightImageIv = (ImageView) findViewById(R.id.title_layout_right_iv);
        titleTv = (TextView) findViewById(R.id.title_layout_title_tv);
        rightTextTv = (TextView) findViewById(R.id.title_layout_right_tv);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Without an exact height from the layout the bar is 48dp tall (its children fill the height).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(getContext(), 48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getLeftLayoutBtn() {
        return leftLayoutBtn;
    }

    public View getRightLayoutBtn() {
        return rightLayoutBtn;
    }

    public ImageView getLeftImageIv() {
        return leftImageIv;
    }

    public ImageView getRightImageIv() {
        return rightImageIv;
    }

    public TextView getRightTextTv() {
        return rightTextTv;
    }

    /**
     * Shows visibleView and hides goneView, e.g. the right image instead of the right text.
     */
    public void setViewVisible(View visibleView, View goneView) {
        if (visibleView != null) {
            visibleView.setVisibility(View.VISIBLE);
        }
        if (goneView != null) {
            goneView.setVisibility(View.GONE);
        }
    }
}
