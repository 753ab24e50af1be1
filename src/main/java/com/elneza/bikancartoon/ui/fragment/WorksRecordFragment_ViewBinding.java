/*
 * Looks up a WorksRecordFragment's list title text, its MyRecyclerview list, the pull-to-load
 * container, a record layout and the empty and error views under a root view. unbind releases all
 * six references again. The fields are usable only between these two calls.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class WorksRecordFragment_ViewBinding implements Unbinder {
  private WorksRecordFragment target;

  @UiThread
  public WorksRecordFragment_ViewBinding(WorksRecordFragment target, View source) {
    this.target = target;

    // Lookups run in declaration order, and the first missing ID or mismatched type stops the
    // constructor with an IllegalStateException that names the field.
    target.listNameTv = Utils.findRequiredViewAsType(source, R.id.list_name_tv, "field 'listNameTv'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerview.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // emptyView and errorView stay untyped Views, so any view with those IDs is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.payRecordRl = Utils.findRequiredViewAsType(source, R.id.pay_record_rl, "field 'payRecordRl'", RelativeLayout.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksRecordFragment target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException instead of a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNameTv = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.emptyView = null;
    target.payRecordRl = null;
    target.errorView = null;
  }
}
