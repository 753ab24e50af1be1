/*
 * Links WebH5Activity's mWebView and titleLayout fields to their layout ids, checking each type,
 * and nulls both on unbind, which may be called only once.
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

public class WebH5Activity_ViewBinding implements Unbinder {
  private WebH5Activity target;

  @UiThread
  public WebH5Activity_ViewBinding(WebH5Activity target) {
    // With no explicit root, the decor view is searched, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebH5Activity_ViewBinding(WebH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the null check.
    this.target = null;

    target.mWebView = null;
    target.titleLayout = null;
  }
}
