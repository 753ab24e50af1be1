/*
 * Finds the title bar and WebView of an AlipaysWebActivity by id, casts them to their types and
 * assigns them to its fields; unbind nulls both fields and the stored target, and a second unbind
 * throws IllegalStateException.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;

public class AlipaysWebActivity_ViewBinding implements Unbinder {
  private AlipaysWebActivity target;

  @UiThread
  public AlipaysWebActivity_ViewBinding(AlipaysWebActivity target) {
    // The decor view is the search root, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipaysWebActivity_ViewBinding(AlipaysWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so layout
    // and field types must match.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipaysWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.mWebView = null;
  }
}
