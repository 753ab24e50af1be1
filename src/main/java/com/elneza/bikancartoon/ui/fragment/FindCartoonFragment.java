/*
 * Runs the category-browsing screen: a three-column grid of categories inside a pull-to-refresh
 * layout, a row of search and ranking buttons, and an error view shown when the network is down.
 * Pulling to refresh and the error view's retry text both go through onRefresh to the presenter,
 * which fills the grid through showCategory and ends the refresh through onCompleted. Taps open
 * the search, category list, web page or ranking-list screens with a title and type in a Bundle,
 * and send an analytics event. Page-visit analytics are kept paired across hide/show changes and
 * resume/pause through the isHidden flag.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.bean.CategoryInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.activity.CategoryListActivity;
import com.elneza.bikancartoon.ui.activity.CategoryWebViewActivity;
import com.elneza.bikancartoon.ui.activity.RecommendMoreListActivity;
import com.elneza.bikancartoon.ui.activity.SearchActivity;
import com.elneza.bikancartoon.ui.adapter.CategoryListAdapter;
import com.elneza.bikancartoon.ui.contract.FindCartoonContract;
import com.elneza.bikancartoon.ui.presenter.FindCartoonPresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerGridDecoration;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找漫画
 */
public class FindCartoonFragment extends BaseFragment<FindCartoonPresenter> implements FindCartoonContract.View, View.OnClickListener, OnRefreshListener {

    /**
     * Held in a static field, so every caller of newInstance gets this same fragment object.
     */
    private static FindCartoonFragment instance;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ScrollView mScrollView;
    @BindView(R.id.recycler_view)
    MeasureRecyclerView myRecyclerview;
    @BindView(R.id.error_view)
    View errorView;

    private CategoryListAdapter categoryListAdapter;

