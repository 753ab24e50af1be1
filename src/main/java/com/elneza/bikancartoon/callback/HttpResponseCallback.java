package com.elneza.bikancartoon.callback;

public interface HttpResponseCallback {
    /**
     * 网络请求开始时调用
     * @param bytesTotalSize  总文件的大小
     */
    void onStart(int bytesTotalSize);
    /**
     * 下载进度回调
     *
     * @param bytesWritten   已经下载的大小
     * @param bytesTotalSize 总共的大小
     */
    void onProgress(int bytesWritten,int bytesTotalSize);

    /**
     * 请求结束时调用
     */
    void onFinish();
}
