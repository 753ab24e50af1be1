/*
 * Resolves the header views, the swipe-to-load container, its recycler view and an error view for
 * a CategoryListActivity, and nulls them all on unbind. Every lookup is required, so a missing id
 * or a mismatched type throws while binding rather than later.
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

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    // Binds against the decor view, valid only once the content view exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnCategory = Utils.findRequiredViewAsType(source, R.id.btn_category, "field 'btnCategory'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The recycler is found under the id swipe_target, not an id of its own, so renaming that id
    // breaks this lookup.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerview.class);
    // errorView is only located, not cast, so any View type in the layout satisfies it.
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes this binding single-use.
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnCategory = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.errorView = null;
  }
}
