/*
 * Shows a paged list of recommended items with pull-to-refresh and load-more, and reports page
 * views and item taps through TCAgent. onRefresh resets pageIndex to 1 and onLoadMore advances it;
 * both then call getRecommend, and the presenter answers through showRecommend or onLoadFailed.
 * pageIndex is the state they share: showRecommend uses it to decide whether to clear the list and
 * whether more pages remain, and onLoadFailed steps it back. Page start and end events follow both
 * the visibility hint and the resume/pause cycle, and the isVisibleToUser flag gates both.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.bean.ChoiceBook;
import com.elneza.bikancartoon.bean.ChoiceBookInfo;
import com.elneza.bikancartoon.bean.CollectBook;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.CollectionsManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.adapter.ChoiceAdapter;
import com.elneza.bikancartoon.ui.contract.ChoiceContract;
import com.elneza.bikancartoon.ui.presenter.ChoicePresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class ChoiceFragment extends BaseFragment<ChoicePresenter> implements ChoiceContract.View,
        OnRefreshListener,OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview mRecyclerView;
    @BindView(R.id.error_view)
    View errorView;
    ChoiceAdapter choiceAdapter;

    private View rootView;

    /**
     * Number of items asked for per page.
     */
    private int pageSize = 20;
    /**
     * One-based number of the page last requested; 1 means a full refresh.
     */
    private int pageIndex = 1;
    /**
     * Starts as true, so a fragment that never gets a visibility hint still reports in onResume
     * and onPause.
     */
    private  boolean isVisibleToUser = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView, rootView is null. Early hints then send no page event, but
        // isVisibleToUser still follows them.
        this.isVisibleToUser = isVisibleToUser;
        if (rootView != null) {
            if (isVisibleToUser) {
                //相当于Fragment的onResume
                TCAgent.onPageStart(getActivity(), "推荐-精选");
            } else {
                //相当于Fragment的onPause
                TCAgent.onPageEnd(getActivity(), "推荐-精选");
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only reports when the hint says the fragment is visible, so a hidden page does not start
        // when its host resumes.
        if (isVisibleToUser) {
            TCAgent.onPageStart(getActivity(), "推荐-精选");
        }
    }

    public ChoiceFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_choice;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void configViews() {
        setStatusBarHeight();
        choiceAdapter = new ChoiceAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(choiceAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Without a network at start, the error view is shown in place of the list; the two
        // visibilities set here are always opposite.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext)?View.GONE:View.VISIBLE);
        swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext)?View.VISIBLE:View.GONE);
    }

    @Override
    public void initData() {
        initPresenter(new ChoicePresenter(this));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posted to the layout's queue, and it only turns on the refresh indicator when the
        // network is up; initData calls no presenter method itself.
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
    }

    @Override
    public void bindEvent() {
        // Retry: hides the error view if the network is back and reloads from page 1.
        TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(NetworkUtils.isAvailable(mContext)?View.GONE:View.VISIBLE);
                onRefresh();
            }
        });
        choiceAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                ChoiceBookInfo bookInfo = choiceAdapter.getItem(position);
                if(bookInfo != null) {
                    // An item with a URL opens in WebH5Activity. A paid item gets the action
                    // "monthly" when its URL contains "monthly" and "pay" otherwise; an unpaid
                    // item gets no action.
                    if (!TextUtils.isEmpty(bookInfo.getUrl())) {
                        Intent intent = new Intent(getActivity(), WebH5Activity.class);
                        intent.putExtra("url",bookInfo.getUrl());
                        if(bookInfo.isPay()){
                            if(bookInfo.getUrl().contains("monthly")){
                                intent.setAction("monthly");
                            }else {
                                intent.setAction("pay");
                            }
                        }
                        startActivity(intent);

                    } else {
                        // An item without a URL needs both bid and cid, or nothing opens; the
                        // analytics event below is still sent either way.
                        if(!TextUtils.isEmpty(bookInfo.getBid()) && !TextUtils.isEmpty(bookInfo.getCid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BookId", bookInfo.getBid());
                            // A chapter id is passed only for logged-out users: the cid of the
                            // locally saved reading record for the book if there is one, else the
                            // item's cid. Logged-in users get only the book id.
                            if(!UserInfoManager.getInstance().getLoginStatus()){
                                CollectBook collectBook = CollectionsManager.getInstance().isCollected(bookInfo.getBid(), "read_record_list");
                                bundle.putString("BookCid",collectBook != null? collectBook.getCid() : bookInfo.getCid());
                            }
                            mContext.baseStartActivity(ReadActivity.class, bundle);
                        }
                    }
                    Map<String, String> kv = new HashMap<>();
                    // The device id is the MD5 of the MAC address, or of the fixed text "Android"
                    // when getMac returns null.
                    kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                    kv.put("bid", bookInfo.getBid());
                    kv.put("cid", bookInfo.getCid());
                    kv.put("url", bookInfo.getUrl());
                    // Sent for every non-null tapped item, whatever it opened.
                    TCAgent.onEvent(getActivity(),"精选页",bookInfo.getTitle(),kv);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleToUser) {
            TCAgent.onPageEnd(getActivity(), "推荐-精选");
        }
        // Stops a refresh that is still running when the fragment pauses.
        if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    public void getRecommend() {
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("page", String.valueOf(pageIndex));
        maps.put("pageSize", String.valueOf(pageSize));
        mPresenter.getRecommend(maps);
    }

    @Override
    public void onRefresh() {
        if (swipeToLoadLayout != null) {
            // Ends the spinner after 5000 ms even if no answer comes; onCompleted ends it sooner
            // when a result arrives.
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }, 5000);
        }
        // Reset before the request so showRecommend sees page 1 and clears the list.
        pageIndex = 1;
        getRecommend();
    }

    @Override
    public void onLoadMore() {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 5000);
        }
        // Raised before the request, e.g. from 1 to 2; if page 2 fails, onLoadFailed puts it back
        // to 1, so the next load-more asks for page 2 again.
        pageIndex += 1;
        getRecommend();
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
    public void showRecommend(ChoiceBook data) {
        // Stops both indicators before the list changes.
        onCompleted();
        if (data != null && data.getItems() != null) {
            // Page 1 replaces the list; later pages are appended.
            if (pageIndex <= 1) {
                choiceAdapter.clearItems();
            }
            if (data.getItems().size() > 0) {
                choiceAdapter.addAllItem(data.getItems());
            }
            // Load-more stays on only while pages remain: with a totalPage of 3, pages 1 and 2
            // keep it on and page 3 turns it off.
            swipeToLoadLayout.setLoadMoreEnabled(data.getTotalPage() > pageIndex);
            if(data.getTotalPage() <= pageIndex) {
                // On the last page an extra ChoiceBookInfo(1) is added through insertItem; the
                // next page-1 refresh clears it along with the rest.
                choiceAdapter.insertItem(new ChoiceBookInfo(1));
            }
        }
        swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext)?View.VISIBLE:View.GONE);
        // The error view shows whenever the adapter ends up empty, including when data or its
        // items are null.
        errorView.setVisibility(choiceAdapter.getCount() > 0?View.GONE:View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        // Clears whichever of the two indicators is active.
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so setUserVisibleHint can tell whether the view has been created yet.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
