package com.elneza.bikancartoon.api.support;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传参数封装
 */
public class UploadWrapper {

    /**
     * @param part 表单字段名
     * @param path 本地文件路径
     */
    public static MultipartBody.Part uploadFilePart(String part, String path) {
        File file = new File(path);
        // The file is read when the body is written, not here.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(part, file.getName(), body);
    }
}
