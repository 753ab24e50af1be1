/*
 * Assigns the activity's bound view fields by looking up ids under a root view, and sets them back
 * to null on unbind.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class RecommendMoreListActivity_ViewBinding implements Unbinder {
  private RecommendMoreListActivity target;

  @UiThread
  public RecommendMoreListActivity_ViewBinding(RecommendMoreListActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendMoreListActivity_ViewBinding(RecommendMoreListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the message names
    // the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.btnCategory = Utils.findRequiredViewAsType(source, R.id.btn_category, "field 'btnCategory'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerview.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMoreListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the activity's fields are null, so code that runs later must check them, as
    // the delayed refresh does.
    target.tvTitle = null;
    target.btnBack = null;
    target.btnCategory = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.errorView = null;
  }
}
