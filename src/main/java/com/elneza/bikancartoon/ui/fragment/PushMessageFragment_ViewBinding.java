/*
 * Binds the push-message list and its empty-state view into the fragment's fields, then nulls them
 * again in unbind, which may run only once.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class PushMessageFragment_ViewBinding implements Unbinder {
  private PushMessageFragment target;

  @UiThread
  public PushMessageFragment_ViewBinding(PushMessageFragment target, View source) {
    this.target = target;

    // pushMsgRv must be a MyRecyclerview, while emptyView is taken as a plain View with no cast.
    target.pushMsgRv = Utils.findRequiredViewAsType(source, R.id.push_msg_rv, "field 'pushMsgRv'", MyRecyclerview.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushMsgRv = null;
    target.emptyView = null;
  }
}
