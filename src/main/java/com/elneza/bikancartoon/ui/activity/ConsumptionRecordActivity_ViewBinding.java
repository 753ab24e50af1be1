/*
 * Looks up the title bar, tab indicator and view pager of a ConsumptionRecordActivity and assigns
 * them to the fields its configViews reads; unbind nulls all three. A second unbind throws.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class ConsumptionRecordActivity_ViewBinding implements Unbinder {
  private ConsumptionRecordActivity target;

  @UiThread
  public ConsumptionRecordActivity_ViewBinding(ConsumptionRecordActivity target) {
    // The root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionRecordActivity_ViewBinding(ConsumptionRecordActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    // The MagicIndicator sits under id tabLayout; id and field name differ, so both ends must be
    // kept in step.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeat call hits the guard.
    this.target = null;

    target.titleLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
