/*
 * Binds seven views of BindPhoneActivity from a root view: the title bar, the phone, code and
 * password inputs, the get-code and confirm text views, and the password row container. It keeps
 * the target so unbind can reach and null those fields. After one unbind this object is spent, and
 * a further call throws.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.TitleLayout;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With the decor view as root, calling this before the layout is set makes every required
    // lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    // set_password_ll is looked up as a LinearLayout, so the layout element must be one or a
    // subclass of it.
    target.setPasswordLl = Utils.findRequiredViewAsType(source, R.id.set_password_ll, "field 'setPasswordLl'", LinearLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeat call hits the guard above.
    this.target = null;

    target.titleLayout = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;
    target.confirmTv = null;
    target.setPasswordLl = null;
    target.passwordEt = null;
  }
}
