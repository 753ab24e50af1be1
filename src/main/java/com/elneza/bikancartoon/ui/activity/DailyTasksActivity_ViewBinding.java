/*
 * Binds the views of DailyTasksActivity's layout into its fields and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup requires
 * the view to exist; btnUp and btnScore are kept as plain Views, while the rest are cast to their
 * widget types. unbind may run once: it drops the target reference and nulls every bound field,
 * and a second call throws IllegalStateException.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class DailyTasksActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private DailyTasksActivity target;

  @UiThread
  public DailyTasksActivity_ViewBinding(DailyTasksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyTasksActivity_ViewBinding(DailyTasksActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.btnUp = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp'");
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.btnScore = Utils.findRequiredView(source, R.id.btn_score, "field 'btnScore'");
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTasksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails at the check
    // above.
    this.target = null;

    target.mScrollView = null;
    target.btnBack = null;
    target.btnHelp = null;
    target.tvUp = null;
    target.btnUp = null;
    target.tvScore = null;
    target.btnScore = null;
    target.containerLayout = null;
  }
}
