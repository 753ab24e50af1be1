/*
 * Binds RewardDialogFragment's view fields. The constructor looks up each required view by id in
 * source and assigns it to the target; a missing view throws. unbind clears the same fields.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class RewardDialogFragment_ViewBinding implements Unbinder {
  private RewardDialogFragment target;

  @UiThread
  public RewardDialogFragment_ViewBinding(RewardDialogFragment target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.closeLayout = Utils.findRequiredView(source, R.id.close_layout, "field 'closeLayout'");
    target.btnRanking = Utils.findRequiredView(source, R.id.btn_ranking, "field 'btnRanking'");
    // The typed lookup also fails if the view is not a TextView.
    target.btnVipArea = Utils.findRequiredViewAsType(source, R.id.btn_vip_area, "field 'btnVipArea'", TextView.class);
    target.btnVipArea2 = Utils.findRequiredViewAsType(source, R.id.btn_vip_area_2, "field 'btnVipArea2'", TextView.class);
    target.textRewardMoney = Utils.findRequiredViewAsType(source, R.id.text_reward_money, "field 'textRewardMoney'", TextView.class);
    target.textMoney = Utils.findRequiredViewAsType(source, R.id.text_my_money, "field 'textMoney'", TextView.class);
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'myRecyclerview'", MyRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDialogFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail before it touches the fields.
    this.target = null;

    target.btnClose = null;
    target.closeLayout = null;
    target.btnRanking = null;
    target.btnVipArea = null;
    target.btnVipArea2 = null;
    target.textRewardMoney = null;
    target.textMoney = null;
    target.myRecyclerview = null;
  }
}
