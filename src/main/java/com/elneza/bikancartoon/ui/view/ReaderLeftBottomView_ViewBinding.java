/*
 * Looks up ReaderLeftBottomView's chapter, time and network labels and its battery ProgressBar and
 * battery text, and clears them on unbind. The one-argument form treats the view as its own root.
 */
package com.elneza.bikancartoon.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class ReaderLeftBottomView_ViewBinding implements Unbinder {
  private ReaderLeftBottomView target;

  @UiThread
  public ReaderLeftBottomView_ViewBinding(ReaderLeftBottomView target) {
    // Searches the view's own children, so these must exist before binding.
    this(target, target);
  }

  @UiThread
  public ReaderLeftBottomView_ViewBinding(ReaderLeftBottomView target, View source) {
    this.target = target;

    // Every field is typed. A missing ID or another view class throws IllegalStateException naming
    // the field.
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    target.proBattery = Utils.findRequiredViewAsType(source, R.id.pro_battery, "field 'proBattery'", ProgressBar.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderLeftBottomView target = this.target;
    // After the first unbind, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapter = null;
    target.tvTime = null;
    target.tvNetwork = null;
    target.proBattery = null;
    target.tvBattery = null;
  }
}
