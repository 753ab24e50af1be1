/*
 * Connects SearchResultActivity's annotated view fields to views in its layout by id, and clears
 * them again on unbind.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.ui.view.SameBookView;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * Uses the activity's window decor view as the root when looking up the views.
   */
  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerview.class);
    target.noneLayout = Utils.findRequiredView(source, R.id.none_layout, "field 'noneLayout'");
    target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
  }

  /**
   * Can run only once: the target reference is cleared first, so a second call throws. It then
   * nulls each bound field on the activity, so the activity no longer holds those views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.btnClear = null;
    target.btnBack = null;
    target.btnSearch = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.noneLayout = null;
    target.sameBookView = null;
  }
}
