/*
 * Writes a Bitmap to a file path as JPEG at quality 100.
 */
package com.elneza.bikancartoon.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class ImageFactory {

    /**
     * 以 JPEG 写入 outPath（覆盖原文件）
     */
    public static void saveImage(Bitmap bitmap, String outPath) throws IOException {
        // Opening the stream truncates any existing file. The finally block closes it even if
        // compress throws.
        FileOutputStream os = new FileOutputStream(outPath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } finally {
            os.close();
        }
    }
}
