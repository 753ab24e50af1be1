/*
 * Shows the home recommendation page: a banner carousel, four navigation buttons and a stack of
 * RecommendView sections, all filled from one index request made through RecommendPresenter. A
 * pull-to-refresh calls onRefresh. It is started automatically after layout when the network is
 * up, and tapping the error text calls onRefresh directly. The presenter answers through
 * showIndex, and onCompleted ends the refresh. Scrolling fades the toolbar and drives the toolbar
 * buttons of RecommendFragment, which are also hidden while the refresh header is pulled. Page
 * start and end events go to TCAgent from setUserVisibleHint, onResume and onPause, gated by the
 * shared isVisibleToUser flag and by rootView.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.bean.BannerInfo;
import com.elneza.bikancartoon.bean.RecommendData;
import com.elneza.bikancartoon.bean.RecommendInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.CategoryWebViewActivity;
import com.elneza.bikancartoon.ui.activity.RecommendMoreListActivity;
import com.elneza.bikancartoon.ui.activity.SearchActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.contract.RecommendContract;
import com.elneza.bikancartoon.ui.listener.OnTwitterRefreshHeaderListener;
import com.elneza.bikancartoon.ui.presenter.RecommendPresenter;
import com.elneza.bikancartoon.ui.view.RecommendView;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.view.TranslucentScrollView;
import com.elneza.bikancartoon.view.imagecycle.ImageCycleView;
import com.elneza.bikancartoon.view.swipetoloadlayout.header.TwitterRefreshHeaderView;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends BaseFragment<RecommendPresenter> implements RecommendContract.View, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    TwitterRefreshHeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    TranslucentScrollView bookDetailScroll;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.recommend_layout)
    LinearLayout mRecommendLayout;
    @BindView(R.id.image_cycle_view)
    ImageCycleView mImageCycleView;
    @BindView(R.id.category_layout)
    View categoryLayout;
    @BindView(R.id.btn_category)
    View btnCategory;
    @BindView(R.id.btn_people)
    View btnPeople;
    @BindView(R.id.btn_new)
    View btnNew;
    @BindView(R.id.btn_vip)
    View btnVip;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * Starts true so onResume and onPause report page start and end even if setUserVisibleHint is
     * never called.
     */
    private boolean isVisibleToUser = true;

    /**
     * Mirrors the visibility hint into isVisibleToUser so onResume and onPause report only when
     * this page is the one shown, and reports the switch itself once the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView. Until rootView is set, no page event is sent, but
        // the flag still follows the hint.
        this.isVisibleToUser = isVisibleToUser;
        if (rootView != null) {
            if (isVisibleToUser) {

                TCAgent.onPageStart(getActivity(), "推荐-首页");
            } else {

                TCAgent.onPageEnd(getActivity(), "推荐-首页");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported on resume only while the hint says this page is showing; onPause
        // ends it under the same test, so starts and ends pair up.
        if (isVisibleToUser) {
            TCAgent.onPageStart(getActivity(), "推荐-首页");
        }
    }

    /**
     * Shared by the four navigation buttons. Each tap first builds the analytics map, whose
     * deviceid is the MD5 of the device MAC, or of the literal text "Android" when no MAC is
     * known. It then opens its target and sends a TCAgent event under the home navigation label.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, String> kv = new HashMap<String, String>();
            kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
            switch (v.getId()) {
                case R.id.btn_category:
                    // This button switches MainActivity's pager to index 2 instead of starting a
                    // new activity.
                    MainActivity.getInstance().setCurrentItem(2);
                    TCAgent.onEvent(getActivity(), "首页导航", "分类", kv);
                    break;
                case R.id.btn_people:
                    Bundle bundle = new Bundle();
                    // The button's own label, trimmed, becomes the title passed on; the cast
                    // requires the clicked view to be a TextView.
                    bundle.putString("category", ((TextView) v).getText().toString().trim());
                    // Inside this case the id test is true, so the page requested is the
                    // api/h5/hots path.
                    bundle.putString("category_url", "http://client.api.example/" + (v.getId() == R.id.btn_people ? "api/h5/hots" : "api/h5/collects"));
                    mContext.baseStartActivity(CategoryWebViewActivity.class, bundle);
                    TCAgent.onEvent(getActivity(), "首页导航", "人气榜", kv);
                    break;
                case R.id.btn_new:
                    Bundle newBundle = new Bundle();
                    newBundle.putString("category", ((TextView) v).getText().toString().trim());
                    // The new and VIP buttons open the same list screen and differ only in
                    // category_type: newOnline here, monthly below.
                    newBundle.putString("category_type", "newOnline");
                    mContext.baseStartActivity(RecommendMoreListActivity.class, newBundle);
                    TCAgent.onEvent(getActivity(), "首页导航", "新作榜", kv);
                    break;
                case R.id.btn_vip:
                    Bundle vipBundle = new Bundle();
                    vipBundle.putString("category", ((TextView) v).getText().toString().trim());
                    vipBundle.putString("category_type", "monthly");
                    mContext.baseStartActivity(RecommendMoreListActivity.class, vipBundle);
                    TCAgent.onEvent(getActivity(), "首页导航", "VIP", kv);
                    break;
                case R.id.btn_search:
                    mContext.baseStartActivity(SearchActivity.class);
                    break;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_page;
    }

    /**
     * Until showIndex reveals them, the toolbar, banner and category buttons start hidden, leaving
     * only the scroll content. The error view shows only when no network is available.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void configViews() {
        setStatusBarHeight();
        toolBarLl.setVisibility(View.GONE);
        mImageCycleView.setFocusable(true);
        mImageCycleView.requestFocus();
        mImageCycleView.setFocusableInTouchMode(true);
        mImageCycleView.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.GONE);
        bookDetailScroll.setTransView(toolBarLl, R.color.color_fde23d);
        bookDetailScroll.setTranslucentChangedListener(new TranslucentScrollView.TranslucentChangedListener() {
            @Override
            public void onTranslucentChanged(int transAlpha) {
                // Worked example: alpha 200 hides topLine because it is below 255, but passes true
                // to setToolBarBtnImage because it is at least 127. Alpha 100 passes false. Only
                // alpha 255 or more shows the line.
                if (transAlpha >= 255) {
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    topLine.setVisibility(View.GONE);
                }

                // Any alpha change ends a refresh that is still running.
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                RecommendFragment.newInstance().setToolBarBtnVisibility(View.VISIBLE);
                RecommendFragment.newInstance().setToolBarBtnImage(transAlpha >= 127, transAlpha);
            }
        });

        // While the refresh header is pulled, the RecommendFragment toolbar buttons are hidden,
        // and they return when the header resets.
        if (swipeRefreshHeader != null) {
            swipeRefreshHeader.setOnTwitterRefreshHeaderListener(new OnTwitterRefreshHeaderListener() {

                @Override
                public void onPrepare() {
                    RecommendFragment.newInstance().setToolBarBtnVisibility(View.GONE);
                }

                @Override
                public void onReset() {
                    RecommendFragment.newInstance().setToolBarBtnVisibility(View.VISIBLE);
                }
            });
        }
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        initPresenter(new RecommendPresenter(this));
        swipeToLoadLayout.setOnRefreshListener(this);
        // Posting defers the check until the view is attached. The automatic refresh starts only
        // with a network, otherwise the error view from configViews stays up. The null test covers
        // bindings cleared before the posted task runs.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if(NetworkUtils.isAvailable(mContext)){
                    if (swipeToLoadLayout != null) {
                        swipeToLoadLayout.setRefreshing(true);
                    }
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        btnCategory.setOnClickListener(onClickListener);
        btnPeople.setOnClickListener(onClickListener);
        btnNew.setOnClickListener(onClickListener);
        btnVip.setOnClickListener(onClickListener);
        TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(NetworkUtils.isAvailable(mContext)?View.GONE:View.VISIBLE);
                onRefresh();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleToUser) {
            TCAgent.onPageEnd(getActivity(), "推荐-首页");
        }
        // A refresh left running is stopped when the page is paused; onCompleted does the same
        // when a request ends.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * A null info is ignored. A non-empty url opens WebH5Activity with that url. For a pay banner
     * the intent action is monthly if the url contains that word and pay otherwise, and a free
     * banner gets no action. An empty url opens the book detail page for the banner's bid instead.
     * Either way a banner event is sent with the tapped position as its label.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            if (info != null) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    Intent intent = new Intent(getActivity(), WebH5Activity.class);
                    if (info.isPay()) {
                        if (info.getUrl().contains("monthly")) {
                            intent.setAction("monthly");
                        } else {
                            intent.setAction("pay");
                        }
                    }
                    intent.putExtra("url", info.getUrl());
                    startActivity(intent);
                } else {
                    jumpToBookDetail(info.getBid());
                }
                Map<String, String> kv = new HashMap<String, String>();
                kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                TCAgent.onEvent(getActivity(), "banner", String.valueOf(position), kv);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // The same placeholder image shows while loading and when loading fails.
            Glide.with(getActivity()).load(imageURL).placeholder(R.mipmap.zwt_big_icon).error(R.mipmap.zwt_big_icon).into(imageView);
        }

    };

    /**
     * Used by banner taps whose url is empty; the id travels under the BookId key.
     */
    public void jumpToBookDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("BookId", id);
        mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
    }

    @Override
    public void onRefresh() {
        // Each refresh asks for the whole index with the base parameter map; results come back
        // through showIndex and onCompleted.
        mPresenter.getIndex(AbsHashParams.getMap());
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
     * A null result changes nothing. The banner is filled and shown only when both the banner and
     * its item list are present; otherwise it keeps its previous state.
     */
    @Override
    public void showIndex(RecommendData recommend) {
        if (recommend != null) {
            if (recommend.getBanner() != null) {
                if (recommend.getBanner().getItems() != null) {
                    mImageCycleView.setImageResources(recommend.getBanner().getItems(), mAdCycleViewListener);
                    mImageCycleView.startImageCycle();
                    mImageCycleView.setVisibility(View.VISIBLE);
                }
            }

            if (recommend.getData() != null) {
                // Removes earlier RecommendView sections but keeps any other children. Removal
                // shifts later children left, so i steps back. With children [A, R1, R2], i=1
                // removes R1, i returns to 0 and then to 1, finds R2 and removes it, leaving [A].
                for (int i = 0; i < mRecommendLayout.getChildCount(); i++) {
                    View view = mRecommendLayout.getChildAt(i);
                    if (view instanceof RecommendView) {
                        mRecommendLayout.removeView(view);
                        i--;
                    }
                }
                List<RecommendInfo> recommendList = recommend.getData();
                // One RecommendView per entry, appended in list order after the kept children.
                for (int i = 0; i < recommendList.size(); i++) {
                    RecommendView recommendView = new RecommendView(mContext);
                    recommendView.setRecommendInfo(recommendList.get(i));
                    mRecommendLayout.addView(recommendView);
                }
            }
            // Reveals the views hidden in configViews even when banner or data were absent, and
            // clears the error view.
            toolBarLl.setVisibility(View.VISIBLE);
            bookDetailScroll.setVisibility(View.VISIBLE);
            categoryLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted() {
        // Contract callback that ends the refresh started by a pull or by initData.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * Stays null until onCreateView; while it is null, setUserVisibleHint sends no page events.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view returned by BaseFragment so setUserVisibleHint can tell whether the view
        // exists yet.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
