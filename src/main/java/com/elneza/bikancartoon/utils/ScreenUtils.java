/*
 * Reads screen dimensions through the application context and sizes views relative to the screen
 * width. Each setViewLayoutParams overload computes a pixel width and a proportional height, then
 * hands both to setSize, which updates or creates the view's layout params.
 */
package com.elneza.bikancartoon.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕尺寸与按屏宽设置控件大小
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕实际尺寸（含系统栏），取不到时 point 不变
     */
    public static void getScreenSize(Point point) {
        WindowManager wm = (WindowManager) AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        }
    }

    public static int dpToPxInt(float dp) {
        return UIHelper.dip2px(AppUtils.getAppContext(), dp);
    }

    /**
     * 按图片原始宽高：宽为屏宽，高按比例
     */
    public static void setViewLayoutParams(View view, int width, int height) {
        int screenWidth = getScreenWidth();
        // Example: an 800x600 image on a 1080 px screen gets height 1080 * 600 / 800 = 810. A
        // non-positive width leaves the height as given.
        setSize(view, screenWidth, width > 0 ? screenWidth * height / width : height);
    }

    /**
     * 一行 count 个（不算间距），高 = 宽 * scaleH / scaleW
     */
    public static void setViewLayoutParams(View view, int count, int scaleH, int scaleW) {
        // Here the height ratio comes before the width ratio, while the float overloads take the
        // width ratio first. An int literal in the second slot selects this overload, not the
        // widthScale one.
        setViewLayoutParams(view, count, 0, scaleH, scaleW);
    }

    /**
     * 一行 count 个，space 为一行里所有间距之和（px），高 = 宽 * scaleH / scaleW
     */
    public static void setViewLayoutParams(View view, int count, int space, int scaleH, int scaleW) {
        setViewLayoutParams(view, count, space, getScreenWidth(), getScreenHeight(), scaleH, scaleW);
    }

    /**
     * 同上，屏宽由调用方给出
     */
    public static void setViewLayoutParams(View view, int count, int space, int screenWidth, int screenHeight,
                                           int scaleH, int scaleW) {
        // Example: 1080 px, count 3, space 40 and scaleH:scaleW 4:3 give width (1080 - 40) / 3 =
        // 346 and height 346 * 4 / 3 = 461. A count or scaleW of 0 throws ArithmeticException, and
        // screenHeight is not read.
        int width = (screenWidth - space) / count;
        setSize(view, width, width * scaleH / scaleW);
    }

    /**
     * 宽 = 屏宽 * widthScale，高 = 宽 * ratioH / ratioW
     */
    public static void setViewLayoutParams(View view, float widthScale, int ratioW, int ratioH) {
        // Example: 0.5f on 1080 px gives 540 wide, and ratio 16:9 then gives 540 * 9 / 16 = 303
        // high.
        int width = (int) (getScreenWidth() * widthScale);
        setSize(view, width, width * ratioH / ratioW);
    }

    /**
     * 同上，另设外边距（px）
     */
    public static void setViewLayoutParams(View view, float widthScale, int ratioW, int ratioH,
                                           int left, int top, int right, int bottom) {
        setViewLayoutParams(view, widthScale, ratioW, ratioH);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margins apply only when the params support them. A view that had no params gets plain
        // ViewGroup.LayoutParams from setSize, so its margins are skipped.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Setting the params again, even the same object, makes the view request a new layout
        // pass.
        view.setLayoutParams(lp);
    }
}
