/*
 * Looks up each view of the person-centre layout by resource id and stores it in the matching
 * field of the target fragment. The constructor does all lookups at once, and unbind later sets
 * those fields back to null. Calls must follow the order construct, then unbind once. The binding
 * holds the fragment in target between the two calls, and both sides use that shared reference. A
 * missing id or a view of the wrong type makes the constructor fail, naming the quoted field.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class PersonCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. It becomes null once unbind has run, and that null
   * is how a second unbind is detected.
   */
  private PersonCenterFragment target;

  /**
   * Must run on the main thread. Each lookup searches the source view tree by id, so the inflated
   * layout must contain every id listed here or construction stops at the first one missing.
   */
  @UiThread
  public PersonCenterFragment_ViewBinding(PersonCenterFragment target, View source) {
    this.target = target;

    target.bindAccountRl = Utils.findRequiredViewAsType(source, R.id.bind_account_rl, "field 'bindAccountRl'", RelativeLayout.class);
    target.setRl = Utils.findRequiredViewAsType(source, R.id.set_rl, "field 'setRl'", RelativeLayout.class);
    target.accountMoneyRl = Utils.findRequiredViewAsType(source, R.id.account_money_rl, "field 'accountMoneyRl'", RelativeLayout.class);
    target.helpCenterRl = Utils.findRequiredViewAsType(source, R.id.help_center_rl, "field 'helpCenterRl'", RelativeLayout.class);
    // Looked up without a type argument, so accountVipRl receives a plain View with no cast.
    target.accountVipRl = Utils.findRequiredView(source, R.id.account_vip_rl, "field 'accountVipRl'");
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'userIdTv'", TextView.class);
    target.unloginNicknameTv = Utils.findRequiredViewAsType(source, R.id.unlogin_nickname_tv, "field 'unloginNicknameTv'", TextView.class);
    // signTv is requested as an ImageView, as levelStateTv is below, so the views carrying these
    // ids must be ImageViews.
    target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", ImageView.class);
    target.myCollectRl = Utils.findRequiredViewAsType(source, R.id.my_collect_rl, "field 'myCollectRl'", RelativeLayout.class);
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", RelativeLayout.class);
    target.autoSubRl = Utils.findRequiredViewAsType(source, R.id.auto_sub_rl, "field 'autoSubRl'", RelativeLayout.class);
    target.feedbackRl = Utils.findRequiredViewAsType(source, R.id.feedback_rl, "field 'feedbackRl'", RelativeLayout.class);
    target.loginStatusLl = Utils.findRequiredViewAsType(source, R.id.login_status_ll, "field 'loginStatusLl'", LinearLayout.class);
    target.vipStateTv = Utils.findRequiredViewAsType(source, R.id.vip_state_tv, "field 'vipStateTv'", TextView.class);
    target.avatarVipIv = Utils.findRequiredViewAsType(source, R.id.avatar_vip_iv, "field 'avatarVipIv'", ImageView.class);
    target.mlStateIv = Utils.findRequiredViewAsType(source, R.id.ml_state_iv, "field 'mlStateIv'", ImageView.class);
    target.levelStateTv = Utils.findRequiredViewAsType(source, R.id.level_state_tv, "field 'levelStateTv'", ImageView.class);
    target.memberLevelRl = Utils.findRequiredViewAsType(source, R.id.member_level_rl, "field 'memberLevelRl'", RelativeLayout.class);
    target.growLevelRl = Utils.findRequiredViewAsType(source, R.id.grow_level_rl, "field 'growLevelRl'", RelativeLayout.class);
    target.taskDayRl = Utils.findRequiredViewAsType(source, R.id.task_day_rl, "field 'taskDayRl'", RelativeLayout.class);
    target.cartoonMoneyLl = Utils.findRequiredViewAsType(source, R.id.cartoon_money_ll, "field 'cartoonMoneyLl'", LinearLayout.class);
    target.readMoneyLl = Utils.findRequiredViewAsType(source, R.id.read_money_ll, "field 'readMoneyLl'", LinearLayout.class);
    target.integrationLl = Utils.findRequiredViewAsType(source, R.id.integration_ll, "field 'integrationLl'", LinearLayout.class);
    target.cartoonMoneyTv = Utils.findRequiredViewAsType(source, R.id.cartoon_money_tv, "field 'cartoonMoneyTv'", TextView.class);
    target.readMoneyTv = Utils.findRequiredViewAsType(source, R.id.read_money_tv, "field 'readMoneyTv'", TextView.class);
    target.integrationTv = Utils.findRequiredViewAsType(source, R.id.integration_tv, "field 'integrationTv'", TextView.class);
    target.vipYearIv = Utils.findRequiredViewAsType(source, R.id.vip_year_iv, "field 'vipYearIv'", ImageView.class);
    target.growStateTv = Utils.findRequiredViewAsType(source, R.id.grow_state_tv, "field 'growStateTv'", TextView.class);
    target.taskInfoTv = Utils.findRequiredViewAsType(source, R.id.task_info_tv, "field 'taskInfoTv'", TextView.class);
    target.bindInfoTv = Utils.findRequiredViewAsType(source, R.id.bind_info_tv, "field 'bindInfoTv'", TextView.class);
    target.taskRedIv = Utils.findRequiredViewAsType(source, R.id.task_red_iv, "field 'taskRedIv'", ImageView.class);
    target.bindRedIv = Utils.findRequiredViewAsType(source, R.id.bind_red_iv, "field 'bindRedIv'", ImageView.class);
    target.addFriendRl = Utils.findRequiredViewAsType(source, R.id.add_friend_rl, "field 'addFriendRl'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call it. A second call throws IllegalStateException,
   * because the first call already nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind hits the guard above instead of touching
    // the fragment again.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so after unbind the fragment keeps
    // no reference to these views.
    target.bindAccountRl = null;
    target.setRl = null;
    target.accountMoneyRl = null;
    target.helpCenterRl = null;
    target.accountVipRl = null;
    target.avatarIv = null;
    target.nicknameTv = null;
    target.userIdTv = null;
    target.unloginNicknameTv = null;
    target.signTv = null;
    target.myCollectRl = null;
    target.historyRl = null;
    target.autoSubRl = null;
    target.feedbackRl = null;
    target.loginStatusLl = null;
    target.vipStateTv = null;
    target.avatarVipIv = null;
    target.mlStateIv = null;
    target.levelStateTv = null;
    target.memberLevelRl = null;
    target.growLevelRl = null;
    target.taskDayRl = null;
    target.cartoonMoneyLl = null;
    target.readMoneyLl = null;
    target.integrationLl = null;
    target.cartoonMoneyTv = null;
    target.readMoneyTv = null;
    target.integrationTv = null;
    target.vipYearIv = null;
    target.growStateTv = null;
    target.taskInfoTv = null;
    target.bindInfoTv = null;
    target.taskRedIv = null;
    target.bindRedIv = null;
    target.addFriendRl = null;
  }
}
