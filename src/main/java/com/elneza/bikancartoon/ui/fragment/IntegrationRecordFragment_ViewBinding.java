/*
 * Binds IntegrationRecordFragment's swipe layout, recycler view, empty view and error view from
 * the inflated source view, and sets them back to null on unbind.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class IntegrationRecordFragment_ViewBinding implements Unbinder {
  private IntegrationRecordFragment target;

  @UiThread
  public IntegrationRecordFragment_ViewBinding(IntegrationRecordFragment target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException if the id is absent from the layout, so
    // the layout must contain all four views.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerview.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegrationRecordFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
