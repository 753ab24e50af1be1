package com.elneza.bikancartoon.base;

import com.elneza.bikancartoon.CartoonApplication;

/**
 * 公共常量
 */
public class Constant {
    /**
     * 本地收藏/阅读记录缓存目录
     */
    public static final String PATH_COLLECT = CartoonApplication.getsInstance().getFilesDir().getAbsolutePath() + "/collect";
}
