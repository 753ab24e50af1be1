/*
 * Connects CommentFragment's view fields to views found under a root view, and disconnects them
 * again. The constructor looks up each view by id and assigns it straight into the fragment's
 * package-visible fields; unbind reverses this once. It has to run after the layout is inflated,
 * and unbind must not be called twice.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted field
    // name only labels that error.
    target.tvCommentEmpty = Utils.findRequiredViewAsType(source, R.id.tvCommentEmpty, "field 'tvCommentEmpty'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", MyRecyclerview.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentEmpty = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.errorView = null;
  }
}
