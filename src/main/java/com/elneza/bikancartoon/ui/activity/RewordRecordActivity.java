/*
 * Shows the user's reward record as a paged list, with the account balance from the "vipMoney" and
 * "giftMoney" extras drawn in two colours above it. Each request goes through
 * UserRecordPresenter.getRewardRecord with a page number and a page size of 20. onSuccess stores
 * the total page count, fills or appends to the adapter, and adds a "no more" footer on the last
 * page. onLoadMore asks for the next page only while pageIndex is below that total, onLoadFailed
 * steps the page back, and a tap on the error text starts again from page 1.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.UserRecord;
import com.elneza.bikancartoon.bean.UserRecordBean;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.adapter.RewordRecordAdapter;
import com.elneza.bikancartoon.ui.contract.UserRecordContract;
import com.elneza.bikancartoon.ui.presenter.UserRecordPresenter;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.TitleLayout;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * 打赏记录
 */

public class RewordRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View , View.OnClickListener , OnLoadMoreListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    @BindView(R.id.swipe_target)
    MyRecyclerview swipeTarget;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.account_money_tv)
    TextView accountMoneyTv;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.error_view)
    View errorView;

    @BindView(R.id.pay_record_rl)
    RelativeLayout payRecordRl;

    private RewordRecordAdapter rewordRecordAdapter;

    /**
     * Rebuilt from AbsHashParams for each request.
     */
    private Map<String ,String > map;
    /**
     * 1-based page of the latest request; it stays 0 until initData sets it to 1.
     */
    private int  pageIndex;

    /**
     * Total page count from the latest response; while it is 0, onLoadMore sends nothing.
     */
    private int total ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reword_record);
        // Assigns the @BindView fields against the layout just set.
        ButterKnife.bind(this);
    }


    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_reward_record);
        // initData sends its request through this presenter, so it must be set by then.
        initPresenter(new UserRecordPresenter(this));
        rewordRecordAdapter = new RewordRecordAdapter(this);
        swipeTarget.setAdapter(rewordRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this,R.color.common_divider_narrow), 1, UIHelper.dip2px(this,15), UIHelper.dip2px(this,15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_reword_record);
        // Retries from page 1 with a fresh parameter map, the same request initData sends.
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map = AbsHashParams.getMap();
                pageIndex = 1;
                map.put("pageSize", "20");
                map.put("page", String.valueOf(pageIndex));
                mPresenter.getRewardRecord(map);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String vipMoney = intent.getStringExtra("vipMoney");
            String giftMoney = intent.getStringExtra("giftMoney");
            // The balance line is set only when both amounts are present; otherwise the view keeps
            // its layout text.
            if (!TextUtils.isEmpty(vipMoney)&&!TextUtils.isEmpty(giftMoney)) {
                String firstSpan = vipMoney+" "+getString(R.string.text_luochen_money)+" + ";
                String endSpan = giftMoney+" "+getString(R.string.text_read_money1);
                String moneyText = firstSpan+endSpan;
                // For vipMoney "120", red covers indexes 0 to 2; grey runs from there to the end
                // of firstSpan ("120 ", the label, " + "); the gift digits are red and the rest is
                // grey.
                SpannableString spanString = new SpannableString(moneyText);
                ForegroundColorSpan span1 =new ForegroundColorSpan(Color.parseColor("#F4534B"));
                spanString.setSpan(span1, 0, vipMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span1 =new ForegroundColorSpan(Color.parseColor("#666666"));
                spanString.setSpan(span1, vipMoney.length(), firstSpan.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span1 =new ForegroundColorSpan(Color.parseColor("#F4534B"));
                spanString.setSpan(span1, firstSpan.length(), firstSpan.length()+giftMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span1 =new ForegroundColorSpan(Color.parseColor("#666666"));
                spanString.setSpan(span1, firstSpan.length()+giftMoney.length(), moneyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                accountMoneyTv.setText(spanString);
            }
        }
        // First page; later pages come only from onLoadMore.
        map = AbsHashParams.getMap();
        pageIndex = 1;
        map.put("pageSize", "20");
        map.put("page", String.valueOf(pageIndex));
        mPresenter.getRewardRecord(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            default:
                break;
        }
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
    public <T> void onSuccess(T t, int type ) {
        // Ends the load-more spinner before the page is merged.
        swipeToLoadLayout.setLoadingMore(false);
        UserRecordBean entity = (UserRecordBean) t;
        total = entity.getTotalPage();
        List<UserRecord> userRecordList = entity.getItems();
        // Only page 1 clears the list and decides whether the record header shows; an empty first
        // page hides it.
        if (pageIndex ==1) {
            rewordRecordAdapter.clearItems();
            if (userRecordList==null||userRecordList.size()==0){
                payRecordRl.setVisibility(View.GONE);
            } else {
                payRecordRl.setVisibility(View.VISIBLE);
            }
        }
        // Footers are removed before the check, so at most one "no more" footer is attached.
        rewordRecordAdapter.removeFooters();
        // With total 3, pages 1 and 2 keep load-more on and page 3 adds the footer; a total of 0
        // also counts as the last page.
        if (pageIndex >= total) {
            View footView = LayoutInflater.from(this).inflate(R.layout.view_nomore_layout, swipeTarget, false);
            rewordRecordAdapter.addFootView(footView);
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
        // Items are appended after any clearing, so page 1 replaces the list and later pages
        // extend it.
        rewordRecordAdapter.insertItems(userRecordList);
        swipeTarget.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and onLoadFailed lowers it again if the request
        // fails.
        if (pageIndex < total) {
            map = AbsHashParams.getMap();
            map.put("pageSize", "20");
            map.put("page", String.valueOf(++pageIndex));
            mPresenter.getRewardRecord(map);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed page is asked for again by the next load-more.
        swipeToLoadLayout.setLoadingMore(false);
        // Page 1 is never lowered, so a retry still asks for the first page.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only load-more is used on this screen, so only that indicator is cleared on pause.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
