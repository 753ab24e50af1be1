/*
 * Process-wide singleton for string values in a private preferences file kept apart from other
 * settings.
 */
package com.elneza.bikancartoon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elneza.bikancartoon.CartoonApplication;

/**
 * 搜索记录等阅读相关数据，单独存一个文件
 */
public class ReadSharedPreferencesUtil {

    private static final String PREFS_NAME = "bikancartoon_read";
    /**
     * Created lazily under the class lock. It holds no state of its own, because prefs() fetches
     * the file from the application on every call.
     */
    private static ReadSharedPreferencesUtil instance;

    private ReadSharedPreferencesUtil() {
    }

    public static synchronized ReadSharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new ReadSharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return CartoonApplication.getsInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有该键时返回 ""
     */
    public String getString(String key) {
        // Missing keys read as "" rather than null.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}
