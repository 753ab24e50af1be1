/*
 * Shows a paged list of user records fetched through UserRecordPresenter.getWorkRecord, with an
 * empty view, an error view that retries, and load-more paging through SwipeToLoadLayout.
 * pageIndex and total are the shared paging state: initData, the retry click and onActivityResult
 * reset to page 1, onLoadMore advances it, onLoadFailed rolls it back, and onSuccess compares it
 * with the total page count to decide whether more pages exist. Tapping a record that has a book
 * id opens BookDetailActivity.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

public class WorksRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {
    @BindView(R.id.list_name_tv)
    TextView listNameTv;
    @BindView(R.id.swipe_target)
    MyRecyclerview swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.pay_record_rl)
    RelativeLayout payRecordRl;
    Unbinder unbinder;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * Page most recently requested, starting at 1; onSuccess treats page 1 as a reload that
     * replaces the whole list.
     */
    private int pageIndex;
    /**
     * Parameters of the latest request, rebuilt on every getData call.
     */
    private Map<String, String> map;
    private SubscribeRecordAdapter subscribeRecordAdapter;
    /**
     * Total page count from the last successful response; it is zero until the first response
     * arrives, so onLoadMore refuses to page before then.
     */
    private int total;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subscribe_record;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result delivered to this fragment reloads the list from page 1, whatever the request
        // or result code.
        initData();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        // The presenter must exist before any request, because getData calls mPresenter directly.
        initPresenter(new UserRecordPresenter(this));
        listNameTv.setText("打赏明细");

        subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity(), "works");
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider colour comes from resources, and both inset arguments are 15dp converted to
        // pixels for the current screen.
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow), 1, UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_sub_record);
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying restarts at page 1, so onSuccess clears whatever rows were shown before
                // the error.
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

    /**
     * The parameter shadows the field, and every caller passes the field's value, so the requested
     * page and pageIndex agree. A fresh map from AbsHashParams.getMap gets the page number as a
     * string, e.g. page 2 is sent as "2".
     */
    private void getData(int pageIndex) {
        map = AbsHashParams.getMap();
        map.put("page", String.valueOf(pageIndex));
        mPresenter.getWorkRecord(map);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // If the adapter has not been created yet, no item click listener is attached at all.
        if (subscribeRecordAdapter != null) {
            subscribeRecordAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (subscribeRecordAdapter != null) {
                        UserRecord userRecord = subscribeRecordAdapter.getItem(position);
                        // Records without a book id are ignored; otherwise the id is passed under
                        // the "BookId" key to BookDetailActivity.
                        if (userRecord != null && !TextUtils.isEmpty(userRecord.getBid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BookId", userRecord.getBid());
                            mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                        }
                    }
                }
            });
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
    public <T> void onSuccess(T t, int type) {
        // The load-more indicator is stopped first, whatever page arrived; the type argument is
        // ignored and the result is always cast to UserRecordBean.
        swipeToLoadLayout.setLoadingMore(false);

        UserRecordBean entity = (UserRecordBean) t;
        total = entity.getTotalPage();
        List<UserRecord> userRecordList = entity.getItems();
        // Page 1 is a fresh load: old rows are cleared, and the pay record header is hidden when
        // the response has no rows.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clearItems();
            if (userRecordList == null || userRecordList.size() == 0) {
                payRecordRl.setVisibility(View.GONE);
            } else {
                payRecordRl.setVisibility(View.VISIBLE);
            }
        }

        // Old footers are removed first, so at most one end-of-list footer is shown.
        subscribeRecordAdapter.removeFooters();
        // Example with total 3: on page 3 the no-more footer is added and load-more is switched
        // off; on page 2 load-more stays on. An empty result with total 0 on page 1 also counts as
        // the last page.
        if (pageIndex >= total) {
            View footView = LayoutInflater.from(getActivity()).inflate(R.layout.view_nomore_layout, swipeTarget, false);
            subscribeRecordAdapter.addFootView(footView);
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }

        // Rows are appended after the page-1 clear, so later pages extend the existing list.
        subscribeRecordAdapter.insertItems(userRecordList);
        swipeTarget.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is advanced before the request so onSuccess sees the page it received; e.g. at
        // page 2 of 3, page 3 is requested.
        if (pageIndex < total) {
            getData(++pageIndex);
        } else {
            // Past the last page no request is made, so the toast is shown and the spinner has to
            // be stopped here.
            ToastUtils.showSingleToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed page is asked for again by the next load-more.
        swipeToLoadLayout.setLoadingMore(false);
        // Rolls back the advance made by onLoadMore: a failed request for page 3 leaves pageIndex
        // at 2, and a failed page 1 is never lowered to 0.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A load-more indicator still showing is cleared on pause; the request itself is not
        // cancelled here.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until they are bound to the view returned by the base
        // class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; those fields must not be used after the view is destroyed.
        unbinder.unbind();
    }
}
