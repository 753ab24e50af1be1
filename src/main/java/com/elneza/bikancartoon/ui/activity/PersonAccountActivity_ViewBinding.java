/*
 * Connects PersonAccountActivity's seven @BindView fields to their views by id and clears them in
 * unbind. The one-argument constructor looks in the activity's decor view, so it only works after
 * setContentView. Every field here is fetched with a class check, and a missing or mismatched view
 * fails with an error naming the field. unbind nulls each field and drops the activity reference.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;

public class PersonAccountActivity_ViewBinding implements Unbinder {
    private PersonAccountActivity target;

    @UiThread
    public PersonAccountActivity_ViewBinding(PersonAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonAccountActivity_ViewBinding(PersonAccountActivity target, View source) {
        this.target = target;

        // Fields are assigned directly by name, so these names must match the activity's fields
        // exactly.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        target.cartoonMneyTv = Utils.findRequiredViewAsType(source, R.id.cartoon_money_tv, "field 'cartoonMneyTv'", TextView.class);
        target.readMoneyTv = Utils.findRequiredViewAsType(source, R.id.read_money_tv, "field 'readMoneyTv'", TextView.class);
        target.payRecordRl = Utils.findRequiredViewAsType(source, R.id.pay_record_rl, "field 'payRecordRl'", RelativeLayout.class);
        target.subRecordRl = Utils.findRequiredViewAsType(source, R.id.sub_record_rl, "field 'subRecordRl'", RelativeLayout.class);
        target.rewordRecordRl = Utils.findRequiredViewAsType(source, R.id.reword_record_rl, "field 'rewordRecordRl'", RelativeLayout.class);
        target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonAccountActivity target = this.target;
        // Calling unbind a second time throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.cartoonMneyTv = null;
        target.readMoneyTv = null;
        target.payRecordRl = null;
        target.subRecordRl = null;
        target.rewordRecordRl = null;
        target.payTv = null;
    }
}
