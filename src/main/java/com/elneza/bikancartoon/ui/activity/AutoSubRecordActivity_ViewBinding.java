/*
 * Binds AutoSubRecordActivity's view fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity's window decor view. The two-argument one
 * searches any root it is given, so the layout must already be inflated before either runs. Each
 * lookup is a required one, so a layout missing any listed id fails during binding instead of
 * leaving a null field. unbind() may be called at most once, and afterwards every bound field on
 * the activity is null.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;
import com.elneza.bikancartoon.view.recyclerview.MeasureAutoSubRecyclerView;

public class AutoSubRecordActivity_ViewBinding implements Unbinder {
  private AutoSubRecordActivity target;

  @UiThread
  public AutoSubRecordActivity_ViewBinding(AutoSubRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoSubRecordActivity_ViewBinding(AutoSubRecordActivity target, View source) {
    // Kept so unbind() can reach the same activity; setting it to null later marks the binding as
    // released.
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    // emptyView, errorView and noMoreView are plain View fields, so no type check or cast is made
    // for them.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MeasureAutoSubRecyclerView.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
    target.selectLl = Utils.findRequiredViewAsType(source, R.id.select_ll, "field 'selectLl'", LinearLayout.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.noMoreView = Utils.findRequiredView(source, R.id.view_no_more, "field 'noMoreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoSubRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.emptyView = null;
    target.errorView = null;
    target.swipeTarget = null;
    target.selectTv = null;
    target.selectLl = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.deleteLl = null;
    target.bottomLayout = null;
    target.noMoreView = null;
  }
}
