/*
 * Wires FindCartoonFragment's swipe layout, scroll view, category grid and error view from an
 * inflated root view, and later clears those references. The constructor runs all four required
 * lookups, so a layout missing any of these ids fails at bind time. unbind nulls the same four
 * fields and may run only once.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;

public class FindCartoonFragment_ViewBinding implements Unbinder {
  private FindCartoonFragment target;

  @UiThread
  public FindCartoonFragment_ViewBinding(FindCartoonFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The swipe_target id is typed as ScrollView here, so the layout must put a ScrollView under
    // that id or binding throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mScrollView'", ScrollView.class);
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'myRecyclerview'", MeasureRecyclerView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCartoonFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.mScrollView = null;
    target.myRecyclerview = null;
    target.errorView = null;
  }
}
