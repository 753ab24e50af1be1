/*
 * Binds fourteen widget fields of a MainActivity to views found by id in a view tree, and clears
 * them again on unbind. Both constructors end in the second one, which looks up each id with
 * ButterKnife's required-view helper. That helper fails when a view is missing or has another
 * type, so a layout change that drops or retypes one of these ids breaks binding at creation time.
 * Binding and unbinding are marked for the UI thread, and unbind may run only once per binding
 * object.
 */
package com.elneza.bikancartoon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is null once unbind has run, which marks the
   * binding as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is absent or the view is not an
    // ImageButton; the same pattern applies to each lookup below.
    target.bookcaseBtn = Utils.findRequiredViewAsType(source, R.id.bookcase_btn, "field 'bookcaseBtn'", ImageButton.class);
    target.bookcaseTv = Utils.findRequiredViewAsType(source, R.id.bookcase_tv, "field 'bookcaseTv'", TextView.class);
    target.bookcaseLayout = Utils.findRequiredViewAsType(source, R.id.bookcase_layout, "field 'bookcaseLayout'", LinearLayout.class);
    target.choiceBtn = Utils.findRequiredViewAsType(source, R.id.choice_btn, "field 'choiceBtn'", ImageButton.class);
    target.choiceTv = Utils.findRequiredViewAsType(source, R.id.choice_tv, "field 'choiceTv'", TextView.class);
    target.choiceLayout = Utils.findRequiredViewAsType(source, R.id.choice_layout, "field 'choiceLayout'", LinearLayout.class);
    target.rankListBtn = Utils.findRequiredViewAsType(source, R.id.rank_list_btn, "field 'rankListBtn'", ImageButton.class);
    target.rankListTv = Utils.findRequiredViewAsType(source, R.id.rank_list_tv, "field 'rankListTv'", TextView.class);
    target.rankListLayout = Utils.findRequiredViewAsType(source, R.id.rank_list_layout, "field 'rankListLayout'", LinearLayout.class);
    target.myBtn = Utils.findRequiredViewAsType(source, R.id.my_btn, "field 'myBtn'", ImageButton.class);
    target.myTv = Utils.findRequiredViewAsType(source, R.id.my_tv, "field 'myTv'", TextView.class);
    target.myLayout = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'myLayout'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    target.bookcaseBtn = null;
    target.bookcaseTv = null;
    target.bookcaseLayout = null;
    target.choiceBtn = null;
    target.choiceTv = null;
    target.choiceLayout = null;
    target.rankListBtn = null;
    target.rankListTv = null;
    target.rankListLayout = null;
    target.myBtn = null;
    target.myTv = null;
    target.myLayout = null;
    target.content = null;
    target.container = null;
  }
}
