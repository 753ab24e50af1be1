/*
 * Connects PayRecordActivity's @BindView fields to the views with matching ids and clears them
 * again. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set. Each lookup fails with an error naming the field if its id is missing
 * or, for typed fields, if the view has the wrong class. unbind sets every bound field back to
 * null and may run only once per binding.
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

public class PayRecordActivity_ViewBinding implements Unbinder {
    private PayRecordActivity target;

    @UiThread
    public PayRecordActivity_ViewBinding(PayRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayRecordActivity_ViewBinding(PayRecordActivity target, View source) {
        this.target = target;

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", MyRecyclerview.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.accountMoneyTv = Utils.findRequiredViewAsType(source, R.id.account_money_tv, "field 'accountMoneyTv'", TextView.class);
        // emptyView and errorView are taken as plain View, so no class check is made for them.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
        target.payRecordRl = Utils.findRequiredViewAsType(source, R.id.pay_record_rl, "field 'payRecordRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayRecordActivity target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.accountMoneyTv = null;
        target.emptyView = null;
        target.errorView = null;
        target.payRecordRl = null;
    }
}
