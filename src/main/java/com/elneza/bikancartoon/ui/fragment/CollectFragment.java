/*
 * Shows the logged-in user's collected books in a three-column grid with pull-to-refresh, and lets
 * the user pick and delete some of them. A refresh asks the presenter for the list when logged in,
 * or clears the grid and shows the login prompt otherwise; results come back through onSuccess.
 * Manage mode is entered with openManage and left with openRecord. While the bottom bar is
 * visible, item clicks toggle selection instead of opening a book. The delete row's icon, colour
 * and enabled state, and the select-all label, are kept in step with the selection by onClick and
 * onItemClick.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.CategoryWebViewActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.adapter.CollectAdapter;
import com.elneza.bikancartoon.ui.contract.CartoonShelfContract;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.presenter.CartoonShelfPresenter;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;

import java.util.List;
import java.util.Map;

public class CollectFragment extends BaseFragment<CartoonShelfPresenter> implements CartoonShelfContract.View, OnRefreshListener, View.OnClickListener, BaseRecylerAdapter.OnItemClickLitener {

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
    Unbinder unbinder;
    /**
     * Public so code outside this fragment can reach the adapter and its selection state.
     */
    public CollectAdapter collectAdapter;
    /**
     * Holds the request parameters of the most recent delete; it is rebuilt on each confirm.
     */
    private Map<String, String> map;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void configViews() {
        // The presenter must exist before any refresh, because onRefresh and the delete confirm
        // both call mPresenter.
        initPresenter(new CartoonShelfPresenter(this));
        collectAdapter = new CollectAdapter(getActivity());
        collectBookRv.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
        collectAdapter.setOnItemClickLitener(this);
        collectBookRv.setHasFixedSize(true);
        // The footer view is added once here, so it stays under the grid after every reload.
        View footView = inflater.inflate(R.layout.view_nomore_layout, null);
        collectAdapter.addFootView(footView);
        collectBookRv.setAdapter(collectAdapter);
        collectBookRv.setSwipeToLoadLayout(swipeToLoadLayout);
        collectBookRv.setErrorView(errorView);
        // Delete starts disabled because no item is selected yet.
        deleteLl.setEnabled(false);

        TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error text retries through the same path as a pull-to-refresh.
                onRefresh();
            }
        });
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.you_like_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("category_none", false);
                bundle.putString("category", mContext.getResources().getString(R.string.text_like));
                bundle.putString("category_url", "http://client.api.example/api/h5/guess-like");
                mContext.baseStartActivity(CategoryWebViewActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Posting defers the spinner until the layout is attached; switching it on starts the
        // first load through onRefresh. The null check covers views already unbound when the
        // runnable runs.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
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
        // Views are null once unbind has run, so a late refresh does nothing.
        if (collectBookRv != null) {
            if (UserInfoManager.getInstance().getLoginStatus()) {
                unloginRl.setVisibility(View.GONE);
                mPresenter.getCollectList(AbsHashParams.getMap());
            } else {
                unloginRl.setVisibility(View.VISIBLE);
                // Logged out: the grid is emptied and the empty view is attached, so stale books
                // from an earlier session do not stay visible.
                collectBookRv.setEmptyView(emptyView);
                collectAdapter.clearItems();
                collectAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_ll:
                // Toggles select-all. With 5 items and 5 selected, the selection is cleared and
                // delete is disabled. With 5 items and 3 selected, all items are selected and
                // delete is enabled.
                if (collectAdapter.getCount() == collectAdapter.getSelectedItems().size()) {
                    collectAdapter.clearSelectedState();
                    deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                    deleteLl.setEnabled(false);
                    selectTv.setText(R.string.selected_all);
                } else {
                    collectAdapter.selectAllItems();
                    deleteIv.setBackgroundResource(R.mipmap.sc_bj_xz_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_ec6941));
                    deleteLl.setEnabled(true);
                    selectTv.setText(R.string.cancel_selected_all);
                }
                break;
            case R.id.delete_ll:
                // Nothing is removed until the confirm button is pressed, and the cancel callback
                // does nothing.
                DialogManager.getInstance().initDialog(getActivity(), getString(R.string.text_delete_ok), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        List<CollectBook> selectList = collectAdapter.getSelectedItem();
                        // Joins the selected ids into one comma-separated value. For ids 12 and 34
                        // the loop builds "12,34,", and the replace below trims it to "12,34".
                        StringBuilder sb = new StringBuilder();
                        for (CollectBook book : selectList) {
                            sb.append(book.getBid()).append(",");
                        }
                        map = AbsHashParams.getMap();
                        sb.replace(sb.length() -1, sb.length(), "");
                        map.put("bids", sb.toString());
                        // The selected items stay in the adapter until onSuccess type 1 removes
                        // them locally.
                        mPresenter.editCollect(map);
                    }
                }).show();
                break;
            case R.id.login_tv:
                mContext.baseStartActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * 管理
     */
    public void openManage() {
        // Pull-to-refresh is turned off in manage mode, so a reload cannot replace the list while
        // the user is selecting.
        collectAdapter.setType("manage");
        swipeToLoadLayout.setRefreshEnabled(false);
        bottomLayout.setVisibility(View.VISIBLE);
        collectAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑模式恢复默认
     */
    public void openRecord() {
        // Resets the delete row and the select-all label to their unselected look before clearing
        // the adapter's selection, then turns pull-to-refresh back on.
        deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
        deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
        deleteLl.setEnabled(false);
        selectTv.setText(R.string.selected_all);
        collectAdapter.setType("");
        bottomLayout.setVisibility(View.GONE);
        swipeToLoadLayout.setRefreshEnabled(true);
        collectAdapter.clearState();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bottom bar's visibility is the manage-mode flag for item clicks.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            collectAdapter.switchSelectedState(position);
            if (collectAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.sc_bj_xz_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_ec6941));
                deleteLl.setEnabled(true);
                // The label follows the count. With 4 items, selecting the fourth shows "cancel
                // select all", while any smaller non-zero count shows "select all".
                if (collectAdapter.getCount() == collectAdapter.getSelectedItems().size()) {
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
            // In normal mode the tap opens the book's detail page. A null item, such as a position
            // the adapter cannot resolve, is ignored.
            CollectBook bookInfo = collectAdapter.getItem(position);
            if (bookInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", bookInfo.getBid());
                bundle.putString("BookCid", bookInfo.getCid());
                mContext.baseStartActivity(BookDetailActivity.class, bundle,false);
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

    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            case 0:
                // Type 0 carries the collection list: it replaces the grid contents and ends the
                // refresh spinner.
                HistoryBookEntity bookEntity = (HistoryBookEntity) t;
                collectAdapter.setListItem(bookEntity.getItems());
                collectBookRv.setEmptyView(emptyView);
                swipeToLoadLayout.setRefreshing(false);
                BookCaseFragment.newInstance().switchPage();
                break;
            case 1:
                // Type 1 follows a delete: the items still selected are removed locally, so no
                // reload is needed.
                List<CollectBook> selectList = collectAdapter.getSelectedItem();
                for (CollectBook book : selectList) {
                    collectAdapter.removeItem(book);
                }
                BookCaseFragment.newInstance().exitCollectEdit();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner if the fragment is paused mid-refresh, so it is not left running when
        // the fragment returns.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class inflates the layout. The unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
