/*
 * Shows the personal-center screen. When the user is logged in, it asks UserInfoPresenter for the
 * account and fills the avatar, balances, VIP state and level icons from the UserInfo passed to
 * onSuccess; when logged out, it resets those views to placeholders. getData runs from both
 * onResume and onHiddenChanged, and the shared isHidden flag keeps those two paths from both
 * refreshing and both reporting the page to TCAgent. Every bound row goes through one onClick
 * switch, which opens the matching activity or bookcase tab and logs an analytics event. The last
 * seen member level is kept in UserInfoManager, so a rise can show an upgrade dialog.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.ActivityManager;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.AutoSubRecordActivity;
import com.elneza.bikancartoon.ui.activity.BindAccountActivity;
import com.elneza.bikancartoon.ui.activity.DailyTasksActivity;
import com.elneza.bikancartoon.ui.activity.GrowGradeActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.MemberLevelActivity;
import com.elneza.bikancartoon.ui.activity.MyIntegrationActivity;
import com.elneza.bikancartoon.ui.activity.MyVipActivity;
import com.elneza.bikancartoon.ui.activity.PersonAccountActivity;
import com.elneza.bikancartoon.ui.activity.PersonInfoActivity;
import com.elneza.bikancartoon.ui.activity.SettingActivity;
import com.elneza.bikancartoon.ui.activity.SignActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.elneza.bikancartoon.view.recyclerview.glide.GlideCircleTransform;
import com.tendcloud.tenddata.TCAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonCenterFragment extends BaseFragment<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    /**
     * Held statically by newInstance, so every caller after the first gets this same fragment
     * object.
     */
    private static PersonCenterFragment instance;

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.avatar_vip_iv)
    ImageView avatarVipIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.unlogin_nickname_tv)
    TextView unloginNicknameTv;
    @BindView(R.id.user_id_tv)
    TextView userIdTv;
    @BindView(R.id.vip_state_tv)
    TextView vipStateTv;
    @BindView(R.id.vip_year_iv)
    ImageView vipYearIv;
    @BindView(R.id.login_status_ll)
    LinearLayout loginStatusLl;
    @BindView(R.id.cartoon_money_tv)
    TextView cartoonMoneyTv;
    @BindView(R.id.read_money_tv)
    TextView readMoneyTv;
    @BindView(R.id.integration_tv)
    TextView integrationTv;
    @BindView(R.id.cartoon_money_ll)
    LinearLayout cartoonMoneyLl;
    @BindView(R.id.read_money_ll)
    LinearLayout readMoneyLl;
    @BindView(R.id.integration_ll)
    LinearLayout integrationLl;
    @BindView(R.id.ml_state_iv)
    ImageView mlStateIv;
    @BindView(R.id.grow_state_tv)
    TextView growStateTv;
    @BindView(R.id.level_state_tv)
    ImageView levelStateTv;
    @BindView(R.id.task_info_tv)
    TextView taskInfoTv;
    @BindView(R.id.bind_info_tv)
    TextView bindInfoTv;
    @BindView(R.id.account_vip_rl)
    View accountVipRl;
    @BindView(R.id.grow_level_rl)
    RelativeLayout growLevelRl;
    @BindView(R.id.sign_tv)
    ImageView signTv;
    @BindView(R.id.task_day_rl)
    RelativeLayout taskDayRl;
    @BindView(R.id.task_red_iv)
    ImageView taskRedIv;
    @BindView(R.id.bind_red_iv)
    ImageView bindRedIv;
    @BindView(R.id.my_collect_rl)
    RelativeLayout myCollectRl;
    @BindView(R.id.history_rl)
    RelativeLayout historyRl;
    @BindView(R.id.bind_account_rl)
    RelativeLayout bindAccountRl;
    @BindView(R.id.auto_sub_rl)
    RelativeLayout autoSubRl;
    @BindView(R.id.member_level_rl)
    RelativeLayout memberLevelRl;
    @BindView(R.id.help_center_rl)
    RelativeLayout helpCenterRl;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedbackRl;
    @BindView(R.id.set_rl)
    RelativeLayout setRl;

    @BindView(R.id.account_money_rl)
    RelativeLayout accountMoneyRl;
    @BindView(R.id.add_friend_rl)
    RelativeLayout addFriendRl;

    private View rootView;
    /**
     * True while the fragment is hidden through show/hide; onResume and onPause read it so they
     * act only when the page is really on screen.
     */
    private boolean isHidden;
    /**
     * Request parameters rebuilt from AbsHashParams.getMap on each logged-in refresh and handed to
     * the presenter.
     */
    private Map<String, String> map;

    /**
     * Creates the fragment lazily on the first call; each later call returns that same object.
     */
    public static PersonCenterFragment newInstance() {
        if (instance == null)
            instance = new PersonCenterFragment();
        return instance;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_person_center;
    }

    /**
     * Show/hide switches do not pass through onResume/onPause, so this is the only place that
     * refreshes and opens the page session when the fragment becomes visible, and closes it when
     * hidden. isHidden is written last so the next onPause/onResume sees the new state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            TCAgent.onPageEnd(getActivity(), "我的");
        } else {
            getData();
            TCAgent.onPageStart(getActivity(), "我的");
        }
        isHidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so a fragment resumed behind another tab neither fetches data nor
        // starts a page session that onHiddenChanged would start again when shown.
        if (!isHidden) {
            getData();
            TCAgent.onPageStart(getActivity(), "我的");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: only a visible page has an open session to end, since a hidden one was
        // already ended in onHiddenChanged.
        if (!isHidden) {
            TCAgent.onPageEnd(getActivity(), "我的");
        }
    }


    @Override
    public void configViews() {
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initPresenter(new UserInfoPresenter(this));
        // Starts out visible so the first onResume refreshes the data.
        isHidden = false;
    }

    @Override
    public void initData() {
    }

    /**
     * Logged in: requests fresh user info, whose result arrives in onSuccess, and sets the
     * daily-task dot. Logged out: puts every account view into its placeholder state at once, with
     * no request.
     */
    private void getData() {
        if (UserInfoManager.getInstance().getLoginStatus()) {
            map = AbsHashParams.getMap();
            mPresenter.getUserInfo(map);
            String dayTime = SharedPreferencesUtil.getInstance().getString("day_time");
            // The dot is hidden only when the stored day_time is today. For example, after the
            // task row is tapped today, a refresh later today hides the dot; the first refresh
            // tomorrow, or with nothing stored, shows it again.
            if (!TextUtils.isEmpty(dayTime) && FormatUtils.IsToday(dayTime)) {
                taskRedIv.setVisibility(View.GONE);
            } else {
                taskRedIv.setVisibility(View.VISIBLE);
            }
        } else {
            // Undoes everything onSuccess may have shown, so logging out leaves no old balances,
            // badges or ID on screen.
            avatarIv.setImageResource(R.mipmap.tx_wdl_gezx_icon);
            unloginNicknameTv.setVisibility(View.VISIBLE);
            loginStatusLl.setVisibility(View.GONE);
            avatarVipIv.setVisibility(View.GONE);
            vipStateTv.setText("");
            cartoonMoneyTv.setText("-");
            readMoneyTv.setText("-");
            integrationTv.setText("-");
            userIdTv.setVisibility(View.INVISIBLE);
            vipYearIv.setVisibility(View.GONE);
            // The icon is reset to the level-1 image even though the view is then hidden;
            // onSuccess makes it visible again and sets the real level.
            levelStateTv.setImageResource(R.mipmap.icon_wd_zr);
            growStateTv.setText("");
            levelStateTv.setVisibility(View.GONE);
            bindRedIv.setVisibility(View.GONE);
            bindInfoTv.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if ("PersonInfo".equals(messageEvent.getMessage())) {
        }
    }


    @Override
    public void bindEvent() {
        bindAccountRl.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        setRl.setOnClickListener(this);
        accountMoneyRl.setOnClickListener(this);
        helpCenterRl.setOnClickListener(this);
        signTv.setOnClickListener(this);
        autoSubRl.setOnClickListener(this);
        myCollectRl.setOnClickListener(this);
        historyRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        unloginNicknameTv.setOnClickListener(this);
        accountVipRl.setOnClickListener(this);
        memberLevelRl.setOnClickListener(this);
        growLevelRl.setOnClickListener(this);
        taskDayRl.setOnClickListener(this);
        cartoonMoneyLl.setOnClickListener(this);
        readMoneyLl.setOnClickListener(this);
        integrationLl.setOnClickListener(this);
        addFriendRl.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then fills the @BindView fields from it,
        // so those fields are null until this returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Built again on every click; it is attached only to the TCAgent events below.
        Map<String, String> kv = new HashMap<String, String>();
        // Falls back to hashing the literal "Android" when no MAC is available, so deviceid is
        // always set.
        kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
        switch (v.getId()) {
            case R.id.avatar_iv:
            // The avatar and the logged-out nickname act alike: they open login when logged out
            // and the profile screen when logged in.
            case R.id.unlogin_nickname_tv:
                if (!UserInfoManager.getInstance().getLoginStatus()) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 19);
                } else {
                    intent = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivityForResult(intent, 36);
                }
                break;
            case R.id.sign_tv:
                Intent signIntent = new Intent(getActivity(), SignActivity.class);
                startActivityForResult(signIntent, 40);
                TCAgent.onEvent(getActivity(), "个人中心", "签到", kv);
                break;
            case R.id.cartoon_money_ll:
            case R.id.read_money_ll:
            // Both balance cells and the account row open the same account screen.
            case R.id.account_money_rl:
                Intent accountIntent = new Intent(getActivity(), PersonAccountActivity.class);
                startActivity(accountIntent);
                TCAgent.onEvent(getActivity(), "个人中心", "我的账户", kv);
                break;
            case R.id.integration_ll:
                Intent integrationIntent = new Intent(getActivity(), MyIntegrationActivity.class);
                startActivityForResult(integrationIntent, 39);
                TCAgent.onEvent(getActivity(), "个人中心", "我的积分", kv);
                break;
            case R.id.account_vip_rl:
                Intent vipIntent = new Intent(getActivity(), MyVipActivity.class);
                startActivityForResult(vipIntent, 40);
                TCAgent.onEvent(getActivity(), "个人中心", "我的VIP", kv);
                break;
            case R.id.member_level_rl:
                Intent memberLevelIntent = new Intent(getActivity(), MemberLevelActivity.class);
                startActivity(memberLevelIntent);
                TCAgent.onEvent(getActivity(), "个人中心", "会员等级", kv);
                break;
            case R.id.grow_level_rl:
                Intent growGradeIntent = new Intent(getActivity(), GrowGradeActivity.class);
                startActivityForResult(growGradeIntent, 39);
                TCAgent.onEvent(getActivity(), "个人中心", "成长等级", kv);
                break;
            // Switches MainActivity to tab 0, then selects the first page of the bookcase
            // fragment; the history case below selects the second page.
            case R.id.my_collect_rl:
                MainActivity.getInstance().setCurrentItem(0);
                BookCaseFragment.newInstance().setCurrentItem(0);
                break;
            case R.id.history_rl:
                MainActivity.getInstance().setCurrentItem(0);
                BookCaseFragment.newInstance().setCurrentItem(1);
                break;
            // Tapping the task row both hides the dot now and stores today's date, which getData
            // checks to keep the dot hidden for the rest of the day.
            case R.id.task_day_rl:
                Intent dailyTasksIntent = new Intent(getActivity(), DailyTasksActivity.class);
                startActivityForResult(dailyTasksIntent, 39);
                TCAgent.onEvent(getActivity(), "个人中心", "每日任务", kv);
                taskRedIv.setVisibility(View.GONE);
                SharedPreferencesUtil.getInstance().putString("day_time", FormatUtils.getDate(new Date()));
                break;
            case R.id.add_friend_rl:
                Intent addFriendIntent = new Intent(getActivity(), WebH5Activity.class);
                // Unlike the other web pages, this one also sets an intent action.
                addFriendIntent.setAction("add_friend");
                addFriendIntent.putExtra("navTitle", mContext.getResources().getString(R.string.text_add_friend));
                addFriendIntent.putExtra("showNavigationBar", true);
                addFriendIntent.putExtra("url", "https://client.api.example/api/h5/invite-friends");
                startActivity(addFriendIntent);
                break;
            case R.id.bind_account_rl:
                // Starts through the host activity's baseStartActivity and sends no analytics
                // event.
                mContext.baseStartActivity(BindAccountActivity.class);
                break;
            case R.id.auto_sub_rl:
                Intent autoIntent = new Intent(getActivity(), AutoSubRecordActivity.class);
                startActivity(autoIntent);
                break;
            case R.id.help_center_rl:
                Intent helpCenterIntent = new Intent(getActivity(), WebH5Activity.class);
                helpCenterIntent.putExtra("navTitle", mContext.getResources().getString(R.string.text_help_center));
                helpCenterIntent.putExtra("showNavigationBar", true);
                helpCenterIntent.putExtra("url", "https://client.api.example/api/h5/help");
                startActivity(helpCenterIntent);
                break;
            case R.id.feedback_rl:
                Intent feedbackIntent = new Intent(getActivity(), WebH5Activity.class);
                feedbackIntent.putExtra("navTitle", mContext.getResources().getString(R.string.text_feedback));
                feedbackIntent.putExtra("showNavigationBar", true);
                feedbackIntent.putExtra("url", "https://client.api.example/api/h5/user-idea");
                startActivity(feedbackIntent);
                break;
            case R.id.set_rl:
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(settingIntent, 39);
                break;
        }
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * The type argument is not read; the result is cast to UserInfo, and a null result leaves
     * every view unchanged.
     */
    @Override
    public <T> void onSuccess(T t, int type) {
        UserInfo userInfo = (UserInfo) t;
        if (userInfo != null) {
            // Missing balances and points are shown as "0"; the logged-out state uses "-" instead.
            cartoonMoneyTv.setText(userInfo.getVipMoney() == null ? "0" : userInfo.getVipMoney());
            readMoneyTv.setText(userInfo.getGiftMoney() == null ? "0" : userInfo.getGiftMoney());
            integrationTv.setText(userInfo.getBonusPoints() == null ? "0" : userInfo.getBonusPoints());
            if ("1".equals(userInfo.getIsYear())) {
                vipYearIv.setVisibility(View.VISIBLE);
            } else {
                vipYearIv.setVisibility(View.GONE);
            }
            // The grade is printed as given, e.g. 3 becomes "LV3".
            growStateTv.setText("LV" + userInfo.getGrowthGrade());

            taskInfoTv.setText(userInfo.getDailyTasksDesc() == null ? "" : userInfo.getDailyTasksDesc());
            if ("1".equals(userInfo.getIsMobCheck())) {//是否绑定手机
                bindRedIv.setVisibility(View.GONE);
                bindInfoTv.setVisibility(View.GONE);
            } else {
                bindRedIv.setVisibility(View.VISIBLE);
                bindInfoTv.setVisibility(View.VISIBLE);
                bindInfoTv.setText(userInfo.getBindPhoneDesc() == null ? "" : userInfo.getBindPhoneDesc());
            }
            levelStateTv.setVisibility(View.VISIBLE);
            //会员等级 1~5 对应各自图标
            String currentLevel = userInfo.getUserLevel();
            // Any level outside "1" to "5", including null, leaves both icons as they were.
            if ("1".equals(currentLevel)) {
                mlStateIv.setImageResource(R.mipmap.icon_wd_zr);
                levelStateTv.setImageResource(R.mipmap.icon_wd_zr);
            } else if ("2".equals(currentLevel)) {
                mlStateIv.setImageResource(R.mipmap.icon_wd_zl);
                levelStateTv.setImageResource(R.mipmap.icon_wd_zl);
            } else if ("3".equals(currentLevel)) {
                mlStateIv.setImageResource(R.mipmap.icon_wd_gz);
                levelStateTv.setImageResource(R.mipmap.icon_wd_gz);
            } else if ("4".equals(currentLevel)) {
                mlStateIv.setImageResource(R.mipmap.icon_wd_zz);
                levelStateTv.setImageResource(R.mipmap.icon_wd_zz);
            } else if ("5".equals(currentLevel)) {
                mlStateIv.setImageResource(R.mipmap.icon_wd_qz);
                levelStateTv.setImageResource(R.mipmap.icon_wd_qz);
            }
            if (userInfo.isMonthly()) {
                avatarVipIv.setVisibility(View.VISIBLE);
            } else {
                avatarVipIv.setVisibility(View.GONE);
            }
            // If the expiry text already equals the "not opened" or "expired" string it is shown
            // as is. A date such as "2030-01-01" gets the 到期 suffix appended. A null value can
            // match neither string, so it takes the else branch and shows the "not opened" string.
            if (getString(R.string.text_none_open).equals(userInfo.getExpiryDate()) || getString(R.string.text_expiry).equals(userInfo.getExpiryDate())) {
                vipStateTv.setText(userInfo.getExpiryDate() == null ? getString(R.string.text_none_open) : userInfo.getExpiryDate());
            } else {
                vipStateTv.setText(userInfo.getExpiryDate() == null ? getString(R.string.text_none_open) : userInfo.getExpiryDate() + "到期");
            }
            // An empty avatar URL uses the default icon directly. Otherwise Glide loads the URL as
            // a circle, using the same icon while loading and if loading fails.
            if (TextUtils.isEmpty(userInfo.getAvatar())) {
                avatarIv.setImageResource(R.mipmap.tx_dl_gezx_icon);
            } else {
                Glide.with(getActivity())
                        .load(userInfo.getAvatar())
                        .error(R.mipmap.tx_dl_gezx_icon)
                        .placeholder(R.mipmap.tx_dl_gezx_icon)
                        .transform(new GlideCircleTransform(mContext))
                        .into(avatarIv);
            }

            unloginNicknameTv.setVisibility(View.GONE);
            loginStatusLl.setVisibility(View.VISIBLE);
            userIdTv.setVisibility(View.VISIBLE);
            userIdTv.setText("ID:" + userInfo.getUid());
            nicknameTv.setText(userInfo.getNickName());
            // Caches the balances in UserInfoManager, where other screens can read them.
            UserInfoManager.getInstance().setVipMoney(userInfo.getVipMoney());
            UserInfoManager.getInstance().setGiftMoney(userInfo.getGiftMoney());

            // The saved level must be read before it is overwritten. For example, with a saved
            // level "2" and a fetched level "3", the dialog shows, and then "3" is saved, so the
            // next refresh compares 3 with 3 and shows nothing.
            String beforeLevel = UserInfoManager.getInstance().getLevel();
            showUpgradeDialog(currentLevel, beforeLevel);
            UserInfoManager.getInstance().setLevel(currentLevel);
        }
    }

    /**
     * Shows the upgrade dialog only when both levels are non-empty and the new one is numerically
     * higher. Both values go through Integer.parseInt, so non-numeric levels throw
     * NumberFormatException here.
     */
    private void showUpgradeDialog(String currentLevel, String beforeLevel) {
        if (!TextUtils.isEmpty(beforeLevel) && !TextUtils.isEmpty(currentLevel)
                && (Integer.parseInt(currentLevel) > Integer.parseInt(beforeLevel)))
            DialogManager.getInstance().memberLevelDialog(ActivityManager.getInstance().currentActivity(), currentLevel, new OnDialogButtonClickListener() {
                @Override
                public void onDialogCancelClick() {

                }

                @Override
                public void onDialogConfirmClick() {
                    Intent memberLevelIntent = new Intent(getActivity(), MemberLevelActivity.class);
                    startActivity(memberLevelIntent);
                }
            }).show();
    }


    @Override
    public void onFailStatus(int code, int type) {

    }

}
