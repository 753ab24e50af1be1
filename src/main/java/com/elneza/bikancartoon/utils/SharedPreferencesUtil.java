/*
 * Reads and writes app settings in one private SharedPreferences file through a lazily created
 * singleton. The instance holds no state. Each call looks the file up again through the
 * application context, so it works only once CartoonApplication has its instance.
 */
package com.elneza.bikancartoon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elneza.bikancartoon.CartoonApplication;

/**
 * 应用配置（SharedPreferences）读写
 */
public class SharedPreferencesUtil {

    private static final String PREFS_NAME = "bikancartoon";
    private static SharedPreferencesUtil instance;

    private SharedPreferencesUtil() {
    }

    /**
     * Synchronized so that two threads calling first at the same time cannot create two instances.
     */
    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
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
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
