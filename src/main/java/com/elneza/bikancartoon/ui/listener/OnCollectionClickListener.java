/*
 * Callback for a collection action on the item at a position.
 */
package com.elneza.bikancartoon.ui.listener;

public interface OnCollectionClickListener {
    void onCollectionClick(int pos);
}
