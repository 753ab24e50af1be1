/*
 * Callback for a praise action on the item at a position.
 */
package com.elneza.bikancartoon.ui.listener;

public interface OnPraiseClickListener {
    void OnPraiseClick(int pos);
}
