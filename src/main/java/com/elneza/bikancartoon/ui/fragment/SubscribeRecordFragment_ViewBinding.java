/*
 * Looks up a SubscribeRecordFragment's pull-to-load container, its MyRecyclerview list, a record
 * layout and the empty and error placeholder views under a root view. unbind later nulls those
 * five references. One construction is paired with at most one unbind.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class SubscribeRecordFragment_ViewBinding implements Unbinder {
  private SubscribeRecordFragment target;

  @UiThread
  public SubscribeRecordFragment_ViewBinding(SubscribeRecordFragment target, View source) {
    this.target = target;

    // The container and the list inside it are found separately by ID. A missing ID or a wrong
    // view type throws IllegalStateException naming the field.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerview.class);
    target.payRecordRl = Utils.findRequiredViewAsType(source, R.id.pay_record_rl, "field 'payRecordRl'", RelativeLayout.class);
    // The two placeholders are kept as plain View, so no cast check is made for them.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeRecordFragment target = this.target;
    // A null target means unbind has already run, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.swipeTarget = null;
    target.payRecordRl = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
