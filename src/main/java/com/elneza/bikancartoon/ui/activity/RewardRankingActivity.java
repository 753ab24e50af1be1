/*
 * Shows a book's reward leaderboard: the first three entries go to a header view, the rest to a
 * paged recycler list, and a separate row shows the signed-in user's own rank. The book id from
 * the intent drives two presenter requests, one for ranking pages and one for reward prop info
 * that is passed on to the reward dialog. A pull-to-refresh resets pageIndex to 1 and load-more
 * raises it. The contract callbacks (showRewardRanking, onCompleted, onLoadFailed) stop the
 * spinners and merge each page into the header and adapter. EventBus messages sent after a login
 * or a reward start a fresh refresh; the activity registers in initData and unregisters in
 * onDestroy.
 */
package com.elneza.bikancartoon.ui.activity;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.RewardData;
import com.elneza.bikancartoon.bean.RewardRankingData;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.adapter.RewardRankingAdapter;
import com.elneza.bikancartoon.ui.contract.RewardRankingContract;
import com.elneza.bikancartoon.ui.fragment.RewardDialogFragment;
import com.elneza.bikancartoon.ui.presenter.RewardRankingPresenter;
import com.elneza.bikancartoon.ui.view.RewardRankingHeaderView;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;
import com.elneza.bikancartoon.view.recyclerview.decoration.DashlineItemDivider;
import com.elneza.bikancartoon.view.recyclerview.glide.GlideCircleTransform;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏榜单
 */

