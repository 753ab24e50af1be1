/*
 * Fills BindAccountActivity's nine view fields by id from a root view, and sets them to null on
 * unbind. Each lookup is required and typed, so a missing id or a view of another class fails
 * during binding. The one-argument constructor reads the window's decor view, so the activity must
 * set its content view first. BindAccountActivity does this by binding right after setContentView.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.wxRl = Utils.findRequiredViewAsType(source, R.id.wx_rl, "field 'wxRl'", RelativeLayout.class);
    target.sinaBindTv = Utils.findRequiredViewAsType(source, R.id.sina_bind_tv, "field 'sinaBindTv'", TextView.class);
    target.sinaRl = Utils.findRequiredViewAsType(source, R.id.sina_rl, "field 'sinaRl'", RelativeLayout.class);
    target.wxBindTv = Utils.findRequiredViewAsType(source, R.id.wx_bind_tv, "field 'wxBindTv'", TextView.class);
    target.phoneBindTv = Utils.findRequiredViewAsType(source, R.id.phone_bind_tv, "field 'phoneBindTv'", TextView.class);
    target.phoneRl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
    target.qqBindTv = Utils.findRequiredViewAsType(source, R.id.qq_bind_tv, "field 'qqBindTv'", TextView.class);
    target.qqRl = Utils.findRequiredViewAsType(source, R.id.qq_rl, "field 'qqRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // Guards against releasing twice: target is set to null just below, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared after this.target, so neither object keeps a reference to
    // any view.
    target.titleLayout = null;
    target.wxRl = null;
    target.sinaBindTv = null;
    target.sinaRl = null;
    target.wxBindTv = null;
    target.phoneBindTv = null;
    target.phoneRl = null;
    target.qqBindTv = null;
    target.qqRl = null;
  }
}
