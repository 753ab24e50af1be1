/*
 * Daily check-in screen: it loads the user's check-in record, lets the user check in, and fills a
 * recommendation view. A signed-out user is sent to LoginActivity with request code 19, and the
 * page closes unless login returns RESULT_OK. SignInfoPresenter answers both requests through
 * onSuccess, which tells them apart by the request number. A successful check-in shows a reward
 * dialog, posts the "SIGN" and "PersonInfo" EventBus messages, and reloads the record so the
 * button and the day row show the new state.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.SignInfo;
import com.elneza.bikancartoon.bean.SignInfoEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.SignContract;
import com.elneza.bikancartoon.ui.presenter.SignInfoPresenter;
import com.elneza.bikancartoon.ui.view.SameBookView;
import com.elneza.bikancartoon.view.TitleLayout;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到：签到记录(Sign/list2)、签到(Sign/doSign2)和签到推荐
 */
public class SignActivity extends BaseActivity<SignInfoPresenter> implements SignContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.continue_days_tv)
    TextView continueDaysTv;
    @BindView(R.id.money_total_tv)
    TextView moneyTotalTv;
    @BindView(R.id.sign_list_ll)
    LinearLayout signListLl;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 19: 未登录时打开的登录页，取消登录则关闭本页
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                getSignList();
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        initPresenter(new SignInfoPresenter(this));
        titleLayout.getTitleTv().setText("签到");
        sameBookView.setSameBookCount(3);
    }

    @Override
    public void initData() {
        if (UserInfoManager.getInstance().getLoginStatus()) {
            getSignList();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 19);
        }
        // Runs whether or not the user is logged in, so recommendations load even while the login
        // page is open.
        sameBookView.getRecommend("recommend_sign");
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        signTv.setOnClickListener(this);
    }

    /**
     * Adds the fixed tid entry to the map from AbsHashParams.getMap(); both the record request and
     * the check-in request use it.
     */
    private Map<String, String> signParams() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("tid", "iymbl_com");
        return map;
    }

    private void getSignList() {
        mPresenter.getSignList(signParams());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.sign_tv:
                mPresenter.doSign(signParams());
                break;
        }
    }

    /**
     * request: 0 签到记录, 1 签到
     */
    @Override
    public void onSuccess(SignInfoEntity info, int request) {
        SignInfo signInfo = info.getData();
        // A response without data is dropped for either request, so no dialog, event or reload
        // follows.
        if (signInfo == null) {
            return;
        }
        switch (request) {
            case 0:
                showSignInfo(signInfo);
                break;
            case 1:
                // The flag is set at once. The reload a few lines below later overwrites it with
                // the server's value in showSignInfo.
                UserInfoManager.getInstance().setTodaySign(true);
                // For example, continueDays "7" parses to 7 and picks R.mipmap.qrbx_icon, while
                // null or "abc" parse to 0 and pick R.mipmap.jb_icon.
                showAwardDialog(signInfo.getTodatyGetMoney(), parseInt(signInfo.getContinueDays()));
                EventBus.getDefault().post(new MessageEvent("SIGN"));
                EventBus.getDefault().post(new MessageEvent("PersonInfo"));
                getSignList();
                break;
        }
    }

    private void showSignInfo(SignInfo signInfo) {
        UserInfoManager.getInstance().setTodaySign(signInfo.isTodayIsSign());
        // Missing values fall back to "0": continueDays "5" gives 已连续签到5天, and null gives 已连续签到0天.
        continueDaysTv.setText("已连续签到" + (signInfo.getContinueDays() == null ? "0" : signInfo.getContinueDays()) + "天");
        moneyTotalTv.setText("累计获得" + (signInfo.getMoneyTotal() == null ? "0" : signInfo.getMoneyTotal()));
        // Once today is signed, the button is disabled and relabelled, so this screen can't send a
        // second doSign.
        signTv.setEnabled(!signInfo.isTodayIsSign());
        signTv.setText(signInfo.isTodayIsSign() ? "已签到" : "签到");
        // Every reload rebuilds the row. Without this line, the reload after a check-in would
        // append a second set of day cells.
        signListLl.removeAllViews();
        if (signInfo.getList() != null) {
            for (SignInfo.SignList item : signInfo.getList()) {
                TextView dayTv = new TextView(this);
                // Width 0 with weight 1 gives each day an equal share of the row; seven entries
                // each take one seventh.
                dayTv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                dayTv.setGravity(Gravity.CENTER);
                // The date sits above the number, and a null part is left blank. Signed days use
                // color_ec6941 and the rest use color_9999999.
                dayTv.setText((item.getDate() == null ? "" : item.getDate()) + "\n" + (item.getNumber() == null ? "" : item.getNumber()));
                dayTv.setTextColor(getResources().getColor(item.isHaveSign() ? R.color.color_ec6941 : R.color.color_9999999));
                signListLl.addView(dayTv);
            }
        }
    }

    /**
     * 签到奖励弹窗，连续7天及以上显示宝箱
     */
    private void showAwardDialog(String money, int continueDays) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_award, null);
        ImageView getMoneyIv = (ImageView) view.findViewById(R.id.get_money_iv);
        TextView textView = (TextView) view.findViewById(R.id.dialog_sign_tv);
        textView.setText("+" + (money == null ? "" : money));
        if (continueDays >= 7) {
            getMoneyIv.setBackgroundResource(R.mipmap.qrbx_icon);
        } else {
            getMoneyIv.setBackgroundResource(R.mipmap.jb_icon);
        }
        DialogManager.getInstance().initDialog(this, view).show();
    }

    /**
     * Returns 0 for null as well as for malformed text, because Integer.parseInt throws
     * NumberFormatException for both.
     */
    private int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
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
