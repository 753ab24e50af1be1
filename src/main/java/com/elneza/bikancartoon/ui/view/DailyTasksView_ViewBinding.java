/*
 * Looks up DailyTasksView's title label, bottom line and MeasureRecyclerView list, and drops them
 * on unbind. The one-argument constructor searches the view's own subtree.
 */
package com.elneza.bikancartoon.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;

public class DailyTasksView_ViewBinding implements Unbinder {
  private DailyTasksView target;

  @UiThread
  public DailyTasksView_ViewBinding(DailyTasksView target) {
    // The view is its own source, so its children must be in place before this runs.
    this(target, target);
  }

  @UiThread
  public DailyTasksView_ViewBinding(DailyTasksView target, View source) {
    this.target = target;

    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    // bottomLine is found as a plain View with no type check.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MeasureRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTasksView target = this.target;
    // A null target means bindings were already cleared, so the repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTitle = null;
    target.bottomLine = null;
    target.mRecyclerView = null;
  }
}
