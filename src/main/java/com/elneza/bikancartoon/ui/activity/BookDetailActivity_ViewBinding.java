/*
 * Binds the views of BookDetailActivity's layout to the activity's fields through ButterKnife's
 * Utils lookups, and unbind clears them again. The one-argument constructor searches from the
 * window's decor view, while the two-argument one takes any root view. Each field is looked up by
 * its resource id, and ten of them are also checked against the expected view class. After unbind,
 * this object no longer refers to the activity and cannot be used again.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.tagview.TagListView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // With no explicit root, views are searched from the window's decor view, so setContentView
    // must already have run; otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent under source, and
    // the AsType variant also throws when the view is not of the given class; the quoted string
    // names the field in that message. A failure stops binding partway, leaving the earlier fields
    // already set.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", ImageView.class);
    // Note the pairing: tvBookTitle takes tv_title while tvTitle takes tv_title2.
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvBookTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle'", TextView.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", TagListView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.textCollect = Utils.findRequiredViewAsType(source, R.id.text_collect, "field 'textCollect'", TextView.class);
    // textCollectlayout, textReward, errorView and vipTipLayout are bound as plain View, so any view type
    // under these ids is accepted.
    target.textCollectlayout = Utils.findRequiredView(source, R.id.btn_collect, "field 'textCollectlayout'");
    target.textReward = Utils.findRequiredView(source, R.id.text_reward, "field 'textReward'");
    target.btnReader = Utils.findRequiredViewAsType(source, R.id.btn_reader, "field 'btnReader'", TextView.class);
    target.ivBookSrc = Utils.findRequiredViewAsType(source, R.id.ivBookSrc, "field 'ivBookSrc'", ImageView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.vipTipLayout = Utils.findRequiredView(source, R.id.vip_tip_layout, "field 'vipTipLayout'");
    target.txVipTip = Utils.findRequiredViewAsType(source, R.id.tx_vip_tip, "field 'txVipTip'", TextView.class);
    target.vipTip = Utils.findRequiredViewAsType(source, R.id.vip_tip, "field 'vipTip'", TextView.class);
    target.imgAds = Utils.findRequiredViewAsType(source, R.id.img_ads, "field 'imgAds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind throw rather than
    // clear the activity twice.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view hierarchy, so the activity
    // must not touch these views after unbind.
    target.appBarLayout = null;
    target.bookCover = null;
    target.tvBookTitle = null;
    target.tvTitle = null;
    target.tagListView = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.btnBack = null;
    target.ivMore = null;
    target.textCollect = null;
    target.textCollectlayout = null;
    target.textReward = null;
    target.btnReader = null;
    target.ivBookSrc = null;
    target.errorView = null;
    target.vipTipLayout = null;
    target.txVipTip = null;
    target.vipTip = null;
    target.imgAds = null;
  }
}
