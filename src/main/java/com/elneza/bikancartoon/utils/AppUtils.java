/*
 * Small app-wide helpers: the application context, the installed version name, and immersive
 * full-screen mode for an activity.
 */
package com.elneza.bikancartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.elneza.bikancartoon.CartoonApplication;

/**
 * 应用相关工具
 */
public class AppUtils {

    public static Context getAppContext() {
        return CartoonApplication.getsInstance();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the package lookup fails.
            return "";
        }
    }

    /**
     * 隐藏底部虚拟按键，全屏沉浸
     */
    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Hides the navigation bar and the status bar. With IMMERSIVE_STICKY, an edge swipe shows
        // the bars briefly, and they hide again without clearing these flags.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
