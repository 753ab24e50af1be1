/*
 * Assigns the ranking activity's eight view fields from views found by id, either under the
 * window's decor view or under a given root, and clears them again in unbind. Each lookup goes
 * through Utils.findRequiredView or findRequiredViewAsType, which fails with the field's name when
 * the view is missing or of another type. After unbind the activity's view fields are null, which
 * is why its delayed runnable and event handler check swipeToLoadLayout for null.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.ui.view.RewardRankingHeaderView;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;

public class RewardRankingActivity_ViewBinding implements Unbinder {
  private RewardRankingActivity target;

  @UiThread
  public RewardRankingActivity_ViewBinding(RewardRankingActivity target) {
    // The default root is the decor view, so ids resolve anywhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardRankingActivity_ViewBinding(RewardRankingActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.btnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'btnReward'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'scrollView'", ScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MeasureRecyclerView.class);
    target.userRanking = Utils.findRequiredView(source, R.id.user_ranking, "field 'userRanking'");
    target.userRank = Utils.findRequiredView(source, R.id.user_ranking_layout, "field 'userRank'");
    target.rewardRankingHeaderView = Utils.findRequiredViewAsType(source, R.id.reward_ranking_header, "field 'rewardRankingHeaderView'", RewardRankingHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRankingActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on any use of these fields in the activity sees null.
    target.btnBack = null;
    target.btnReward = null;
    target.swipeToLoadLayout = null;
    target.scrollView = null;
    target.mRecyclerView = null;
    target.userRanking = null;
    target.userRank = null;
    target.rewardRankingHeaderView = null;
  }
}
