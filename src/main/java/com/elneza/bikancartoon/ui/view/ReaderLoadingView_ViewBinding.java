/*
 * Looks up ReaderLoadingView's loading ImageView and its SeekBar, and clears both on unbind. The
 * view can serve as its own lookup root.
 */
package com.elneza.bikancartoon.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class ReaderLoadingView_ViewBinding implements Unbinder {
  private ReaderLoadingView target;

  @UiThread
  public ReaderLoadingView_ViewBinding(ReaderLoadingView target) {
    // The view is both target and source, so lookups cover only its own subtree.
    this(target, target);
  }

  @UiThread
  public ReaderLoadingView_ViewBinding(ReaderLoadingView target, View source) {
    this.target = target;

    // Throws IllegalStateException if either ID is absent or the view is of another type.
    target.loadingAnim = Utils.findRequiredViewAsType(source, R.id.loading_anim, "field 'loadingAnim'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderLoadingView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingAnim = null;
    target.seekBar = null;
  }
}
