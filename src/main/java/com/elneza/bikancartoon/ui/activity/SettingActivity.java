/*
 * Settings page with a row that opens CancelMonthlyActivity, the app's version name, and a logout
 * text shown only to a logged-in user. Logout goes through UserInfoPresenter: the click sends
 * exitLogin with the base parameter map. Only when the presenter reports success with type 4 does
 * the page clear the local user info, set RESULT_OK for its caller and close. showLoading and
 * hideLoading pass the presenter's progress on to the base dialog.
 */
package com.elneza.bikancartoon.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.ApkManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.view.TitleLayout;

/**
 * 设置：取消包月、当前版本、退出登录
 */
public class SettingActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.cancel_monthly_rl)
    RelativeLayout cancelMonthlyRl;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.logout_tv)
    TextView logoutTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void configViews() {
        // mPresenter stays null until this line runs, and the logout click depends on it.
        initPresenter(new UserInfoPresenter(this));
        titleLayout.getTitleTv().setText("设置");
        versionTv.setText(ApkManager.getInstance().getVersionName(this));
    }

    @Override
    public void initData() {
        // Visibility is decided only here in this class, so it does not follow later login changes
        // while the page is open.
        logoutTv.setVisibility(UserInfoManager.getInstance().getLoginStatus() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        cancelMonthlyRl.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.cancel_monthly_rl:
                baseStartActivity(CancelMonthlyActivity.class);
                break;
            case R.id.logout_tv:
                // Sends only the base parameters; nothing is cleared locally at this point, since
                // that waits for onSuccess.
                mPresenter.exitLogin(AbsHashParams.getMap());
                break;
        }
    }

    /**
     * type 4: api/user/log-out
     */
    @Override
    public <T> void onSuccess(T t, int type) {
        // Other request types are ignored. Because the empty onFailStatus does nothing, a logout
        // that the server rejects leaves the local user info in place.
        if (type == 4) {
            UserInfoManager.getInstance().clearUserInfo();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailStatus(int status, int type) {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
