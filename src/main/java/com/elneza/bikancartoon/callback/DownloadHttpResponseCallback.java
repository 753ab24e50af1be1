/*
 * Empty implementation of HttpResponseCallback: all three stage methods do nothing, so a subclass
 * overrides only the stages it cares about.
 */
package com.elneza.bikancartoon.callback;

public class DownloadHttpResponseCallback implements HttpResponseCallback {
    @Override
    public void onStart(int totalSize) {

    }

    /**
     * @param bytesWritten   已经下载的大小
     * @param bytesTotalSize 总共的大小
     */
    @Override
    public void onProgress(int bytesWritten, int bytesTotalSize) {

    }

    @Override
    public void onFinish() {

    }
}
