/*
 * Looks up RecommendView's ten child views under a root view: a MeasureRecyclerView list, two
 * icons, a title, subtitle and two description labels, a "more" view, a CardView and a type
 * layout. unbind nulls all ten. With the one-argument constructor the view searches itself, so its
 * content must already be inflated.
 */
package com.elneza.bikancartoon.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;

public class RecommendView_ViewBinding implements Unbinder {
  private RecommendView target;

  @UiThread
  public RecommendView_ViewBinding(RecommendView target) {
    // Delegates with the view as its own source.
    this(target, target);
  }

  @UiThread
  public RecommendView_ViewBinding(RecommendView target, View source) {
    this.target = target;

    // Field and ID names do not always match. recommendIcon comes from iv_recommend_icon, so
    // renaming a layout ID means editing the matching line here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MeasureRecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // btnMore and recommendTypeLayout are untyped Views and accept any view class. Every other
    // lookup throws IllegalStateException on a type mismatch or a missing ID.
    target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.recommendIcon = Utils.findRequiredViewAsType(source, R.id.iv_recommend_icon, "field 'recommendIcon'", ImageView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvSubDesc = Utils.findRequiredViewAsType(source, R.id.tv_sub_desc, "field 'tvSubDesc'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.recommendTypeLayout = Utils.findRequiredView(source, R.id.recommend_type_layout, "field 'recommendTypeLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendView target = this.target;
    // Nulling target first makes a repeated unbind throw. The clears below then release every
    // reference the view held to its children.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.btnMore = null;
    target.recommendIcon = null;
    target.tvSubTitle = null;
    target.tvSubDesc = null;
    target.cardView = null;
    target.recommendTypeLayout = null;
  }
}
