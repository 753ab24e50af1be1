/*
 * Assigns SettingActivity's titleLayout, cancelMonthlyRl, versionTv and logoutTv from the layout
 * by id and type, and sets them back to null on unbind. Every lookup is required, so logout_tv
 * must exist in the layout even though the activity may hide it later.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor-view root means this can only run after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.cancelMonthlyRl = Utils.findRequiredViewAsType(source, R.id.cancel_monthly_rl, "field 'cancelMonthlyRl'", RelativeLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.logoutTv = Utils.findRequiredViewAsType(source, R.id.logout_tv, "field 'logoutTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind() fail at the check above instead of
    // clearing again.
    this.target = null;

    target.titleLayout = null;
    target.cancelMonthlyRl = null;
    target.versionTv = null;
    target.logoutTv = null;
  }
}
