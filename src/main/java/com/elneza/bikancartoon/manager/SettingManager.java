/*
 * Singleton that reads and writes reader settings through SharedPreferencesUtil, with one
 * preference key per setting. Each getter falls back to a fixed default when nothing is stored,
 * and every setter writes straight through with no caching in this class.
 */
package com.elneza.bikancartoon.manager;

import android.content.pm.ActivityInfo;

import com.elneza.bikancartoon.utils.SharedPreferencesUtil;

/**
 * 阅读设置：屏幕方向、夜间模式、阅读引导、阅读进度
 */
public class SettingManager {

    /**
     * The key strings are the stored identifiers, so renaming one loses the value saved under the
     * old name.
     */
    private static final String KEY_ORIENTATION = "requested_orientation";
    /**
     * 与 BaseActivity 读取的键相同
     */
    private static final String KEY_NIGHT = "isNight";
    private static final String KEY_READER_GUIDE = "reader_guide";
    private static final String KEY_READ_PROGRESS = "read_progress_";

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return SettingManagerHolder.instance;
    }

    /**
     * 默认竖屏
     */
    public int getRequestedOrientation() {
        // Falls back to SCREEN_ORIENTATION_PORTRAIT when nothing is stored.
        // setRequestedOrientation stores any int without checking that it is a valid orientation
        // constant.
        return SharedPreferencesUtil.getInstance().getInt(KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setRequestedOrientation(int orientation) {
        SharedPreferencesUtil.getInstance().putInt(KEY_ORIENTATION, orientation);
    }

    public boolean getNight() {
        // Returns false when the key is unset, so night mode is off by default.
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_NIGHT, false);
    }

    public void setNight(boolean isNight) {
        SharedPreferencesUtil.getInstance().putBoolean(KEY_NIGHT, isNight);
    }

    /**
     * 阅读引导只显示一次：第一次返回 true，之后返回 false
     */
    public boolean getReaderGuide() {
        // Defaults to true and then writes false on the first call. Because reading clears the
        // flag, a guide that is requested but never displayed is still not offered again.
        boolean show = SharedPreferencesUtil.getInstance().getBoolean(KEY_READER_GUIDE, true);
        if (show) {
            SharedPreferencesUtil.getInstance().putBoolean(KEY_READER_GUIDE, false);
        }
        return show;
    }

    public void removeReadProgress(String bookId) {
        // The key is the prefix plus the book id, so book id 42 gives read_progress_42 and a null
        // id gives read_progress_null.
        SharedPreferencesUtil.getInstance().remove(KEY_READ_PROGRESS + bookId);
    }

    private static class SettingManagerHolder {
        private static final SettingManager instance = new SettingManager();
    }
}
