/*
 * Callback for the cancel, complete and error outcomes of an action.
 */
package com.elneza.bikancartoon.ui.listener;

public interface RedPlatformActionListener {
    void onCancel();

    void onComplete();

    void onError();
}
