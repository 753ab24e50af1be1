/*
 * Fills MyIntegrationActivity's titleLayout and bonusPointsTv from the layout and clears them on
 * unbind. Each lookup requires a view with the given id and type. If either is wrong, it fails
 * with an exception whose message uses the quoted field description.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;

public class MyIntegrationActivity_ViewBinding implements Unbinder {
  private MyIntegrationActivity target;

  @UiThread
  public MyIntegrationActivity_ViewBinding(MyIntegrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegrationActivity_ViewBinding(MyIntegrationActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.bonusPointsTv = Utils.findRequiredViewAsType(source, R.id.bonus_points_tv, "field 'bonusPointsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind() throw instead of running
    // twice.
    this.target = null;

    target.titleLayout = null;
    target.bonusPointsTv = null;
  }
}
