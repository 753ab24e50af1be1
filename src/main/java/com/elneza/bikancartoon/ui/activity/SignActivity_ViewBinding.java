/*
 * Binds SignActivity's six views (titleLayout, continueDaysTv, moneyTotalTv, signListLl, signTv
 * and sameBookView) and clears them on unbind. Each lookup checks both id and type. If the layout
 * changes sign_list_ll to anything other than a LinearLayout, construction throws with the quoted
 * field description.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.ui.view.SameBookView;
import com.elneza.bikancartoon.view.TitleLayout;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Searches the decor view, so the activity's content view must be set before this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.continueDaysTv = Utils.findRequiredViewAsType(source, R.id.continue_days_tv, "field 'continueDaysTv'", TextView.class);
    target.moneyTotalTv = Utils.findRequiredViewAsType(source, R.id.money_total_tv, "field 'moneyTotalTv'", TextView.class);
    target.signListLl = Utils.findRequiredViewAsType(source, R.id.sign_list_ll, "field 'signListLl'", LinearLayout.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
    target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind() throw at the check above rather than clear the
    // fields twice.
    this.target = null;

    target.titleLayout = null;
    target.continueDaysTv = null;
    target.moneyTotalTv = null;
    target.signListLl = null;
    target.signTv = null;
    target.sameBookView = null;
  }
}
