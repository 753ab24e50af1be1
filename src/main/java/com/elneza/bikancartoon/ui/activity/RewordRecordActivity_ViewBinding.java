/*
 * Assigns the record activity's seven view fields from views found by id, either under the
 * window's decor view or under a given root, and clears them in unbind. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, which fails with the field's name when the
 * view is missing or of another type.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class RewordRecordActivity_ViewBinding implements Unbinder {
  private RewordRecordActivity target;

  @UiThread
  public RewordRecordActivity_ViewBinding(RewordRecordActivity target) {
    // The default root is the decor view, so ids resolve anywhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewordRecordActivity_ViewBinding(RewordRecordActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerview.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.accountMoneyTv = Utils.findRequiredViewAsType(source, R.id.account_money_tv, "field 'accountMoneyTv'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.payRecordRl = Utils.findRequiredViewAsType(source, R.id.pay_record_rl, "field 'payRecordRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewordRecordActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on any use of these fields in the activity sees null.
    target.titleLayout = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.accountMoneyTv = null;
    target.emptyView = null;
    target.errorView = null;
    target.payRecordRl = null;
  }
}
