/*
 * Binds GuideActivity's pager and its jump and start images, and routes clicks on both images to
 * target.onClick through debouncing listeners. The clicked views are also kept in fields of this
 * binding so unbind can detach the listeners as well as null the target's fields. unbind may run
 * once.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * viewSplashStart and viewSplashJump exist only so unbind can remove their click listeners.
   */
  private View viewSplashStart;

  private View viewSplashJump;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mSplashVp = Utils.findRequiredViewAsType(source, R.id.splash_vp, "field 'mSplashVp'", ViewPager.class);
    // The view is found once, then cast for the field and reused for the listener, so field and
    // click source are the same view.
    view = Utils.findRequiredView(source, R.id.splash_jump, "field 'mSplashJump' and method 'onClick'");
    target.mSplashJump = Utils.castView(view, R.id.splash_jump, "field 'mSplashJump'", ImageView.class);
    viewSplashJump = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onClick must tell the two images apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_start, "field 'mSplashStart' and method 'onClick'");
    target.mSplashStart = Utils.castView(view, R.id.splash_start, "field 'mSplashStart'", ImageView.class);
    viewSplashStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashVp = null;
    target.mSplashJump = null;
    target.mSplashStart = null;

    // Removing the listeners drops their captured reference to the target along with the stored
    // views.
    viewSplashStart.setOnClickListener(null);
    viewSplashStart = null;
    viewSplashJump.setOnClickListener(null);
    viewSplashJump = null;
  }
}
