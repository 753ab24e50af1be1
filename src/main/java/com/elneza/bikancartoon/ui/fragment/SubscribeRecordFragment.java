package com.elneza.bikancartoon.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.bean.UserRecord;
import com.elneza.bikancartoon.bean.UserRecordBean;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.adapter.SubscribeRecordAdapter;
import com.elneza.bikancartoon.ui.contract.UserRecordContract;
import com.elneza.bikancartoon.ui.presenter.UserRecordPresenter;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * Paged list of subscription records, with 1-based pages of 20 records each. Further pages load
 * through SwipeToLoadLayout's load-more.
 */
public class SubscribeRecordFragment extends BaseFragment<UserRecordPresenter> implements
        View.OnClickListener, UserRecordContract.View, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview swipeTarget;
    @BindView(R.id.pay_record_rl)
    RelativeLayout payRecordRl;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    private SubscribeRecordAdapter subscribeRecordAdapter;
    private int total;
    private int pageIndex;
    private Map<String, String> map;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subscribe_record;
    }

    /**
     * Any activity result, whatever its code, reloads the list from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        initData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));
        subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity());
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(),
                R.color.common_divider_narrow), 1, UIHelper.dip2px(getActivity(), 15.0F), UIHelper.dip2px(getActivity(), 15.0F)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_sub_record);
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view restarts at the first page.
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    @Override
    public void initData() {
        pageIndex = 1;
        getData(pageIndex);
    }

    private void getData(int pageIndex) {
        // Each request builds a new parameter map, so a later page never carries stale values.
        map = AbsHashParams.getMap();
        map.put("pageSize", "20");
        map.put("page", String.valueOf(pageIndex));
        mPresenter.getSubRecord(map);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        if (subscribeRecordAdapter != null) {
            subscribeRecordAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (subscribeRecordAdapter != null) {
                        UserRecord userRecord = subscribeRecordAdapter.getItem(position);
                        if (userRecord != null && !TextUtils.isEmpty(userRecord.getBid())) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("BookId", userRecord.getBid());
                            mContext.baseStartActivity(BookDetailActivity.class, mBundle, false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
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
    public <T> void onSuccess(T response, int type) {
        // The load-more spinner stops on every response, first page or not.
        swipeToLoadLayout.setLoadingMore(false);
        UserRecordBean entity = (UserRecordBean) response;
        total = entity.getTotalPage();
        List<UserRecord> userRecordList = entity.getItems();
        // Page 1 replaces the list. The header row payRecordRl is hidden when the first page is
        // empty.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clearItems();
            if (userRecordList == null || userRecordList.size() == 0) {
                payRecordRl.setVisibility(View.GONE);
            } else {
                payRecordRl.setVisibility(View.VISIBLE);
            }
        }
        // On or past the last page, the "no more" footer is added and load-more disabled; this
        // also applies when total is 0. With total 3, pages 1 and 2 keep load-more on and page 3
        // turns it off.
        subscribeRecordAdapter.removeFooters();
        if (pageIndex >= total) {
            View footView = LayoutInflater.from(getActivity()).inflate(R.layout.view_nomore_layout, swipeTarget, false);
            subscribeRecordAdapter.addFootView(footView);
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
        subscribeRecordAdapter.insertItems(userRecordList);
        // The empty view is attached only after items are inserted.
        swipeTarget.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is incremented before the request, so onSuccess compares the page just
        // requested against total.
        if (pageIndex < total) {
            getData(++pageIndex);
        } else {
            ToastUtils.showSingleToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears a running load-more spinner when paused so it is not left spinning on return.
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
