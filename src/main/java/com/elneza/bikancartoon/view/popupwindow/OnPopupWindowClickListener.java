package com.elneza.bikancartoon.view.popupwindow;

/**
 * Called after the popup has closed, with the clicked row's position and model.
 */
public interface OnPopupWindowClickListener {
    void onPopWindowClick(int position, PopupWindowModel popupWindowModel);
}
