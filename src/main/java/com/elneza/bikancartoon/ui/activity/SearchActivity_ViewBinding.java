/*
 * Connects SearchActivity's view fields to the views with matching ids under a root view, and
 * clears those fields again when unbound. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup is a required one, so an id missing from the layout makes
 * binding fail, not leave a field null.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.tagview.TagListView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window, so views anywhere in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.hotLayout = Utils.findRequiredView(source, R.id.hot_layout, "field 'hotLayout'");
    target.hotListView = Utils.findRequiredViewAsType(source, R.id.hot_list_view, "field 'hotListView'", TagListView.class);
    target.lastLayout = Utils.findRequiredView(source, R.id.last_layout, "field 'lastLayout'");
    target.lastListView = Utils.findRequiredViewAsType(source, R.id.last_list_view, "field 'lastListView'", TagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Unbinding can happen only once per binding, because the target is nulled below and a second
    // call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.btnClear = null;
    target.btnBack = null;
    target.btnSearch = null;
    target.btnDelete = null;
    target.hotLayout = null;
    target.hotListView = null;
    target.lastLayout = null;
    target.lastListView = null;
  }
}