public class RewardRankingActivity extends BaseActivity<RewardRankingPresenter> implements RewardRankingContract.View , OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.btn_back)
    TextView btnBack;

    @BindView(R.id.btn_reward)
    TextView btnReward;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_target)
    ScrollView scrollView;

    @BindView(R.id.recycler_view)
    MeasureRecyclerView mRecyclerView;

    @BindView(R.id.user_ranking)
    View userRanking;

    @BindView(R.id.user_ranking_layout)
    View userRank;

    @BindView(R.id.reward_ranking_header)
    RewardRankingHeaderView rewardRankingHeaderView;

    RewardRankingAdapter rewardRankingAdapter;


    /**
     * Comes from the "BookId" extra; while it is null or empty, neither request is sent and the
     * reward button does nothing.
     */
    private String bid = null;

    /**
     * Latest ranking response; it stays null until the first page arrives, which keeps the user
     * row hidden.
     */
    private RewardRankingData rewardRankingData = null;

    /**
     * Handed to the reward dialog only when set; a null response leaves the previous value in
     * place.
     */
    private RewardData rewardData = null;

    /**
     * 1-based page sent as "page"; a value of 1 or less makes the next response replace the header
     * and list instead of appending.
     */
    private int pageIndex = 1;

    /**
     * Not sent with the request; a response with fewer items than this turns load-more off.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ranking);
    }

    @Override
    public void configViews() {
        rewardRankingAdapter = new RewardRankingAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DashlineItemDivider(mContext.getResources().getColor(R.color.color_341F11), UIHelper.dip2px(mContext,15), UIHelper.dip2px(mContext,15)));
        mRecyclerView.setAdapter(rewardRankingAdapter);
        mRecyclerView.setHasFixedSize(true);
        // With no network the whole list area is hidden; any ranking response with an item list
        // makes it visible again.
        swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);

        // rewardRankingData is still null at this point, so this call only hides the user row.
        updateUserRankingView();
    }


    @Override
    public void initData() {
        // getRewardData below and the refresh callbacks go through mPresenter, so it must be set
        // first.
        initPresenter(new RewardRankingPresenter(this));
        EventBus.getDefault().register(this);

        bid = getIntent().hasExtra("BookId") ? getIntent().getStringExtra("BookId") : null;

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The first ranking page is requested through this delayed setRefreshing(true), which
        // makes the layout call onRefresh; the null check guards against the field having been
        // cleared by unbind within the 100 ms.
        swipeToLoadLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        }, 100);

        // Prop info is fetched once here, apart from the ranking pages.
        getRewardData();
    }

    @RequiresApi(api = 23)
    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnReward.setOnClickListener(onClickListener);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back: {
                    RewardRankingActivity.this.finish();
                    break;
                }
                case R.id.btn_reward: {
                    // With no book id, a tap on the reward button does nothing.
                    if (!TextUtils.isEmpty(bid)) {
                        RewardDialogFragment dialogFragment = new RewardDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("BookTitle", "打赏");
                        args.putString("BookId", String.valueOf(bid));
                        args.putBoolean("JumpRanking", false);
                        args.putBoolean("RewardDialog",true);
                        // Before the prop info response arrives, the dialog is opened without
                        // "RewardPropData".
                        if (rewardData != null) {
                            args.putParcelable("RewardPropData", rewardData);
                        }
                        dialogFragment.setArguments(args);
                        dialogFragment.show(getSupportFragmentManager(), "");
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops both indicators so none is left spinning across a pause; the request in flight is
        // not cancelled here.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Either message restarts from page 1 through the refresh spinner, the same as a pull;
        // with POSTING this runs on the thread that posted the event.
        if(messageEvent.getMessage().equals("LoginRefresh") | messageEvent.getMessage().equals("Reward_Refresh")) {
            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    public void updateUserRankingView() {
        // Hidden first, so a logged-out user or missing data leaves the row gone.
        userRanking.setVisibility(View.GONE);
        if (!UserInfoManager.getInstance().getLoginStatus() || rewardRankingData == null)
            return;

        // Only a rank under 100 with a positive reward amount is shown as it is; for example rank
        // "42" with money "15" shows "42", while rank "7" with money "0" shows "100+".
        int ranking = 100;
        if (Integer.valueOf(rewardRankingData.getCurrentUserRank()) < 100 && Integer.valueOf(rewardRankingData.getCurrentUserRewardsMoney()) > 0) {
            ranking = Integer.valueOf(rewardRankingData.getCurrentUserRank());
        }
        TextView textRank = userRank.findViewById(R.id.text_rank);
        textRank.setText(ranking >= 100 ? String.valueOf(ranking) + "+" : String.valueOf(ranking));

        ImageView ivHead = userRank.findViewById(R.id.iv_head);
        Glide.with(mContext)
                .load(rewardRankingData.getCurrentUserAvatar())
                .placeholder(R.mipmap.lc_default_head_avatar)
                .transform(new GlideCircleTransform(mContext))
                .into(ivHead);

        TextView textName = userRank.findViewById(R.id.text_name);
        textName.setText(rewardRankingData.getCurrentUserName());

        TextView textMoney = userRank.findViewById(R.id.text_money);
        textMoney.setText(rewardRankingData.getCurrentUserRewardsMoney());

        ImageView tvYear = userRank.findViewById(R.id.tvYear);
        // The year badge and the monthly icon exclude each other: the monthly icon shows only when
        // the year value is 0 or less.
        tvYear.setVisibility(rewardRankingData.getCurrentUserIsYear() > 0 ? View.VISIBLE : View.GONE);

        ImageView ivVip = userRank.findViewById(R.id.iv_vip);
        ivVip.setVisibility((rewardRankingData.getCurrentUserIsYear() <= 0 && rewardRankingData.isCurrentUserIsMonthly())  ? View.VISIBLE : View.GONE);

        ImageView ivLevel = userRank.findViewById(R.id.iv_level);
        int level = Integer.valueOf(rewardRankingData.getCurrentUserLevel());
        // Level 3 or more, level 2, and anything lower each get their own icon; for example level
        // 5 takes the first icon.
        ivLevel.setImageResource(level >= 3 ? R.mipmap.icon_sjxqpl_bnl : (level >= 2 ? R.mipmap.icon_sjxqpl_bjl : R.mipmap.icon_sjxqpl_byl));

        // The row is shown only after every field has been filled.
        userRanking.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes showRewardRanking clear and rebuild the header and list.
        pageIndex = 1;
        getRewardRanking();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request; onLoadFailed moves it back if the request
        // fails.
        pageIndex++;
        getRewardRanking();
    }

    /**
     * 获取打赏榜
     */
    public void getRewardRanking() {
        // Adds the book id, the current page and a fixed sort key to the base parameter map from
        // AbsHashParams.
        if (!TextUtils.isEmpty(bid)) {
            Map<String ,String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            maps.put("page", String.valueOf(pageIndex));
            maps.put("orderby", "vipMoney");
            mPresenter.rewardRanking(maps);
        }
    }

    /**
     * 获取打赏道具信息
     */
    public void getRewardData() {
        // Uses the same base map with only the book id.
        if (!TextUtils.isEmpty(bid)) {
            Map<String ,String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            mPresenter.getRewardPropInfo(maps);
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
    public void showRewardRanking(RewardRankingData data) {
        // Spinners stop first, so even a null response ends the loading state.
        onCompleted();
        if (data != null) {
            rewardRankingData = data;
            updateUserRankingView();
            if (data.getItems() != null){
                if (data.getItems().size() > 0) {
                    // For a first page of 20 items, 3 go to the header and 17 to the list; with 2
                    // items both go to the header and the list stays empty. An empty first page
                    // skips this and leaves the previous entries in place.
                    if (pageIndex <= 1) {
                        rewardRankingAdapter.clearItems();

                        // 前三名显示在头部，其余进入列表
                        rewardRankingHeaderView.setRewardRankingInfoList(data.getItems().size() > 3 ? data.getItems().subList(0, 3) : data.getItems());

                        if(data.getItems().size() > 3) {
                            rewardRankingAdapter.addAllItem(data.getItems().subList(3, data.getItems().size()));
                        }
                    } else {
                        rewardRankingAdapter.addAllItem(data.getItems());
                    }
                }
                // A full page keeps load-more on: 20 items leaves it enabled, 12 turns it off.
                swipeToLoadLayout.setLoadMoreEnabled(data.getItems().size() >= pageSize);
                // Undoes the hiding done in configViews when there was no network.
                swipeToLoadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showRewardPropInfo(RewardData rewardDatas) {
        if (rewardDatas != null) {
            rewardData = rewardDatas;
        }
    }

    @Override
    public void onCompleted() {
        // Shared by the success path and onPause logic; it clears whichever indicator is active.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load-more page is asked for again by the next load-more.
        if (pageIndex > 1) {
            pageIndex--;
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
