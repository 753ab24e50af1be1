/*
 * Shows the signed-in user's two balances and links to the pay, payment record, consumption record
 * and reward record screens. initData fetches user info through the presenter from configViews, or
 * first sends the user to LoginActivity when not logged in. onSuccess keeps the loaded UserInfo,
 * copies both balances into UserInfoManager and shows them. Returning from login, the pay page or
 * the consumption record can trigger a fresh fetch in onActivityResult and set RESULT_OK for this
 * screen's caller. Page views and the pay tap are reported through TCAgent.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.view.TitleLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class PersonAccountActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.cartoon_money_tv)
    TextView cartoonMneyTv;
    @BindView(R.id.read_money_tv)
    TextView readMoneyTv;
    @BindView(R.id.pay_record_rl)
    RelativeLayout payRecordRl;
    @BindView(R.id.sub_record_rl)
    RelativeLayout subRecordRl;
    @BindView(R.id.reword_record_rl)
    RelativeLayout rewordRecordRl;
    @BindView(R.id.pay_tv)
    TextView payTv;
    private Map<String, String> map;
    /**
     * Last loaded user info; it is null until the first success, and then the record screens get
     * no balance extras.
     */
    private UserInfo userInfo;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 19 is the login started from initData: success loads user info, while any
        // other result closes this screen.
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                map = AbsHashParams.getMap();
                mPresenter.getUserInfo(map);
                setResult(RESULT_OK);
            } else {
                finish();
            }
        } else if (requestCode == 48) {
            if (resultCode == RESULT_OK) {
                map = AbsHashParams.getMap();
                mPresenter.getUserInfo(map);
                setResult(RESULT_OK);
            }
        } else if (requestCode == 50) {
            map = AbsHashParams.getMap();
            mPresenter.getUserInfo(map);
            setResult(RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_account);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_person_account);
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        // Without a login no fetch is made here; onActivityResult makes it once login returns
        // RESULT_OK.
        if (UserInfoManager.getInstance().getLoginStatus()) {
            map = AbsHashParams.getMap();
            mPresenter.getUserInfo(map);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 19);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        payRecordRl.setOnClickListener(this);
        subRecordRl.setOnClickListener(this);
        rewordRecordRl.setOnClickListener(this);
        payTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_tv:
                Intent webH5Intent = new Intent(this, WebH5Activity.class);
                webH5Intent.setAction("pay");
                startActivityForResult(webH5Intent, 48);
                Map<String, String> kv = new HashMap<>();
                // The device id is the MD5 of the MAC from CartoonApplication, or of the literal
                // "Android" when that MAC is null.
                kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                TCAgent.onEvent(this, "我的账户", "充值", kv);
                break;
            case R.id.pay_record_rl:
                Bundle bundle = new Bundle();
                // Before the first success the bundle stays empty, and PayRecordActivity then
                // skips its balance line.
                if (userInfo != null) {

                    bundle.putString("vipMoney", userInfo.getVipMoney());
                    bundle.putString("giftMoney", userInfo.getGiftMoney());
                }
                baseStartActivity(PayRecordActivity.class, bundle);
                break;
            case R.id.sub_record_rl:
                // Started for result so that returning from it always refreshes the balances.
                baseStartActivityForResult(ConsumptionRecordActivity.class, 50);
                break;
            case R.id.reword_record_rl:
                Bundle rewordBundle = new Bundle();
                if (userInfo != null) {

                    rewordBundle.putString("vipMoney", userInfo.getVipMoney());
                    rewordBundle.putString("giftMoney", userInfo.getGiftMoney());
                }

                baseStartActivity(RewordRecordActivity.class, rewordBundle);
                break;
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause report each visible stretch of this screen as
        // a page view under the same page name.
        TCAgent.onPageStart(this, "我的账户");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的账户");
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int type) {
        // The cast assumes the presenter passes a UserInfo; the type argument is ignored.
        userInfo = (UserInfo) t;
        if (userInfo != null) {
            UserInfoManager.getInstance().setVipMoney(userInfo.getVipMoney());
            UserInfoManager.getInstance().setGiftMoney(userInfo.getGiftMoney());
            // UserInfoManager gets the raw values, null included, while the text views show a null
            // balance as empty text.
            cartoonMneyTv.setText(userInfo.getVipMoney() == null ? "" : userInfo.getVipMoney());
            readMoneyTv.setText(userInfo.getGiftMoney() == null ? "" : userInfo.getGiftMoney());
        }
    }

    @Override
    public void onFailStatus(int code, int type) {

    }
}
