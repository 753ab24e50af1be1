/*
 * Finds and prepares app-specific storage folders, and turns files into URIs that other apps can
 * open. getDir picks the external files directory for a type, falls back to internal storage, and
 * creates the folder. createApkFile, createImgFile and getBookDir build paths on top of it.
 * getUriForFile and getImageContentUri produce shareable URIs, and deleteFileOrDirectory removes a
 * tree depth first.
 */
package com.elneza.bikancartoon.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * FileProvider 的 authority（清单里声明）
     */
    private static String authority(Context context) {
        // This must equal the authorities value of the declared provider, or
        // FileProvider.getUriForFile throws IllegalArgumentException.
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * 应用的外部文件目录（取不到时用内部目录）下的子目录，不存在则创建
     */
    private static File getDir(String type, String name) {
        Context context = AppUtils.getAppContext();
        // A null type gives the root of the app's external files area. The call returns null when
        // external storage is unavailable, which triggers the internal fallback.
        File root = context.getExternalFilesDir(type);
        if (root == null) {
            root = context.getFilesDir();
        }
        // A null name selects the root folder itself.
        File dir = name == null ? root : new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 下载安装包的文件
     *
     * @param fileName 文件名（绝对路径时直接使用）
     */
    public static File createApkFile(String fileName) {
        File file = new File(fileName);
        // Relative names go under the Download folder. For example, "app.apk" becomes <external
        // files>/Download/app.apk.
        if (!file.isAbsolute()) {
            file = new File(getDir(Environment.DIRECTORY_DOWNLOADS, null), fileName);
        }
        // Any earlier file at that path is deleted, so the download starts from nothing.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * 拍照、裁剪用的新图片文件
     */
    public static File createImgFile() {
        // Only a path is built here and the file is not created. The millisecond time makes each
        // name depend on the moment of the call.
        return new File(getDir(Environment.DIRECTORY_PICTURES, null), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 交给其他应用用的 Uri：7.0 起用 FileProvider
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority(context), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 图片文件在媒体库里的 content Uri，不在库里时用 FileProvider 的 Uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks the file up in the media store by its absolute path in the DATA column, fetching
        // only the row ID.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The first matching row's ID is appended to the images collection URI. The
                // finally block closes the cursor even on this early return.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no media store row and no file on disk, there is nothing to share, so the result is
        // null.
        if (!imageFile.exists()) {
            return null;
        }
        // 10 起媒体库不许写 _data：不在库里的文件用 FileProvider 的 Uri
        return getUriForFile(context, imageFile);
    }

    /**
     * 一本书的本地缓存目录
     */
    public static File getBookDir(String bookId) {
        // Book folders live in a "book" folder at the root of the external files area, with bookId
        // used as given for the folder name.
        return new File(getDir(null, "book"), bookId);
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFileOrDirectory(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory. listFiles returns
        // null on an I/O error, and then the delete below reports the failure.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDirectory(child);
                }
            }
        }
        // The first entry that cannot be deleted stops the walk with an IOException, and the rest
        // stay in place.
        if (!file.delete()) {
            throw new IOException("delete failed: " + file);
        }
    }
}
