/*
 * Refresh header callbacks for its prepare and reset stages.
 */
package com.elneza.bikancartoon.ui.listener;

public interface OnTwitterRefreshHeaderListener {
    void onPrepare();

    void onReset();
}
