/*
 * Process-wide application object: onCreate stores itself in a static field for global access and
 * starts JPush, and the size getters read the current display metrics on each call.
 */
package com.elneza.bikancartoon;

import android.app.Application;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

public class CartoonApplication extends Application {

    private static CartoonApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        JPushInterface.init(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static CartoonApplication getsInstance() {
        return sInstance;
    }

    /**
     * 设备 MAC 地址，取不到时为 null
     */
    public String getMac() {
        return null;
    }

    public int getWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
