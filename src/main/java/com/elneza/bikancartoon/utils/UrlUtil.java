/*
 * Decodes percent-encoded text as UTF-8 and never throws.
 */
package com.elneza.bikancartoon.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL 编解码
 */
public class UrlUtil {

    public static String getURLDecoderString(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Malformed input such as "%zz" makes decode throw IllegalArgumentException, so the
            // text is returned undecoded.
            return str;
        }
    }
}
