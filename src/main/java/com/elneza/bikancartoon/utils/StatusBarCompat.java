/*
 * Sets up the window's status bar. One method draws the status bar in a given color and lets the
 * layout extend beneath it. The other switches the bar's icons between dark and light.
 */
package com.elneza.bikancartoon.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：内容延伸到状态栏下（布局里用 status_bar 占位），状态栏着色
 */
public class StatusBarCompat {

    /**
     * @return 额外加入的状态栏 View；直接给窗口着色时为 null
     */
    public static View compat(Activity activity, int statusColor) {
        // Below Lollipop nothing is changed, because setStatusBarColor and the system bar
        // background flag do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared first because, while it is set, the system draws its
            // own scrim and ignores the color set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            View decorView = window.getDecorView();
            // The existing flags are kept and the two layout flags added, so the content is laid
            // out under the status bar while the bar keeps its color.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        return null;
    }

    /**
     * @param dark true 时状态栏文字图标为深色
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing only this bit leaves the other system UI flags, such as the layout
                // flags set in compat, as they were.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
