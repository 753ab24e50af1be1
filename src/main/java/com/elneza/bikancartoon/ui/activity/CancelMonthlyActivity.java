/*
 * Lets a logged-in user cancel a monthly subscription paid through one of two channels. initData
 * sends a user who is not logged in to LoginActivity with request 19, and onActivityResult keeps
 * the screen open only if that login succeeds. Tapping either channel row opens a confirm dialog.
 * Its confirm button builds a fresh parameter map with that channel's orderType and passes it to
 * the presenter's cancelMonthlyPay. The presenter answers through onSuccess, which shows a success
 * toast.
 */
package com.elneza.bikancartoon.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.TitleLayout;

import java.util.Map;

public class CancelMonthlyActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.cancel_wechat_rl)
    RelativeLayout cancelWechatRl;
    @BindView(R.id.cancel_alipay_rl)
    RelativeLayout cancelAlipayRl;

    /**
     * Holds the parameters of the latest cancel request; each confirm replaces it with a new map
     * from AbsHashParams.getMap().
     */
    private Map<String, String> map;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 19 is the request code initData uses for LoginActivity. Only a successful login keeps
        // this screen open and marks its result OK. Any other result, including a cancelled login or another request code, closes it.
        if(requestCode==19&&resultCode==Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
        }else{
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_monthly);
        ButterKnife.bind(this);
    }

    public void configViews() {
        // Creates the presenter that the dialog confirm callbacks later reach through mPresenter.
        initPresenter(new UserInfoPresenter(this));
        titleLayout.getTitleTv().setText(R.string.text_cancel_monthly);
    }

    public void initData() {
        // A logged-in user triggers no request here, so onActivityResult is not called with code
        // 19 and the screen stays open with no result set.
        if (!UserInfoManager.getInstance().getLoginStatus()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 19);
        }
    }

    public void bindEvent() {
        // One listener serves all three clicks; onClick tells them apart by view id.
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        cancelWechatRl.setOnClickListener(this);
        cancelAlipayRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_wechat_rl:
                // Confirm is the only path to a request; cancelling just closes the dialog and
                // sends nothing.
                DialogManager.getInstance().initDialog(CancelMonthlyActivity.this, getString(R.string.text_cancel_monthly_info), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        map = AbsHashParams.getMap();
                        // The wechat row sends orderType "101"; the alipay row below differs only
                        // in sending "105".
                        map.put("orderType", "101");
                        mPresenter.cancelMonthlyPay(map);
                    }
                }).show();
                break;
            case R.id.cancel_alipay_rl:
                DialogManager.getInstance().initDialog(CancelMonthlyActivity.this, getString(R.string.text_cancel_monthly_info), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        map = AbsHashParams.getMap();
                        map.put("orderType", "105");
                        mPresenter.cancelMonthlyPay(map);
                    }
                }).show();
                break;
            // The title's left button finishes without setting a result.
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
    }
    @Override
    public void showLoading() {

    }
    @Override
    public <T> void onSuccess(T t, int type) {
        // Shown for any successful callback, whatever its type; the screen stays open afterwards.
        ToastUtils.showToast(R.string.text_cancel_success);
    }

    @Override
    public void onFailStatus(int status, int type) {

    }


}
