/*
 * Binds MyVipActivity's view fields to the views with matching ids and clears them again on
 * unbind. The constructor performs every lookup at once, and unbind resets each of the twelve
 * fields to null and may run only once.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.ui.view.SameBookView;

public class MyVipActivity_ViewBinding implements Unbinder {
    private MyVipActivity target;

    @UiThread
    public MyVipActivity_ViewBinding(MyVipActivity target) {
        // With no explicit root, lookups search the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyVipActivity_ViewBinding(MyVipActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception if the id is absent from the source hierarchy or the
        // view is not of the given class; the quoted field name goes into that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvVipState = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tvVipState'", TextView.class);
        target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
        target.btnVipPay = Utils.findRequiredViewAsType(source, R.id.btn_vip_pay, "field 'btnVipPay'", TextView.class);
        // vipTipLayout is declared as a plain View, so this lookup does no class check.
        target.vipTipLayout = Utils.findRequiredView(source, R.id.vip_tip_layout, "field 'vipTipLayout'");
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
        target.tvVipTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip_title, "field 'tvVipTipTitle'", TextView.class);
        target.tvVipTipDesc = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip_desc, "field 'tvVipTipDesc'", TextView.class);
        target.btnVipArea = Utils.findRequiredViewAsType(source, R.id.btn_vip_area, "field 'btnVipArea'", TextView.class);
        target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyVipActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnBack = null;
        target.ivHead = null;
        target.tvVipState = null;
        target.tvVipDate = null;
        target.btnVipPay = null;
        target.vipTipLayout = null;
        target.btnPay = null;
        target.tvVipTipTitle = null;
        target.tvVipTipDesc = null;
        target.btnVipArea = null;
        target.sameBookView = null;
    }
}
