/*
 * Connects each annotated view field of HomePageFragment to the view with the matching id under a
 * given root, and later clears those fields. The constructor fills all thirteen fields and fails
 * with an exception naming the field if an id is missing or has the wrong type. unbind sets the
 * same thirteen fields to null and may run only once per binding.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TranslucentScrollView;
import com.elneza.bikancartoon.view.imagecycle.ImageCycleView;
import com.elneza.bikancartoon.view.swipetoloadlayout.header.TwitterRefreshHeaderView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", TwitterRefreshHeaderView.class);
    target.bookDetailScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'bookDetailScroll'", TranslucentScrollView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'mRecommendLayout'", LinearLayout.class);
    target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'mImageCycleView'", ImageCycleView.class);
    target.categoryLayout = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout'");
    target.btnCategory = Utils.findRequiredView(source, R.id.btn_category, "field 'btnCategory'");
    target.btnPeople = Utils.findRequiredView(source, R.id.btn_people, "field 'btnPeople'");
    target.btnNew = Utils.findRequiredView(source, R.id.btn_new, "field 'btnNew'");
    target.btnVip = Utils.findRequiredView(source, R.id.btn_vip, "field 'btnVip'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its code must not touch them until the
    // views are bound again.
    target.swipeToLoadLayout = null;
    target.swipeRefreshHeader = null;
    target.bookDetailScroll = null;
    target.toolBarLl = null;
    target.topLine = null;
    target.mRecommendLayout = null;
    target.mImageCycleView = null;
    target.categoryLayout = null;
    target.btnCategory = null;
    target.btnPeople = null;
    target.btnNew = null;
    target.btnVip = null;
    target.errorView = null;
  }
}
