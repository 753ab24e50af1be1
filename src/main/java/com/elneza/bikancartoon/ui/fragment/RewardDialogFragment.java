/*
 * Shows a dialog where the user picks a reward item for a book and either sends the reward from
 * their balance, goes to recharge, or logs in. configViews reads the book id, an analytics event
 * id, optional preloaded reward data and two flags from the arguments. initData creates the
 * presenter and requests data. The presenter callbacks store their results and call updateView to
 * refresh the balance text and button labels. propPrice holds the money of the selected item and
 * is compared with the sum of the vip and gift balances to choose between sending the reward and
 * opening the recharge page.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseDialogFragment;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.RewardData;
import com.elneza.bikancartoon.bean.RewardPropInfo;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.SettingManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.RewardRankingActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.adapter.RewardDialogAdapter;
import com.elneza.bikancartoon.ui.contract.RewardPropContract;
import com.elneza.bikancartoon.ui.presenter.RewardPropPresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerGridDecoration;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RewardDialogFragment extends BaseDialogFragment<RewardPropPresenter> implements RewardPropContract.View {

    @BindView(R.id.btn_close)
    View btnClose;
    @BindView(R.id.close_layout)
    View closeLayout;
    @BindView(R.id.btn_ranking)
    View btnRanking;
    @BindView(R.id.btn_vip_area)
    TextView btnVipArea;
    @BindView(R.id.btn_vip_area_2)
    TextView btnVipArea2;
    @BindView(R.id.text_reward_money)
    TextView textRewardMoney;
    @BindView(R.id.text_my_money)
    TextView textMoney;
    @BindView(R.id.recycler_view)
    MyRecyclerview myRecyclerview;
    private RewardDialogAdapter rewardDialogAdapter;
    /**
     * Reward list and total, from the arguments or from the presenter; while null the total text
     * shows 0.
     */
    private RewardData rewardData;
    /**
     * Book id; when empty, no reward info is requested and no reward request is sent.
     */
    private String bid = null;
    /**
     * Money of the selected item, 0 until an item is selected or the first item is preselected.
     */
    private int propPrice = 0;

    /**
     * Only controls whether the ranking button opens the ranking page; the dialog is dismissed
     * either way.
     */
    private boolean isJumpRanking = true;
    /**
     * Layout flag from the arguments; isPortrait() also honours the stored orientation setting.
     */
    private boolean isPortrait = false;
    /**
     * Read from the "BookTitle" argument and used as the event id passed to TCAgent.onEvent; when
     * null or empty, no event is logged.
     */
    private String fromPage = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reward_dialog;
    }

    @Override
    public void configViews() {
        // getArguments() must be non-null here, or these reads throw.
        bid = getArguments().getString("BookId", null);
        fromPage = getArguments().getString("BookTitle", null);
        rewardData = getArguments().getParcelable("RewardPropData");
        isJumpRanking = getArguments().getBoolean("JumpRanking", true);
        isPortrait = getArguments().getBoolean("RewardDialog", false);
        // Portrait gives a vertical grid of 3 columns; otherwise span 1 with horizontal
        // orientation gives a single scrolling row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), isPortrait() ? 3 : 1);
        gridLayoutManager.setOrientation(isPortrait() ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL);
        myRecyclerview.setLayoutManager(gridLayoutManager);
        rewardDialogAdapter = new RewardDialogAdapter(getActivity());
        myRecyclerview.setAdapter(rewardDialogAdapter);
        DividerGridDecoration dividerGridDecoration = new DividerGridDecoration(ContextCompat.getColor(activity, R.color.transparent), 2, true);
        // Decoration spacing uses the same span count as the layout manager, 3 or 1.
        dividerGridDecoration.setSpanCount(gridLayoutManager.getSpanCount());
        myRecyclerview.addItemDecoration(dividerGridDecoration);
        myRecyclerview.setHasFixedSize(true);
        myRecyclerview.setNestedScrollingEnabled(false);

        // Only one of the two reward buttons is visible. In portrait btnVipArea2 is INVISIBLE, so
        // it keeps its space. updateView gives both buttons the same labels.
        btnVipArea.setVisibility(isPortrait() ? View.VISIBLE : View.GONE);
        btnVipArea2.setVisibility(isPortrait() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // The presenter must exist before getData, which casts and calls mPresenter.
        initPresenter(new RewardPropPresenter(this));
        getData();
        // Preloaded data is shown at once; a later showRewardPropInfo from getData's request
        // replaces it.
        if (rewardData != null) {
            showRewardPropInfo(rewardData);
        } else {
            updateView();
        }
    }

    @Override
    public void bindEvent() {
        closeLayout.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
        btnRanking.setOnClickListener(onClickListener);
        btnVipArea.setOnClickListener(onClickListener);
        btnVipArea2.setOnClickListener(onClickListener);
        rewardDialogAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped item, takes its money as the price and refreshes the button
                // labels against the balance.
                if (rewardDialogAdapter != null) {
                    rewardDialogAdapter.reSetItemState(position);
                    propPrice = rewardDialogAdapter.getItem(position).getMoney();
                    updateView();
                }
            }
        });
    }

    @Override
    public void unBindEvent() {

    }

    /**
     * True when the argument flag is set or the stored requested orientation is portrait.
     */
    public boolean isPortrait() {
        return isPortrait ||
                SettingManager.getInstance().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Sends up to two requests: reward info when bid is non-empty, user info when logged in;
     * results come back through showRewardPropInfo and showUserInfo.
     */
    public void getData() {
        if (!TextUtils.isEmpty(bid)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            ((RewardPropPresenter) mPresenter).getRewardPropInfo(maps);
        }
        if (UserInfoManager.getInstance().getLoginStatus()) {
            ((RewardPropPresenter) mPresenter).getUserInfo(AbsHashParams.getMap());
        }
    }

    public void updateView() {
        if (UserInfoManager.getInstance().getLoginStatus()) {
            String vipMoney = UserInfoManager.getInstance().getVipMoney();
            String giftMoney = UserInfoManager.getInstance().getGiftMoney();
            textMoney.setText(mContext.getString(R.string.text_my_money, String.valueOf(vipMoney), String.valueOf(giftMoney)));
            // Integer.valueOf throws NumberFormatException if a stored balance is null or not
            // numeric. Example: vip "30" and gift "20" give 50; a price of 100 shows the recharge
            // label, a price of 50 shows the reward label, because an equal amount counts as
            // enough.
            int money = Integer.valueOf(vipMoney) + Integer.valueOf(giftMoney);
            if (propPrice > money) {
                btnVipArea.setText(R.string.text_reward_btn_recharge);
                btnVipArea2.setText(R.string.text_reward_btn_recharge);
            } else {
                btnVipArea.setText(R.string.text_reward_btn);
                btnVipArea2.setText(R.string.text_reward_btn);
            }
        } else {
            textMoney.setText(R.string.text_my_money2);
            btnVipArea.setText(R.string.text_reward_btn2);
            btnVipArea2.setText(R.string.text_reward_btn2);
        }
        // Shows 0 when no reward data has arrived.
        textRewardMoney.setText(String.valueOf(rewardData != null ? rewardData.getRewardsMoney() : 0));
    }

    /**
     * Shared by the close area, the close button, the ranking button and both reward buttons.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_layout:
                case R.id.btn_close:
                    dismiss();
                    break;
                case R.id.btn_ranking:
                    if (isJumpRanking) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", bid);
                        mContext.baseStartActivity(RewardRankingActivity.class, bundle);
                    }
                    dismiss();
                    break;
                case R.id.btn_vip_area_2:
                case R.id.btn_vip_area:
                    if (UserInfoManager.getInstance().getLoginStatus()) {
                        // Uses the same sum and comparison as updateView, so the action matches
                        // the label the user saw.
                        final int money = Integer.valueOf(UserInfoManager.getInstance().getVipMoney()) + Integer.valueOf(UserInfoManager.getInstance().getGiftMoney());
                        if (propPrice > money) {
                            // Not enough balance: opens the pay page, dismisses the dialog, logs
                            // the recharge event and returns without sending a reward.
                            Intent intent = new Intent(mContext, WebH5Activity.class);
                            intent.setAction("pay");
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                            dismiss();
                            if (!TextUtils.isEmpty(fromPage)) {
                                Map<String, String> kv = new HashMap<>();
                                // The device id sent with the event is the MD5 of the MAC address,
                                // or of the literal "Android" when the MAC is null.
                                kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ?
                                        CartoonApplication.getsInstance().getMac() : "Android"));
                                TCAgent.onEvent(mContext, fromPage, "充值", kv);
                            }
                            return;
                        }
                        // Enough balance: sends bid and propPrice as rewardsMoney. On success the
                        // presenter calls showRewardProp. The event below is logged even when bid
                        // is empty and no request is sent.
                        if (!TextUtils.isEmpty(bid)) {
                            Map<String, String> maps = AbsHashParams.getMap();
                            maps.put("bid", String.valueOf(bid));
                            maps.put("rewardsMoney", String.valueOf(propPrice));
                            ((RewardPropPresenter) mPresenter).rewardProp(maps);
                        }
                        if (!TextUtils.isEmpty(fromPage)) {
                            Map<String, String> kv = new HashMap<>();
                            kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ?
                                    CartoonApplication.getsInstance().getMac() : "Android"));
                            TCAgent.onEvent(mContext, fromPage, "打赏大大", kv);
                        }
                    } else {
                        // Logged out: opens login with request code 19, which onActivityResult
                        // handles.
                        Intent mIntent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(mIntent, 19);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on. Code 19 re-renders from the stored login state and balances
        // without fetching them. Code 48 requests fresh user info.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 19:
                    updateView();
                    break;
                case 48:
                    ((RewardPropPresenter) mPresenter).getUserInfo(AbsHashParams.getMap());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * A null userInfo still re-renders using the balances already stored.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            UserInfoManager.getInstance().setVipMoney(userInfo.getVipMoney());
            UserInfoManager.getInstance().setGiftMoney(userInfo.getGiftMoney());
        }
        updateView();
    }

    /**
     * New data replaces the stored data, and the first item is preselected with its money as
     * propPrice. This resets any earlier selection. getItems() must be non-null. If the adapter is
     * null, the data is stored but the list is not updated.
     */
    @Override
    public void showRewardPropInfo(RewardData rewardData) {
        if (rewardData != null) {
            this.rewardData = rewardData;
            if (rewardDialogAdapter != null) {
                if (this.rewardData.getItems().size() > 0) {
                    this.rewardData.getItems().get(0).setSelected(true);
                    propPrice = this.rewardData.getItems().get(0).getMoney();
                }
                rewardDialogAdapter.addAllAndClear(this.rewardData.getItems());
            }
            updateView();
        }
    }

    /**
     * After a successful reward, posts "Reward_Refresh" on EventBus and fetches the reward info
     * and balances again.
     */
    @Override
    public void showRewardProp() {
        EventBus.getDefault().post(new MessageEvent("Reward_Refresh"));
        getData();
    }
}
