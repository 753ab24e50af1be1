/*
 * Wires the six view fields of the reader screen in ReadActivity to their layout ids: the toolbar,
 * bottom-left view, reading frame, root layout, loading view and error view. unbind() nulls all
 * six. The one-argument constructor searches the window's decor view, so the content view must
 * exist first. unbind() works once and then throws.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.ui.view.ReaderLeftBottomView;
import com.elneza.bikancartoon.ui.view.ReaderLoadingView;
import com.elneza.bikancartoon.ui.view.ReaderToolBar;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    target.leftBottomView = Utils.findRequiredViewAsType(source, R.id.left_bottom_view, "field 'leftBottomView'", ReaderLeftBottomView.class);
    target.readerToolBar = Utils.findRequiredViewAsType(source, R.id.readerToolBar, "field 'readerToolBar'", ReaderToolBar.class);
    target.flReadWidget = Utils.findRequiredViewAsType(source, R.id.flReadWidget, "field 'flReadWidget'", FrameLayout.class);
    target.mRlBookReadRoot = Utils.findRequiredViewAsType(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ReaderLoadingView.class);
    // errorView is fetched without a type check, so the field takes whatever View subclass the
    // layout uses for R.id.error_view.
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind() fails fast at the check above.
    this.target = null;

    target.leftBottomView = null;
    target.readerToolBar = null;
    target.flReadWidget = null;
    target.mRlBookReadRoot = null;
    target.loadingView = null;
    target.errorView = null;
  }
}
