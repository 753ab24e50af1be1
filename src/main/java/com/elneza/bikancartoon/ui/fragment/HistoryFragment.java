/*
 * Shows the user's reading history in a list, in one of two modes: plain browsing, where tapping a
 * row opens the reader, or a manage mode with a bottom bar for selecting and deleting entries.
 * getData builds a "requests" string from the records stored under "read_record_list" and asks
 * CartoonShelfPresenter for the list. Results come back through onSuccess, where type 2 fills the
 * adapter and type 3 confirms a delete. Logged-in users delete through the presenter, while
 * logged-out users delete only the stored records. openManage and openRecord switch modes, and the
 * bottom-bar views are kept in step with the adapter's selection after each tap.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.bean.CollectBook;
import com.elneza.bikancartoon.bean.HistoryBookEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.CollectionsManager;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.adapter.HistoryAdapter;
import com.elneza.bikancartoon.ui.contract.CartoonShelfContract;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.presenter.CartoonShelfPresenter;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * @describe:history
 */

public class HistoryFragment extends BaseFragment<CartoonShelfPresenter> implements CartoonShelfContract.View, OnRefreshListener, BaseRecylerAdapter.OnItemClickLitener, View.OnClickListener {
    @BindView(R.id.swipe_target)
    MyRecyclerview collectBookRv;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.select_tv)
    TextView selectTv;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.unlogin_rl)
    RelativeLayout unloginRl;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * Public so callers outside the fragment can reach the list's adapter directly.
     */
    public HistoryAdapter historyAdapter;
    LinearLayoutManager layoutManager;
    Unbinder unbinder;
    /**
     * Request parameters for the latest presenter call; each request replaces it with a new map
     * from AbsHashParams.getMap().
     */
    private Map<String, String> map;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_history;
    }

    @Override
    public void configViews() {
        // The presenter must be set first, because the retry listener below and getData both call
        // mPresenter.
        initPresenter(new CartoonShelfPresenter(this));
        historyAdapter = new HistoryAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        collectBookRv.setLayoutManager(layoutManager);
        historyAdapter.setOnItemClickLitener(this);
        collectBookRv.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity,
                R.color.common_divider_narrow), 1, 0, 0));
        collectBookRv.setHasFixedSize(true);
        View footView = inflater.inflate(R.layout.view_nomore_layout, collectBookRv, false);
        // The footer is added before setAdapter, so it is part of the adapter from the first
        // layout pass.
        historyAdapter.addFootView(footView);
        collectBookRv.setAdapter(historyAdapter);
        collectBookRv.setSwipeToLoadLayout(swipeToLoadLayout);
        collectBookRv.setErrorView(errorView);
        // Delete starts disabled because nothing is selected yet; onClick and onItemClick enable
        // it only once the selection is non-empty.
        deleteLl.setEnabled(false);
        TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        // Tapping the error view's text retries the same way a pull-to-refresh does, via onRefresh
        // and getData.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void initData() {
        getData();

    }

    /**
     * Loads the list through one of three paths, depending on login state and whether any records
     * are stored. Each record becomes "bid;cid;readTime", and records are joined by commas. For
     * example, records (12, 3, 100) and (15, 0, 200) give "12;3;100" when logged in, because cid
     * "0" records are skipped. Logged out, the same records give "12;3;100,15;0;200".
     */
    private void getData() {
        List<CollectBook> bookInfos = CollectionsManager.getInstance().
                getCollectionList("read_record_list");
        // When logged in, the request is sent even if the string is empty, so the list can still
        // come from the presenter.
        if (UserInfoManager.getInstance().getLoginStatus()) {
            unloginRl.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            if (bookInfos != null && !bookInfos.isEmpty()) {
                for (CollectBook books :
                        bookInfos) {
                    if (!books.getCid().equals("0")) {
                        sb.append(books.getBid()).append(";").append(books.getCid()).append(";").append(books.getReadTime()).append(",");
                    }
                }
                if (sb.length() > 0) {
                    // Drops the trailing comma. The length check is needed because every record
                    // may have been skipped, leaving the builder empty.
                    sb.replace(sb.length() - 1, sb.length(), "");
                }
            }
            map = AbsHashParams.getMap();
            map.put("requests", sb.toString());
            mPresenter.getHistoryList(map);
        } else {
            unloginRl.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            if (bookInfos != null && !bookInfos.isEmpty()) {
                for (CollectBook books :
                        bookInfos) {
                    sb.append(books.getBid()).append(";").append(books.getCid()).append(";").append(books.getReadTime()).append(",");
                }
                // No length check is needed here, since a non-empty list always appends at least
                // one entry ending in a comma.
                sb.replace(sb.length() - 1, sb.length(), "");
                map = AbsHashParams.getMap();
                map.put("requests", sb.toString());
                mPresenter.getHistoryList(map);
            } else {
                // With no stored records and no login, no request is made: the list is cleared,
                // the empty view is shown, and the refresh spinner is stopped here, since
                // onSuccess will not run.
                historyAdapter.clearItems();
                collectBookRv.setEmptyView(emptyView);
                swipeToLoadLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        deleteLl.setOnClickListener(this);
        selectLl.setOnClickListener(this);
        loginTv.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onClick(View v) {
        // Handles the bottom bar: select-all toggle, delete, and login.
        switch (v.getId()) {
            case R.id.select_ll:
                // Counts are compared to decide the toggle. If every item is selected, all are
                // cleared; otherwise all are selected. With 0 items and 0 selected the counts are
                // equal, so the clear branch runs.
                if (historyAdapter.getCount() == historyAdapter.getSelectedItems().size()) {
                    historyAdapter.clearSelectedState();
                    deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                    deleteLl.setEnabled(false);
                    selectTv.setText(R.string.selected_all);
                    break;
                } else {
                    historyAdapter.selectAllItems();
                    deleteIv.setBackgroundResource(R.mipmap.sc_bj_xz_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_ec6941));
                    deleteLl.setEnabled(true);
                    selectTv.setText(R.string.cancel_selected_all);
                }
                break;
            case R.id.delete_ll:
                DialogManager.getInstance().initDialog(getActivity(), getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                         List<CollectBook> selectList = historyAdapter.getSelectedItem();
                        // Logged in, only the request is sent here. The items leave the list in
                        // onSuccess type 3, once the server confirms the delete.
                        if (UserInfoManager.getInstance().getLoginStatus()) {
                            StringBuilder sb = new StringBuilder();
                            for (CollectBook book : selectList) {
                                sb.append(book.getBid()).append(",");
                            }
                            map = AbsHashParams.getMap();
                            // Strips the trailing comma from the bids, e.g. "12,15," becomes
                            // "12,15". This relies on the selection being non-empty, which holds
                            // because delete stays disabled while nothing is selected.
                            sb.replace(sb.length() - 1, sb.length(), "");
                            map.put("bids", sb.toString());
                            mPresenter.editHistory(map);
                        } else {
                            // Logged out, each selected record is removed from both the adapter
                            // and the stored "read_record_list" at once, with no request.
                            for (CollectBook book : selectList) {
                                historyAdapter.removeItem(book);
                                CollectionsManager.getInstance().remove(
                                        book.getBid(), "read_record_list");
                            }
                            ToastUtils.showToast(R.string.text_delete_success_record);
                            BookCaseFragment.newInstance().exitHistoryEdit();
                        }
                    }
                }).show();
                break;
            case R.id.login_tv:
                mContext.baseStartActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Enters manage mode. Pull-to-refresh is turned off so a reload cannot replace the list during
     * selection, and notifyDataSetChanged redraws the rows for the "manage" type.
     */
    public void openManage() {
        historyAdapter.setType("manage");
        swipeToLoadLayout.setRefreshEnabled(false);
        bottomLayout.setVisibility(View.VISIBLE);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Returns to browse mode. The delete button and select-all label are reset to their
     * empty-selection state before the adapter's selection is cleared.
     */
    public void openRecord() {
        deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
        deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
        deleteLl.setEnabled(false);
        selectTv.setText(R.string.selected_all);
        historyAdapter.setType("");
        bottomLayout.setVisibility(View.GONE);
        swipeToLoadLayout.setRefreshEnabled(true);
        historyAdapter.clearState();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bottom bar's visibility is what marks manage mode; a tap either toggles selection or
        // opens the reader.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            historyAdapter.switchSelectedState(position);
            // After each toggle, the delete button's look and enabled state follow whether
            // anything is selected. The select-all label follows whether everything is selected.
            if (historyAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.sc_bj_xz_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_ec6941));
                deleteLl.setEnabled(true);
                if (historyAdapter.getCount() == historyAdapter.getSelectedItems().size()) {
                    selectTv.setText(R.string.cancel_selected_all);
                } else {
                    selectTv.setText(R.string.selected_all);
                }
            } else {
                selectTv.setText(R.string.selected_all);
                deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                deleteLl.setEnabled(false);
            }
        } else {
            CollectBook bookInfo = historyAdapter.getItem(position);
            // A null item means the position held no record, so nothing is opened.
            if (bookInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", bookInfo.getBid());
                bundle.putString("BookCid", bookInfo.getCid());
                mContext.baseStartActivity(ReadActivity.class, bundle);
            }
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

    /**
     * type is the presenter's request code: 2 is the history list and 3 is the delete.
     */
    @Override
    public <T> void onSuccess(T data, int type) {
        switch (type) {
            case 2:
                //历史记录请求成功
                HistoryBookEntity bookEntity = (HistoryBookEntity) data;
                historyAdapter.setListItem(bookEntity.getItems());
                // Stops the spinner started by pull-to-refresh; setEmptyView lets the recyclerview
                // show emptyView when the new list is empty.
                collectBookRv.setEmptyView(emptyView);
                swipeToLoadLayout.setRefreshing(false);
                // The stored records are cleared only when logged in, right after their contents
                // were sent in the request.
                if (UserInfoManager.getInstance().getLoginStatus()) {
                    CollectionsManager.getInstance().clear();
                }
                BookCaseFragment.newInstance().switchPage();
                break;
            case 3:
                //编辑历史记录请求成功
                List<CollectBook> selectList = historyAdapter.getSelectedItem();
                for (CollectBook book : selectList) {
                    historyAdapter.removeItem(book);
                }
                BookCaseFragment.newInstance().exitHistoryEdit();
                ToastUtils.showToast(R.string.text_delete_success_record);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running refresh animation so it is not left spinning when the fragment resumes.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which inflates the root view that holds every
        // @BindView target.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so any use of them after this point sees null.
        unbinder.unbind();
    }
}
