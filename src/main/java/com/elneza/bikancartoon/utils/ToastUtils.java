/*
 * Shows short or long Toasts from a resource id or a string, always using the application context.
 * The single variant keeps the last Toast in a static field so it can cancel it.
 */
package com.elneza.bikancartoon.utils;

import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    /**
     * Holds only the Toast shown by showSingleToast; showToast and showLongToast never touch it,
     * so their Toasts queue up.
     */
    private static Toast sToast;

    /**
     * 同一时间只显示一个 Toast：新的替换旧的
     */
    public static void showSingleToast(int resId) {
        showSingleToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showSingleToast(String text) {
        if (sToast != null) {
            // Hides the previous Toast at once so that repeated calls do not stack up a backlog.
            sToast.cancel();
        }
        sToast = Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showToast(int resId) {
        showToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        showLongToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showLongToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_LONG).show();
    }
}
