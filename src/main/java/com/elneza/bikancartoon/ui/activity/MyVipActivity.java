/*
 * Shows the signed-in user's VIP membership state and routes them to purchase, to login or to the
 * VIP book list. Data flows from updateUserInfo through the VipPresenter, which calls back
 * showUserInfo, into updateView. updateView rewrites the header, state, date and tip widgets, and
 * updateView(null) draws the default look before any data arrives. A fresh fetch is triggered at
 * setup, after returning from login and on a "PersonInfo" event bus message, so the activity
 * registers with EventBus in initData and unregisters in onDestroy. Page views and button taps are
 * reported to TCAgent, and SameBookView fills a recommendation strip of three books.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.VipContract;
import com.elneza.bikancartoon.ui.presenter.VipPresenter;
import com.elneza.bikancartoon.ui.view.SameBookView;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.elneza.bikancartoon.view.recyclerview.glide.GlideCircleTransform;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVipActivity extends BaseActivity<VipPresenter> implements VipContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_vip_state)
    TextView tvVipState;
    @BindView(R.id.tv_vip_date)
    TextView tvVipDate;
    @BindView(R.id.btn_vip_pay)
    TextView btnVipPay;
    @BindView(R.id.vip_tip_layout)
    View vipTipLayout;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.tv_vip_tip_title)
    TextView tvVipTipTitle;
    @BindView(R.id.tv_vip_tip_desc)
    TextView tvVipTipDesc;
    @BindView(R.id.btn_vip_area)
    TextView btnVipArea;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
    }

    @Override
    public void configViews() {
        // The recommendation strip keeps its top title but hides the second one; updateView(null)
        // then draws the no-data state until the presenter answers.
        sameBookView.setSuperTitle(getResources().getString(R.string.text_vip_title));
        sameBookView.hideSameTitle();
        updateView(null);
    }

    @Override
    public void initData() {
        // This registration is paired with the unregister in onDestroy; without it the PersonInfo
        // subscriber below never fires.
        EventBus.getDefault().register(this);
        // The presenter must exist before updateUserInfo runs, because that method dereferences
        // mPresenter.
        initPresenter(new VipPresenter(this));
        updateUserInfo();
        getSameBook();
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnVipPay.setOnClickListener(onClickListener);
        btnPay.setOnClickListener(onClickListener);
        btnVipArea.setOnClickListener(onClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // returning from the login screen
        if (requestCode == 19) {
            // Resets to the default look first, then refetches so showUserInfo can redraw with
            // logged-in data. 19 is the request code both pay buttons pass to
            // startActivityForResult when the user is not logged in, and the result code is not
            // checked, so a cancelled login also triggers the refresh.
            configViews();
            updateUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one in onPageEnd so the analytics calls pair up.
        TCAgent.onPageStart(this, "我的VIP");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的VIP");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs this on whichever thread posted the event; only the "PersonInfo" message
     * triggers a refetch, and every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if ("PersonInfo".equals(messageEvent.getMessage())) {
            updateUserInfo();
        }
    }

    /**
     * Fetches only when the stored is_login flag is true; otherwise nothing is requested and the
     * screen keeps whatever updateView last drew. The flag is read from SharedPreferences, whereas
     * updateView checks UserInfoManager's login status.
     */
    public void updateUserInfo() {
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    /**
     * A null argument stands for no data: isVip and isAutoPay become false and the tip and date
     * become empty strings. For a logged-in user the first pass sets defaults from isVip, and the
     * branch below then overrides them. When the date equals the expired marker, the state shows
     * that text, the buy prompt appears, and both the tip layout and the pay button are shown;
     * when the user is not VIP, the tip layout is hidden. Example: logged in with userinfo null
     * gives isVip false, so the pay button shows, the state reads text_vip_no, the date reads the
     * buy tip and the tip layout is gone.
     */
    public void updateView(UserInfo userinfo) {
        boolean isVip = userinfo != null ? userinfo.isMonthly() : false;
        boolean isAutoPay = userinfo != null ? userinfo.isAutoPay() : false;
        String vipTips = userinfo != null ? userinfo.getAdMsg() : "";
        String date = userinfo != null ? userinfo.getExpiryDate() : "";
        if (UserInfoManager.getInstance().getLoginStatus()) {
            vipTipLayout.setVisibility(View.VISIBLE);
            btnVipPay.setVisibility(isVip ? View.GONE : View.VISIBLE);
            tvVipState.setText(mContext.getResources().getString(isVip ? R.string.text_vip_tip : R.string.text_vip_no));
            tvVipDate.setText(isVip ? mContext.getString(R.string.text_vip_date, String.valueOf(date)) : mContext.getResources().getString(R.string.text_vip_buy_tip));
            if ("已过期".equals(date)) {
                tvVipState.setText(date);
                tvVipDate.setText(mContext.getResources().getString(R.string.text_vip_buy_tip));
                vipTipLayout.setVisibility(View.VISIBLE);
                btnVipPay.setVisibility(View.VISIBLE);
            } else if (!isVip) {
                tvVipDate.setText(mContext.getResources().getString(R.string.text_vip_buy_tip));
                vipTipLayout.setVisibility(View.GONE);
            }
            tvVipTipTitle.setText(mContext.getResources().getString(isAutoPay ? R.string.text_btn_vip_tip_title : R.string.text_vip_auto_pay));
            tvVipTipDesc.setTextColor(getResources().getColor(R.color.color_F49F00));
            tvVipTipDesc.setText(vipTips);
            // The avatar comes from UserInfoManager, not from the userinfo argument. An empty URL
            // sets the default icon directly; otherwise Glide loads the image cropped to a circle,
            // with the same icon as placeholder and error image.
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getAvatar())) {
                ivHead.setImageResource(R.mipmap.tx_dl_gezx_icon);
            } else {
                Glide.with(mContext).load(UserInfoManager.getInstance().getAvatar()).error(R.mipmap.tx_dl_gezx_icon).placeholder(R.mipmap.tx_dl_gezx_icon).transform(new GlideCircleTransform(mContext)).into(ivHead);
            }
        } else {
            vipTipLayout.setVisibility(View.GONE);
            btnVipPay.setVisibility(View.VISIBLE);
            tvVipState.setText(mContext.getResources().getString(R.string.text_vip_login));
            tvVipDate.setText(mContext.getResources().getString(R.string.text_vip_login_tip));
        }
    }

    /**
     * Asks the strip for three books under the recommend_vip key; the null check skips this if the
     * view was never bound.
     */
    public void getSameBook() {
        if (this.sameBookView != null) {
            this.sameBookView.setSameBookCount(3);
            this.sameBookView.getRecommend("recommend_vip");
        }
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
    public void showUserInfo(UserInfo userinfo) {
        // Presenter callback; all drawing goes through updateView.
        updateView(userinfo);
    }

    /**
     * Shared by the four buttons wired in bindEvent. The two pay buttons behave the same except
     * for the analytics label. Logged in, they open the H5 page with action monthly and log an
     * event whose deviceid is the MD5 of the MAC address, or of "Android" when the MAC is null.
     * Logged out, they open login with request code 19, which onActivityResult handles.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_vip_pay:
                    if (UserInfoManager.getInstance().getLoginStatus()) {
                        Intent intent = new Intent(MyVipActivity.this, WebH5Activity.class);
                        intent.setAction("monthly");
                        intent.putExtra("showNavigationBar", true);
                        startActivity(intent);
                        Map<String, String> kv = new HashMap<String, String>();
                        kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                        TCAgent.onEvent(MyVipActivity.this, "我的VIP", "开通VIP", kv);
                    } else {
                        Intent intent = new Intent(MyVipActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 19);
                    }
                    break;
                case R.id.btn_pay:
                    if (UserInfoManager.getInstance().getLoginStatus()) {
                        Intent intent = new Intent(MyVipActivity.this, WebH5Activity.class);
                        intent.setAction("monthly");
                        intent.putExtra("showNavigationBar", true);
                        startActivity(intent);
                        Map<String, String> kv = new HashMap<String, String>();
                        kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                        TCAgent.onEvent(MyVipActivity.this, "我的VIP", "立即续费", kv);
                    } else {
                        Intent intent = new Intent(MyVipActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 19);
                    }
                    break;
                case R.id.btn_vip_area:
                    // Opens the book list filtered to category_type monthly and titled with the
                    // VIP books string.
                    Bundle bundle = new Bundle();
                    bundle.putString("category", mContext.getResources().getString(R.string.text_vip_book));
                    bundle.putString("category_type", "monthly");
                    baseStartActivity(RecommendMoreListActivity.class, bundle);
                    break;
            }
        }
    };
}
