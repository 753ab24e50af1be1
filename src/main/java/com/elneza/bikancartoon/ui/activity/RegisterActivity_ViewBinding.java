/*
 * Binds thirteen views into RegisterActivity: backIv, plus an icon ImageView, an EditText and a
 * clear ImageView for each of the phone, verification-code and password rows, plus the
 * getVerifyCodeTv, registerTv and userAgreementTv TextViews. Every lookup is required, so a layout
 * that lacks one of these ids, or gives one a different type, stops construction with an exception
 * that names the field. unbind() releases all thirteen and can be called only once.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Lookups run in order and throw at the first failure, so a missing later id leaves the
    // earlier fields already assigned.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.phoneIconIv = Utils.findRequiredViewAsType(source, R.id.phone_icon_iv, "field 'phoneIconIv'", ImageView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.phoneNumClearIv = Utils.findRequiredViewAsType(source, R.id.phone_num_clear_iv, "field 'phoneNumClearIv'", ImageView.class);
    target.verifyCodeIconIv = Utils.findRequiredViewAsType(source, R.id.verify_code_icon_iv, "field 'verifyCodeIconIv'", ImageView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'", TextView.class);
    target.verifyCodeClearIv = Utils.findRequiredViewAsType(source, R.id.verify_code_clear_iv, "field 'verifyCodeClearIv'", ImageView.class);
    target.pwIconIv = Utils.findRequiredViewAsType(source, R.id.pw_icon_iv, "field 'pwIconIv'", ImageView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.pwClearIv = Utils.findRequiredViewAsType(source, R.id.pw_clear_iv, "field 'pwClearIv'", ImageView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.userAgreementTv = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'userAgreementTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind() hits the null check and
    // throws.
    this.target = null;

    target.backIv = null;
    target.phoneIconIv = null;
    target.phoneEt = null;
    target.phoneNumClearIv = null;
    target.verifyCodeIconIv = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeClearIv = null;
    target.pwIconIv = null;
    target.passwordEt = null;
    target.pwClearIv = null;
    target.registerTv = null;
    target.userAgreementTv = null;
  }
}
