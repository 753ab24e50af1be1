/*
 * Shows one type of integration records as a paged list that grows by load-more only, since
 * pull-to-refresh is turned off. getData sends type, page and pageSize through
 * MyIntegrationPresenter. showMyIntegration replaces the list on page 1 and appends on later
 * pages, adds a no-more footer on the last page, and posts the bonus point total through EventBus
 * when it changes. pageIndex is shared state: refreshData and the error text reset it to 1,
 * onLoadMore advances it and onLoadFailed steps it back.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.IntegrationBean;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.adapter.IntegrationAdapter;
import com.elneza.bikancartoon.ui.contract.MyIntegrationContract;
import com.elneza.bikancartoon.ui.presenter.MyIntegrationPresenter;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IntegrationRecordFragment extends BaseFragment<MyIntegrationPresenter>
        implements MyIntegrationContract.View, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview mRecyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * Record type read from the arguments and sent as the type parameter; 0 when the argument is
     * absent.
     */
    private int type;
    private int pageSize = 20;
    /**
     * Page to request, starting at 1; pageTotal holds the page count from the last response.
     */
    private int pageIndex = 1;
    private int pageTotal;

    IntegrationAdapter integrationAdapter;

    private View mRootView;

    /**
     * Keeps type in the arguments so it survives fragment re-creation; configViews reads it back.
     */
    public static IntegrationRecordFragment newInstance(int type) {
        IntegrationRecordFragment fragment = new IntegrationRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_integration_record;
    }

    @Override
    public void configViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        integrationAdapter = new IntegrationAdapter(activity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(integrationAdapter);
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity,
                R.color.common_divider_narrow), 1, UIHelper.dip2px(activity, 15), UIHelper.dip2px(activity, 15)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSwipeToLoadLayout(swipeToLoadLayout);
        mRecyclerView.setErrorView(errorView);
        // This error text listener restarts from page 1, and bindEvent also sets one on the same
        // text. A view holds one click listener, so whichever is set last replaces the other.
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_integration_record);
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        initPresenter(new MyIntegrationPresenter(this));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Only load-more is used; the first page is requested at once rather than through the
        // refresh header.
        swipeToLoadLayout.setRefreshEnabled(false);
        refreshData();
    }

    @Override
    public void bindEvent() {
        TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                refreshData();
            }
        });
    }

    /**
     * Last bonus point total posted. It starts at 0, so the first response posts only if its total
     * is not 0.
     */
    private long currentScores;

    @Override
    public void showMyIntegration(IntegrationBean dataBean) {
        // Loading state ends before the data is handled, whether it is the first page or a later
        // one.
        onCompleted();
        if (dataBean != null) {
            if (dataBean.getItems() != null) {
                pageTotal = dataBean.getTotalPage();
                // Page 1, after a reset or on first load, replaces the list; later pages append.
                if (pageIndex <= 1) {
                    integrationAdapter.clearItems();
                }
                if (dataBean.getItems().size() > 0) {
                    integrationAdapter.addAllItem(dataBean.getItems());
                }
                // Footers are cleared and re-decided on every response. With pageIndex 3 and
                // totalPage 3, the footer is added and load-more disabled; with page 2 of 3,
                // load-more stays on. A totalPage of 0 also counts as the last page.
                integrationAdapter.removeFooters();
                if (pageIndex >= pageTotal) {
                    View footView = LayoutInflater.from(activity).inflate(R.layout.view_nomore_layout, swipeToLoadLayout, false);
                    integrationAdapter.addFootView(footView);
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                } else {
                    swipeToLoadLayout.setLoadMoreEnabled(true);
                }
                if (currentScores != dataBean.getBonusPoints()) {
                    currentScores = dataBean.getBonusPoints();
                    // The new total is posted with the Update_Bonus_Points tag.
                    EventBus.getDefault().post(new MessageEvent("Update_Bonus_Points", currentScores));
                }
            }
        }
        // Set after every response, including a null one.
        mRecyclerView.setEmptyView(emptyView);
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
    public void onLoadMore() {
        if (swipeToLoadLayout != null) {
            // Whatever the response, the load-more spinner is cleared after 5000 ms.
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 5000);
        }
        // The page advances before the request is sent, and goes back if the request fails.
        pageIndex++;
        getData();
    }

    @Override
    public void onLoadFailed() {
        // Never goes below page 1, so a failed first page leaves pageIndex at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    public void getData() {
        // Starts from the base parameters and adds the type and paging values.
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("type", String.valueOf(type));
        maps.put("page", String.valueOf(pageIndex));
        maps.put("pageSize", String.valueOf(pageSize));
        mPresenter.getMyIntegration(maps);
    }

    public void refreshData() {
        pageIndex = 1;
        getData();
    }

    /**
     * Clears both spinners; showMyIntegration calls this before handling data.
     */
    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once, so later calls return the same view with its list
        // contents intact.
        if (mRootView == null) {
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }
}
