/*
 * Shows the signed-in user's points total above a list of point records, and sends a signed-out
 * user to LoginActivity first. initData either shows the records fragment at once or starts login
 * with request code 19; onActivityResult then shows the records on success or closes the page. The
 * total does not come from this class's own calls: a MessageEvent tagged "Update_Bonus_Points"
 * carries it over EventBus into bonusPointsTv. For that reason the registration in configViews has
 * to happen before any such post, and onDestroy undoes it.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.fragment.IntegrationRecordFragment;
import com.elneza.bikancartoon.view.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分：积分总数和积分记录(IntegrationRecordFragment)
 */
public class MyIntegrationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.bonus_points_tv)
    TextView bonusPointsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integration);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 19: 未登录时打开的登录页，取消登录则关闭本页
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                showRecord();
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        EventBus.getDefault().register(this);
        titleLayout.getTitleTv().setText("我的积分");
    }

    @Override
    public void initData() {
        if (UserInfoManager.getInstance().getLoginStatus()) {
            showRecord();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 19);
        }
    }

    /**
     * replace rather than add means that reaching this twice still leaves one record fragment in
     * the container. commitAllowingStateLoss keeps the call from throwing when it runs from
     * onActivityResult after the state has been saved.
     */
    private void showRecord() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.integration_record_layout, IntegrationRecordFragment.newInstance(0))
                .commitAllowingStateLoss();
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
     * IntegrationRecordFragment posts the points total with its records.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if ("Update_Bonus_Points".equals(messageEvent.getMessage())) {
            // String.valueOf turns any payload into text, so a null object shows the word "null"
            // instead of throwing.
            bonusPointsTv.setText(String.valueOf(messageEvent.getObject()));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
