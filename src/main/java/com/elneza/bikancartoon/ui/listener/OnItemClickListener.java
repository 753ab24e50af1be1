/*
 * Click callback that reports only the tapped item's position.
 */
package com.elneza.bikancartoon.ui.listener;

public interface OnItemClickListener {
    void onItemClick(int pos);
}
