/*
 * Looks up a RecommendFragment's view fields by ID under a root view and later clears them. The
 * constructor fills a search button, a sign button, a toolbar row, a MagicIndicator tab strip, a
 * divider line and a ViewPager. unbind nulls the same six fields, after which this binding cannot
 * be used again.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the binding as spent.
   */
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the ID is missing under source
    // or the view has another type, so the layout must carry all six IDs.
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", ImageView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before the clears makes a second unbind call throw
    // rather than run again.
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.btnSign = null;
    target.toolBarLl = null;
    target.tabLayout = null;
    target.topLine = null;
    target.viewPager = null;
  }
}
