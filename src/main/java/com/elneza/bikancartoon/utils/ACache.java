/*
 * Persists Serializable objects with Java serialization, one file per key in a single directory,
 * and reads them back. get ensures the directory exists and returns a handle. put overwrites the
 * key's file and getAsObject deserializes it, and both only log a failure and never throw it.
 */
package com.elneza.bikancartoon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的文件缓存：每个 key 一个文件，存 Serializable 对象
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new ACache(cacheDir);
    }

    /**
     * The file name is key.hashCode() in decimal and may carry a minus sign. A null key throws
     * NullPointerException here.
     */
    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        // This is checked again on every write, so a directory removed after get is recreated.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Every object reachable from value must be serializable, or the write fails and is only
        // logged.
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            oos.writeObject(value);
        } catch (Exception e) {
            LogUtils.e("ACache put " + key + ": " + e);
        }
    }

    /**
     * 没有或读取失败时返回 null
     */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
            // Callers cast the result themselves. A stored null reads back the same as a missing
            // key.
            return ois.readObject();
        } catch (Exception e) {
            LogUtils.e("ACache get " + key + ": " + e);
            return null;
        }
    }
}