    /**
     * Mirrors the last onHiddenChanged value, so onResume and onPause send page start and end only
     * while the fragment is shown and a hidden page is not counted twice.
     */
    private boolean isHidden;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static FindCartoonFragment newInstance() {
        if (instance == null) {
            instance = new FindCartoonFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find_cartoon;
    }

    @Override
    public void configViews() {
        setStatusBarHeight();

        // Three columns filled vertically; the divider is given the same span count so its layout
        // matches the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getSupportActivity(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        myRecyclerview.setLayoutManager(gridLayoutManager);
        categoryListAdapter = new CategoryListAdapter(getActivity());
        myRecyclerview.setAdapter(categoryListAdapter);

        DividerGridDecoration dividerGridDecoration = new DividerGridDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 2, true);
        dividerGridDecoration.setSpanCount(gridLayoutManager.getSpanCount());
        myRecyclerview.addItemDecoration(dividerGridDecoration);

        myRecyclerview.setHasFixedSize(true);
        myRecyclerview.setNestedScrollingEnabled(false);

        // Both lines read the network state: offline shows the error view and hides the
        // refreshable content, and online does the opposite.
        errorView.setVisibility(!NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);
        swipeToLoadLayout.setVisibility(!NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // onRefresh calls mPresenter, so the presenter created here must exist before any refresh
        // runs.
        initPresenter(new FindCartoonPresenter(this));
    }

    @Override
    public void bindEvent() {
        // All seven buttons share this fragment's onClick, which tells them apart by view id.
        parentView.findViewById(R.id.btn_search).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_people).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_update).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_finish).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_hot).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_free).setOnClickListener(this);
        parentView.findViewById(R.id.btn_ranking_vip).setOnClickListener(this);

        swipeToLoadLayout.setOnRefreshListener(this);
        // Runs later on the UI thread, after setup finishes. It is skipped when offline, and the
        // null check covers the field being cleared by unbind before the runnable runs.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext)) {
                    if (swipeToLoadLayout != null) {
                        swipeToLoadLayout.setRefreshing(true);
                    }
                }
            }
        });

        categoryListAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem may give null for the position, and then the tap does nothing.
                CategoryInfo categoryInfo = categoryListAdapter.getItem(position);
                if (categoryInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("category", categoryInfo.getClassName());
                    bundle.putInt("category_id", categoryInfo.getClassId());
                    mContext.baseStartActivity(CategoryListActivity.class, bundle);

                    Map<String, String> kv = new HashMap<String, String>();
                    // The device id is the MD5 of the MAC address, or of the literal Android when
                    // the application has no MAC.
                    kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                    TCAgent.onEvent(mContext, "分类", categoryInfo.getClassName(), kv);//自定义统计信息
                }
            }
        });

        TextView errorText = (TextView) errorView.findViewById(R.id.errorView_tv);
        errorText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the error view only if the network is back, but refreshes either way; the
                // content stays hidden until showCategory receives data.
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                onRefresh();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Page start and end are paired with show and hide here, while onResume and onPause cover
        // only the shown case.
        if (!hidden) {
            TCAgent.onPageStart(getActivity(), "找漫画");
            //重新显示时滚动回顶部
            if (mScrollView != null) {
                mScrollView.scrollTo(0, 0);
            }
        } else {
            TCAgent.onPageEnd(getActivity(), "找漫画");
        }
        isHidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            TCAgent.onPageStart(getActivity(), "找漫画");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden) {
            TCAgent.onPageEnd(getActivity(), "找漫画");
        }
        // Stops a running refresh indicator so it is not left spinning while paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                mContext.baseStartActivity(SearchActivity.class);
                break;
            case R.id.btn_ranking_people:
                Bundle bundle = new Bundle();
                // The web screen's title is the tapped button's own trimmed text.
                bundle.putString("category", ((TextView) v).getText().toString().trim());
                bundle.putString("category_url", "http://client.api.example/api/h5/hots");
                mContext.baseStartActivity(CategoryWebViewActivity.class, bundle);

                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    if (textView != null) {
                        Map<String, String> kv = new HashMap<String, String>();
                        kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                        TCAgent.onEvent(mContext, "分类", textView.getText().toString(), kv);//自定义统计信息
                    }
                }
                break;
            case R.id.btn_ranking_update:
            case R.id.btn_ranking_finish:
            case R.id.btn_ranking_hot:
            case R.id.btn_ranking_free:
            case R.id.btn_ranking_vip:
                // The type starts as over, which is also what the finish button keeps; each of the
                // other four maps to its own value, for example btn_ranking_free gives free.
                String type = "over";
                if (v.getId() == R.id.btn_ranking_finish) {
                    type = "over";
                } else if (v.getId() == R.id.btn_ranking_update) {
                    type = "newOnline";
                } else if (v.getId() == R.id.btn_ranking_vip) {
                    type = "monthly";
                } else if (v.getId() == R.id.btn_ranking_free) {
                    type = "free";
                } else if (v.getId() == R.id.btn_ranking_hot) {
                    type = "hot";
                }
                bundle = new Bundle();
                // The VIP button always gets the fixed title VIP; the other buttons use their
                // trimmed text.
                bundle.putString("category", v.getId() == R.id.btn_ranking_vip ? "VIP" : ((TextView) v).getText().toString().trim());
                bundle.putString("category_type", type);
                mContext.baseStartActivity(RecommendMoreListActivity.class, bundle);

                // The event logs the untrimmed button text under the same event name as grid taps.
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    if (textView != null) {
                        Map<String, String> kv = new HashMap<String, String>();
                        kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                        TCAgent.onEvent(mContext, "分类", textView.getText().toString(), kv);//自定义统计信息
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Asks the presenter for categories, using the base parameter map from AbsHashParams.
        mPresenter.getCategory(AbsHashParams.getMap());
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
    public void showCategory(List<CategoryInfo> data) {
        // A null list leaves the screen as it is; any non-null list, even an empty one, goes to
        // the adapter and swaps the error view for the content.
        if (data != null) {
            categoryListAdapter.addAllAndClear(data);
            errorView.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompleted() {
        // Acts only while a refresh is running, so a call with no refresh in progress changes
        // nothing.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }
}
