/*
 * Reader events: chapter scroll position, chapter content requests, finishing, taps, error taps.
 */
package com.elneza.bikancartoon.ui.listener;

public interface OnReadStateChangeListener {
    void onScroll(String chapterId, int pagePos);

    void onLoadChapterContent(String chapterId, String chapterPos, boolean isResume);

    void onFinishView();

    void onClick();

    void onErrorClick();
}
