/*
 * Binds the upgrade dialog's level text, two reward lines, OK text and close icon from the
 * dialog's root view, and drops them on unbind. Each lookup is required and typed, so a missing id
 * or a view of another class throws when the binding is built. Once binding succeeds, the fields
 * the dialog writes to stay non-null until unbind. Because unbind clears the target first, a
 * repeated call throws IllegalStateException.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class GradUpgradeDialogFragment_ViewBinding implements Unbinder {
  private GradUpgradeDialogFragment target;

  @UiThread
  public GradUpgradeDialogFragment_ViewBinding(GradUpgradeDialogFragment target, View source) {
    this.target = target;

    target.textLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'textLevel'", TextView.class);
    target.textRewardInfo = Utils.findRequiredViewAsType(source, R.id.text_reward_info, "field 'textRewardInfo'", TextView.class);
    target.textInAccount = Utils.findRequiredViewAsType(source, R.id.text_in_account, "field 'textInAccount'", TextView.class);
    target.textOk = Utils.findRequiredViewAsType(source, R.id.text_ok, "field 'textOk'", TextView.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradUpgradeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLevel = null;
    target.textRewardInfo = null;
    target.textInAccount = null;
    target.textOk = null;
    target.imageClose = null;
  }
}
