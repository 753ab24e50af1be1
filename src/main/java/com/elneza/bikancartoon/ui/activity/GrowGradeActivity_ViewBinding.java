/*
 * Looks up each view that GrowGradeActivity binds by resource id under a root view and stores it
 * in the matching field. findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind nulls every field and cannot be called twice.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;

public class GrowGradeActivity_ViewBinding implements Unbinder {
  private GrowGradeActivity target;

  @UiThread
  public GrowGradeActivity_ViewBinding(GrowGradeActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrowGradeActivity_ViewBinding(GrowGradeActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the error when the view is missing or
    // of another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarImage'", ImageView.class);
    target.avatarVipIv = Utils.findRequiredViewAsType(source, R.id.avatar_vip_iv, "field 'avatarVipIv'", ImageView.class);
    target.textGrade = Utils.findRequiredViewAsType(source, R.id.text_grade, "field 'textGrade'", TextView.class);
    target.btnMakeTasks = Utils.findRequiredViewAsType(source, R.id.btn_make_tasks, "field 'btnMakeTasks'", TextView.class);
    target.textCurrentGrade = Utils.findRequiredViewAsType(source, R.id.text_current_grade, "field 'textCurrentGrade'", TextView.class);
    target.textNextGrade = Utils.findRequiredViewAsType(source, R.id.text_next_grade, "field 'textNextGrade'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textGrowValue = Utils.findRequiredViewAsType(source, R.id.text_grow_value, "field 'textGrowValue'", TextView.class);
    target.textGrowState = Utils.findRequiredViewAsType(source, R.id.text_grow_state, "field 'textGrowState'", TextView.class);
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MeasureRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowGradeActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.btnBack = null;
    target.btnHelp = null;
    target.avatarImage = null;
    target.avatarVipIv = null;
    target.textGrade = null;
    target.btnMakeTasks = null;
    target.textCurrentGrade = null;
    target.textNextGrade = null;
    target.progressBar = null;
    target.textGrowValue = null;
    target.textGrowState = null;
    target.btnVip = null;
    target.recyclerView = null;
  }
}
