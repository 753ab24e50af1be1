/*
 * Shows the user's payment records in a list loaded twenty per page, with an optional coloured
 * balance line built from the vipMoney and giftMoney extras. initData requests page 1 through the
 * presenter that configViews creates, so configViews has to run first. onLoadMore asks for the
 * next page while pages remain, and onSuccess appends each page, tracks the total page count, and
 * switches load-more off with a footer once the last page is in. pageIndex is shared by every
 * request path: the error-view retry resets it to 1, onLoadMore increments it before sending, and
 * onLoadFailed steps it back.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.elneza.bikancartoon.ui.adapter.PayRecordAdapter;
import com.elneza.bikancartoon.ui.contract.UserRecordContract;
import com.elneza.bikancartoon.ui.presenter.UserRecordPresenter;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.TitleLayout;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class PayRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, View.OnClickListener, OnLoadMoreListener {


    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.pay_record_rl)
    RelativeLayout payRecordRl;
    /**
     * 1-based number of the page most recently requested; onSuccess reads it to decide whether to
     * clear the list and whether more pages remain.
     */
    private int pageIndex;

    private PayRecordAdapter payRecordAdapter;
    /**
     * Request parameters, fetched again from AbsHashParams before each request and filled with
     * page and pageSize.
     */
    private Map<String, String> map;

    /**
     * Total page count from the latest response; it is 0 until the first success, so onLoadMore
     * sends nothing before then.
     */
    private int total;
    @BindView(R.id.account_money_tv)
    TextView accountMoneyTv;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_pay_record);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_pay_record);
        // Creates mPresenter, which initData, the retry listener and onLoadMore all call.
        initPresenter(new UserRecordPresenter(this));
        payRecordAdapter = new PayRecordAdapter(this);
        swipeTarget.setAdapter(payRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = ((TextView) emptyView.findViewById(R.id.empty_tv));
        TextView errorTv = ((TextView) errorView.findViewById(R.id.errorView_tv));
        emptyTv.setText(R.string.none_pay_record);
        // Retry from the error view starts over at page 1 with the same twenty-item page size as
        // initData.
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map = AbsHashParams.getMap();
                pageIndex = 1;

                map.put("pageSize", "20");
                map.put("page", String.valueOf(pageIndex));
                mPresenter.getPayRecord(map);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String vipMoney = intent.getStringExtra("vipMoney");
            String giftMoney = intent.getStringExtra("giftMoney");
            // The balance line is built only when both extras are non-empty, and
            // PersonAccountActivity leaves them out before its user info has loaded; otherwise
            // accountMoneyTv keeps its layout text.
            if (!TextUtils.isEmpty(vipMoney) && !TextUtils.isEmpty(giftMoney)) {
                String money = vipMoney + " " + getString(R.string.text_luochen_money) + " + ";
                String giftText = giftMoney + " " + getString(R.string.text_read_money1);
                String text = money + giftText;
                SpannableString spanString = new SpannableString(text);
                // Span offsets follow the concatenation order. With vipMoney "12" and giftMoney "5":
                // [0,2) is red, [2, money.length()) is grey, [money.length(), money.length()+1) is
                // red, and the rest to text.length() is grey.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4534B")), 0, vipMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), vipMoney.length(), money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4534B")), money.length(), (money + giftMoney).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), (money + giftMoney).length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                accountMoneyTv.setText(spanString);
            }
        }
        map = AbsHashParams.getMap();
        pageIndex = 1;
        map.put("pageSize", "20");
        map.put("page", String.valueOf(pageIndex));
        mPresenter.getPayRecord(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int type) {
        // Stops the load-more spinner on every response, the first page included.
        swipeToLoadLayout.setLoadingMore(false);
        // The cast assumes the presenter passes a UserRecordBean; the type argument is not
        // checked.
        UserRecordBean entity = (UserRecordBean) t;

        total = entity.getTotalPage();
        List<UserRecord> userRecordList = entity.getItems();
        // A first page replaces the list, so a retry or the initial load does not duplicate rows;
        // payRecordRl is hidden when that page has no records.
        if (pageIndex == 1) {
            payRecordAdapter.clearItems();
            if (userRecordList == null || userRecordList.size() == 0) {
                payRecordRl.setVisibility(View.GONE);
            } else {
                payRecordRl.setVisibility(View.VISIBLE);
            }
        }
        // Footers are cleared for each page, so at most one no-more footer is attached.
        payRecordAdapter.removeFooters();
        // With total 3, pages 1 and 2 leave load-more enabled, while page 3 adds the footer and
        // disables it; a total of 0 or 1 ends paging after the first response.
        if (pageIndex >= total) {
            View footView = LayoutInflater.from(this).inflate(R.layout.view_nomore_layout, swipeTarget, false);
            payRecordAdapter.addFootView(footView);
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
        payRecordAdapter.insertItems(userRecordList);
        swipeTarget.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMore() {
        // Blocks requests past the last page; pageIndex is incremented before it is written into
        // the map, so page 2 follows page 1.
        if (pageIndex < total) {
            map = AbsHashParams.getMap();

            map.put("pageSize", "20");
            map.put("page", String.valueOf(++pageIndex));
            mPresenter.getPayRecord(map);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed page is asked for again by the next load-more.
        swipeToLoadLayout.setLoadingMore(false);
        // Keeps pageIndex at 1 or above; the error-view retry sets page 1 on its own.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any load-more spinner, while pageIndex is left as it is.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
