/*
 * Builds a full-screen translucent black layer entirely in code, holding three centered white hint
 * lines and an outlined acknowledgement label, and removes it from its parent on the first tap.
 * All sizes are written in dp and multiplied by the screen density, and text sizes are in sp.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 阅读引导: a dark overlay over the reader explaining how to read. A tap anywhere removes it
 * from its parent. SettingManager.getReaderGuide decides whether it is shown at all.
 */
public class ReaderGuideView extends FrameLayout {

    public ReaderGuideView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.parseColor("#B3000000"));
        // Being clickable lets the layer take every touch, so nothing beneath it reacts while it
        // is shown.
        setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        content.addView(hint(context, "上下滑动阅读漫画", 18));
        content.addView(hint(context, "点击屏幕中间呼出菜单", 18));
        content.addView(hint(context, "双指缩放查看细节", 18));

        // The label gets no listener of its own, and a plain TextView is not clickable, so a tap
        // on it falls through to the layer's listener and dismisses like any other tap.
        TextView knowTv = hint(context, "我知道了", 16);
        // Example at density 3.0: padding becomes 72 px horizontally and 24 px vertically, the
        // stroke 3 px and the corner radius 54 px. The int cast truncates, so density 1.5 gives a
        // 1 px stroke.
        int padH = (int) (24 * density);
        int padV = (int) (8 * density);
        knowTv.setPadding(padH, padV, padH, padV);
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) density, Color.WHITE);
        border.setCornerRadius(18 * density);
        knowTv.setBackground(border);
        LinearLayout.LayoutParams knowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        knowLp.topMargin = (int) (32 * density);
        content.addView(knowTv, knowLp);

        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                // The guard skips removal when the view is no longer attached, since its parent is
                // then null.
                if (parent != null) {
                    parent.removeView(ReaderGuideView.this);
                }
            }
        });
    }

    /**
     * Creates one centered white line at the given sp size. Its 8 dp top and bottom padding spaces
     * the stacked hints apart.
     */
    private static TextView hint(Context context, String text, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }
}
