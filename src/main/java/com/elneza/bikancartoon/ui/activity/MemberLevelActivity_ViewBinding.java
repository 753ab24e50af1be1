/*
 * Connects MemberLevelActivity's titleLayout and recyclerView fields to the views in its layout,
 * and later clears them. The constructor looks up each view by id and writes it straight into the
 * activity's fields. unbind() sets both back to null and works once per binding; a second call
 * finds target already null and throws.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;

public class MemberLevelActivity_ViewBinding implements Unbinder {
  private MemberLevelActivity target;

  @UiThread
  public MemberLevelActivity_ViewBinding(MemberLevelActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLevelActivity_ViewBinding(MemberLevelActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.recyclerView = null;
  }
}
