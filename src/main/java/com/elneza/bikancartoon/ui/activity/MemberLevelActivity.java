/*
 * Shows the user's member level list: when logged in it asks the presenter for level data,
 * otherwise it opens LoginActivity and loads only after a successful login. Each response's items
 * replace the adapter's contents. A RESULT_OK on request code 48 also triggers a reload.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.adapter.MemberLevelAdapter;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.view.TitleLayout;

/**
 * 会员等级
 */
public class MemberLevelActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created in configViews and filled only from onSuccess.
     */
    private MemberLevelAdapter memberLevelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 19: 登录页，取消则关闭本页; 48: 适配器打开的充值页
        if (requestCode == 19) {
            // A cancelled or failed login finishes this screen, so a logged-out user doesn't stay
            // on an empty list.
            if (resultCode == RESULT_OK) {
                getData();
            } else {
                finish();
            }
        } else if (requestCode == 48 && resultCode == RESULT_OK) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
        titleLayout.getTitleTv().setText("会员等级");
        memberLevelAdapter = new MemberLevelAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(memberLevelAdapter);
    }

    @Override
    public void initData() {
        // The login state from the UserInfoManager singleton decides whether to load now or wait
        // for the login result.
        if (UserInfoManager.getInstance().getLoginStatus()) {
            getData();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 19);
        }
    }

    private void getData() {
        // The request carries only the common parameters from AbsHashParams.getMap().
        mPresenter.getUserLevel(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }

    /**
     * type 16: api/user/user-level
     */
    @Override
    public <T> void onSuccess(T t, int type) {
        if (type == 16) {
            UserInfo userInfo = ((UserInfoEntity) t).getData();
            // Null data leaves the current list as it is; otherwise the list is cleared and
            // refilled, so a reload doesn't duplicate items.
            if (userInfo != null) {
                memberLevelAdapter.clearItems();
                memberLevelAdapter.addAllItem(userInfo.getItems());
            }
        }
    }

    /**
     * Failures are ignored here; the list keeps whatever it showed before.
     */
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
