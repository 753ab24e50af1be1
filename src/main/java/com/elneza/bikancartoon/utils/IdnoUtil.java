/*
 * Checks that a string is 11 digits starting with 1, with a second digit from 3 to 9.
 */
package com.elneza.bikancartoon.utils;

import android.text.TextUtils;

/**
 * 号码校验
 */
public class IdnoUtil {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobilePhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}
