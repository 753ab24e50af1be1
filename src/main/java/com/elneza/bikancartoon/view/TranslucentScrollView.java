package com.elneza.bikancartoon.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that fades a bar in as the content scrolls: the bar's background goes from fully
 * transparent at the top to the given color at full opacity after TRANS_END_DP of scrolling.
 */
public class TranslucentScrollView extends ScrollView {

    private static final int TRANS_END_DP = 180;

    public interface TranslucentChangedListener {
        /**
         * @param transAlpha the bar's alpha, 0 to 255
         */
        void onTranslucentChanged(int transAlpha);
    }

    private View transView;
    private int transColor;
    private TranslucentChangedListener translucentChangedListener;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * colorResId is a color resource. The bar starts at the alpha of the current scroll position.
     */
    public void setTransView(View transView, int colorResId) {
        this.transView = transView;
        this.transColor = ContextCompat.getColor(getContext(), colorResId);
        applyAlpha(getTransAlpha());
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        this.translucentChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int alpha = getTransAlpha();
        applyAlpha(alpha);
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }

    private int getTransAlpha() {
        float end = TRANS_END_DP * getResources().getDisplayMetrics().density;
        int alpha = (int) (getScrollY() / end * 255);
        return Math.max(0, Math.min(255, alpha));
    }

    private void applyAlpha(int alpha) {
        if (transView != null) {
            transView.setBackgroundColor(Color.argb(alpha, Color.red(transColor), Color.green(transColor),
                    Color.blue(transColor)));
        }
    }
}
