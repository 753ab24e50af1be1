/*
 * Callbacks for a dialog's cancel and confirm buttons, without arguments.
 */
package com.elneza.bikancartoon.ui.listener;

public interface OnDialogButtonClickListener {
    void onDialogCancelClick();

    void onDialogConfirmClick();
}
