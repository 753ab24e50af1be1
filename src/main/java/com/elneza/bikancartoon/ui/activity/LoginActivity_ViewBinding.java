/*
 * Connects each @BindView field of LoginActivity to its view by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches whatever root it is given. unbind clears the stored target first and then nulls
 * every bound field, so it can succeed only once.
 */
package com.elneza.bikancartoon.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity has set
    // its content view or the lookups will not find the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated class under source. The quoted field name
    // identifies which binding could not be resolved if it does not.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.phoneIconIv = Utils.findRequiredViewAsType(source, R.id.phone_icon_iv, "field 'phoneIconIv'", ImageView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.pwIconIv = Utils.findRequiredViewAsType(source, R.id.pw_icon_iv, "field 'pwIconIv'", ImageView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.forgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.goRegisterTv = Utils.findRequiredViewAsType(source, R.id.go_register_tv, "field 'goRegisterTv'", TextView.class);
    target.wxLoginIv = Utils.findRequiredViewAsType(source, R.id.wx_login_iv, "field 'wxLoginIv'", ImageView.class);
    target.sinaLoginIv = Utils.findRequiredViewAsType(source, R.id.sina_login_iv, "field 'sinaLoginIv'", ImageView.class);
    target.phoneNumClearIv = Utils.findRequiredViewAsType(source, R.id.phone_num_clear_iv, "field 'phoneNumClearIv'", ImageView.class);
    target.pwClearIv = Utils.findRequiredViewAsType(source, R.id.pw_clear_iv, "field 'pwClearIv'", ImageView.class);
    target.qqLoginIv = Utils.findRequiredViewAsType(source, R.id.qq_login_iv, "field 'qqLoginIv'", ImageView.class);
    target.loginLl = Utils.findRequiredViewAsType(source, R.id.login_ll, "field 'loginLl'", LinearLayout.class);
    target.lastLoginWayTv = Utils.findRequiredViewAsType(source, R.id.last_login_way_tv, "field 'lastLoginWayTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.avatarWayIv = Utils.findRequiredViewAsType(source, R.id.avatar_way_iv, "field 'avatarWayIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.fastLoginTv = Utils.findRequiredViewAsType(source, R.id.fast_login_tv, "field 'fastLoginTv'", TextView.class);
    target.otherLoginTv = Utils.findRequiredViewAsType(source, R.id.other_login_tv, "field 'otherLoginTv'", TextView.class);
    target.fastLoginLl = Utils.findRequiredViewAsType(source, R.id.fast_login_ll, "field 'fastLoginLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field on the activity reads null, so code that runs after unbind must
    // not use them.
    target.backIv = null;
    target.phoneIconIv = null;
    target.phoneEt = null;
    target.pwIconIv = null;
    target.passwordEt = null;
    target.forgetPasswordTv = null;
    target.loginTv = null;
    target.goRegisterTv = null;
    target.wxLoginIv = null;
    target.sinaLoginIv = null;
    target.phoneNumClearIv = null;
    target.pwClearIv = null;
    target.qqLoginIv = null;
    target.loginLl = null;
    target.lastLoginWayTv = null;
    target.avatarIv = null;
    target.avatarWayIv = null;
    target.userNameTv = null;
    target.fastLoginTv = null;
    target.otherLoginTv = null;
    target.fastLoginLl = null;
  }
}
