/*
 * Lists the signed-in user's auto-subscription records and lets them be deleted one at a time by
 * swiping, or in bulk from a manage mode. initData loads the list through UserRecordPresenter when
 * the user is logged in; otherwise it opens LoginActivity and then loads or finishes depending on
 * the result. Both delete paths send a bids parameter to delAutoSubRecord, and onSuccess tells
 * them apart by isEdit. In manage mode it removes the selected rows and returns to browse mode;
 * otherwise it removes the row whose index the swipe handler stored in position. onClick and
 * onItemClick keep the bottom select and delete bar in step with the adapter's selection.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.UserRecord;
import com.elneza.bikancartoon.bean.UserRecordBean;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.adapter.AutoSubRecordAdapter;
import com.elneza.bikancartoon.ui.contract.UserRecordContract;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.listener.OnItemClickListener;
import com.elneza.bikancartoon.ui.presenter.UserRecordPresenter;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.TitleLayout;
import com.elneza.bikancartoon.view.recyclerview.MeasureAutoSubRecyclerView;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;
import java.util.Map;

/**
 * 自动订阅记录Activity
 */

public class AutoSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View,View.OnClickListener,OnItemClickListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    MeasureAutoSubRecyclerView swipeTarget;
    @BindView(R.id.select_tv)
    TextView selectTv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.select_ll)
    LinearLayout selectLl;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.delete_ll)
    LinearLayout deleteLl;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.view_no_more)
    View noMoreView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * Holds the request parameters and is fetched again from AbsHashParams before each load or
     * delete call.
     */
    private Map<String, String> map;
    private AutoSubRecordAdapter autoSubRecordAdapter;
    /**
     * True while in manage mode; it decides both what a row tap does and how a delete result is
     * applied.
     */
    private boolean isEdit;
    /**
     * Index of the row deleted by swipe, read back when the delete result arrives.
     */
    private int position;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On the login result, success loads the records and any other result closes the screen,
        // so the list is never shown to a logged-out user.
        if (requestCode == 19) { //登录成功回调
            if (resultCode == RESULT_OK) {
                getData();
            } else {
                finish();
            }
        } else if (requestCode == 38) { //自动订阅
            // The list reloads only on RESULT_OK; other results leave the current list untouched.
            if (resultCode == RESULT_OK) {
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getData() {
        map = AbsHashParams.getMap();
        mPresenter.getAutoSubRecord(map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_subcribe);
        ButterKnife.bind(this);
    }

    /**
     * 控件配置初始化
     */
    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_auto_subscribe);
        titleLayout.getRightImageIv().setBackgroundResource(R.mipmap.bj_dh_grzx_icon);
        titleLayout.setViewVisible(titleLayout.getRightImageIv(), titleLayout.getRightTextTv());
        initPresenter(new UserRecordPresenter(this));
        autoSubRecordAdapter = new AutoSubRecordAdapter(this);
        swipeTarget.setAdapter(autoSubRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow),
                1,UIHelper.dip2px(this,15),UIHelper.dip2px(this,15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeMenuCreator(swipeMenuCreator);
        swipeTarget.setSwipeMenuItemClickListener(menuItemClickListener);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_iv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);
        imageView.setBackgroundResource(R.mipmap.zwzddy_icon);
        // Delete stays disabled until something is selected.
        deleteLl.setEnabled(false);
        emptyTv.setText(R.string.none_auto_sub_record);
        // Tapping the error message retries the load.
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // The no-more footer is shown only when the adapter holds rows; onSuccess repeats this
        // check after every load and delete.
        noMoreView.setVisibility(autoSubRecordAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        if (UserInfoManager.getInstance().getLoginStatus()) {
            getData();
        } else {
            Intent intent = new Intent(this,LoginActivity.class);
            startActivityForResult(intent,19);
        }
    }

    /**
     * 事件绑定
     */
    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        autoSubRecordAdapter.setOnItemClickListener(this);
        deleteLl.setOnClickListener(this);
        selectLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_ll:
                // Select-all toggles: when every row is already selected (for example 5 of 5) it
                // clears the selection and disables delete; otherwise it selects every row and
                // enables delete.
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
                    autoSubRecordAdapter.clearSelectedState();
                    deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                    deleteLl.setEnabled(false);
                    selectTv.setText(R.string.selected_all);
                } else {
                    autoSubRecordAdapter.selectAllItems();
                    deleteIv.setBackgroundResource(R.mipmap.sc_bj_xz_icon);
                    deleteTv.setTextColor(getResources().getColor(R.color.color_ec6941));
                    deleteLl.setEnabled(true);
                    selectTv.setText(R.string.cancel_selected_all);
                }
                break;
            case R.id.delete_ll:
                // Deletion runs only after the user confirms the dialog; cancelling does nothing.
                DialogManager.getInstance().initDialog(this, getString(R.string.text_delete_ok),new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogCancelClick() { }

                    @Override
                    public void onDialogConfirmClick() {
                        // The selected bids are joined with commas and the trailing comma is then
                        // cut, so bids 12 and 34 build 12,34, and are sent as 12,34.
                        List<UserRecord> selectList = autoSubRecordAdapter.getSelectedItem();
                        StringBuilder sb = new StringBuilder();
                        for (UserRecord book : selectList) {
                            sb.append(book.getBid()).append(",");
                        }
                        map = AbsHashParams.getMap();
                        // Cutting the last character assumes at least one bid was appended; the
                        // delete row is enabled only by select-all or by a non-empty selection.
                        sb.replace(sb.length() - 1, sb.length(), "");
                        map.put("bids", sb.toString());
                        mPresenter.delAutoSubRecord(map);
                    }
                }).show();
                break;
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.right_layout_btn:
                // The right title button toggles between manage and browse mode.
                if (!isEdit) {
                    openManage();
                } else {
                    openRecord(); // 退出编辑状态
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进入管理状态
     */
    private void openManage() {
        // Entering manage mode switches the adapter to its manage type and rebinds every row,
        // shows the bottom bar and closes any open swipe menu.
        titleLayout.getRightImageIv().setBackgroundResource(R.mipmap.qx_bj_dh_icon);
        autoSubRecordAdapter.setType("manage");
        autoSubRecordAdapter.notifyItemRangeChanged(0, autoSubRecordAdapter.getItemCount());
        bottomLayout.setVisibility(View.VISIBLE);
        isEdit = true;
        swipeTarget.smoothCloseMenu();
    }

    /**
     * 进入浏览状态
     */
    private void openRecord() {
        // Leaving manage mode resets the bottom bar to its disabled, nothing-selected look, clears
        // the adapter's selection state and hides the bar.
        deleteIv.setBackgroundResource(R.mipmap.sc_bj_icon);
        deleteTv.setTextColor(getResources().getColor(R.color.font_gray_black));
        deleteLl.setEnabled(false);
        selectTv.setText(R.string.selected_all);
        titleLayout.getRightImageIv().setBackgroundResource(R.mipmap.bj_dh_grzx_icon);
        autoSubRecordAdapter.setType("");
        autoSubRecordAdapter.clearState();
        bottomLayout.setVisibility(View.GONE);
        isEdit = false;
        swipeTarget.smoothCloseMenu();
    }

    /**
     * 制造编辑按钮
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Only rows of view type 0 get a right-hand swipe menu, which holds a single
            // full-height delete item.
            if(viewType == 0) {
                int width = getResources().getDimensionPixelSize(R.dimen.spacing_dp_60);
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(getResources().getColor(R.color.color_f25449))
                        .setText(R.string.delete)
                        .setTextColor(Color.WHITE)
                        .setTextSize(13)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * 编辑按钮的事件点击
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            // Menu position 0 is the delete item; its row index is kept in position so the result
            // can remove that row, and a single bid is sent.
            if (menuPosition == 0) {
                position = adapterPosition;
                map = AbsHashParams.getMap();
                map.put("bids",autoSubRecordAdapter.getItem(adapterPosition).getBid());
                mPresenter.delAutoSubRecord(map);
            }
        }
    };

    /**
     ****************MvpPresenter函数************************
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    /**
     * 显示内容加载的动画
     */
    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onLoadFailed() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            case 2: // 自动订阅记录
                // Type 2 is the record list: it replaces the adapter contents and only now
                // attaches the empty view, so the placeholder appears only after a load has
                // returned.
                UserRecordBean entity = (UserRecordBean) t;
                List<UserRecord> userRecordList = entity.getItems();
                autoSubRecordAdapter.setAll(userRecordList);
                swipeTarget.setEmptyView(emptyView);
                noMoreView.setVisibility(autoSubRecordAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                break;
            case 3: // 删除自动订阅记录
                // Type 3 is a delete: in manage mode it removes every selected row and returns to
                // browse mode, while a swipe delete removes only the stored position.
                if (isEdit) {
                    autoSubRecordAdapter.deleteSelectedItem();
                    ToastUtils.showSingleToast(R.string.text_delete_success_record);
                    openRecord();
                } else {
                    autoSubRecordAdapter.remove(position);
                    ToastUtils.showSingleToast(R.string.text_delete_success_record);
                }
                noMoreView.setVisibility(autoSubRecordAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter 条目点击回调
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // In manage mode a tap toggles that row's selection and syncs the bottom bar: any
        // selection enables delete, and the label reads cancel-all only when every row is
        // selected.
        if (isEdit) {
            autoSubRecordAdapter.switchSelectedState(position);
            if (autoSubRecordAdapter.getSelectedItems().size() > 0) {
                deleteIv.setBackgroundResource(R.mipmap.sc_bj_xz_icon);
                deleteTv.setTextColor(getResources().getColor(R.color.color_ec6941));
                deleteLl.setEnabled(true);
                if (autoSubRecordAdapter.getItemCount() == autoSubRecordAdapter.getSelectedItems().size()) {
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
            // In browse mode a tap opens the book's details, skipping empty bids and the bid 0.
            String bid = autoSubRecordAdapter.getItem(position).getBid();
            if (!TextUtils.isEmpty(bid) && !"0".equals(bid)) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", bid);
                baseStartActivity(BookDetailActivity.class, bundle, false);
            }
        }
    }
}
