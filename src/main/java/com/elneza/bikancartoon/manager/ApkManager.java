/*
 * Singleton, created through a holder class, that reads this app's package name and version name
 * from the given context.
 */
package com.elneza.bikancartoon.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本应用安装包信息
 */
public class ApkManager {

    private ApkManager() {
    }

    public static ApkManager getInstance() {
        return ApkManagerHolder.instance;
    }

    public String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data. If the package is not found, the catch
            // returns an empty string rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static class ApkManagerHolder {
        private static final ApkManager instance = new ApkManager();
    }
}
