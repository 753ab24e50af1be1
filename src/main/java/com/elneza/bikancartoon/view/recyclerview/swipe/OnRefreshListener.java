package com.elneza.bikancartoon.view.recyclerview.swipe;

/**
 * Takes no arguments, so implementers hold any refresh state themselves.
 */
public interface OnRefreshListener {

	/**
	 * Refresh listener interface callback
	 */
	void onRefresh();
}
