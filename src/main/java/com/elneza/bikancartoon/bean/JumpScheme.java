package com.elneza.bikancartoon.bean;

/**
 * Where a task leads (app path).
 */
public class JumpScheme {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
