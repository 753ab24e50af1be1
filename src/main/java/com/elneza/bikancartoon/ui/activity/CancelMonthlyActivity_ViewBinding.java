/*
 * Binds CancelMonthlyActivity's title layout and its two cancel rows from the view tree, and
 * unbind clears those fields again.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;

public class CancelMonthlyActivity_ViewBinding implements Unbinder {
  private CancelMonthlyActivity target;

  @UiThread
  public CancelMonthlyActivity_ViewBinding(CancelMonthlyActivity target) {
    // Searches from the decor view, so the content view must already be set; a missing id or a
    // wrong view class makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelMonthlyActivity_ViewBinding(CancelMonthlyActivity target, View source) {
    this.target = target;

    target.cancelWechatRl = Utils.findRequiredViewAsType(source, R.id.cancel_wechat_rl, "field 'cancelWechatRl'", RelativeLayout.class);
    target.cancelAlipayRl = Utils.findRequiredViewAsType(source, R.id.cancel_alipay_rl, "field 'cancelAlipayRl'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelMonthlyActivity target = this.target;
    // Clearing target before the fields makes any later unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelWechatRl = null;
    target.cancelAlipayRl = null;
    target.titleLayout = null;
  }
}
