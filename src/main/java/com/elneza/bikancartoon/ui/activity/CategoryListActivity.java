/*
 * Shows a paged list of books for one category named in the launch intent, with pull-to-refresh,
 * load-more and a choice between two sort orders. Each request goes through getCategoryList, which
 * reads categoryId, pageIndex and the sort button's text. The presenter answers through
 * showCategoryList, onLoadFailed and onCompleted. A collection tap on a row either opens the login
 * screen or asks the presenter to collect the book, and the result updates the adapter and is
 * broadcast over EventBus. The activity also listens on EventBus for collection changes and login
 * refreshes; the registration made in configViews is undone in onDestroy.
 */
package com.elneza.bikancartoon.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.CategoryData;
import com.elneza.bikancartoon.bean.CollectionInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.adapter.SearchResultAdapter;
import com.elneza.bikancartoon.ui.contract.CategoryListContract;
import com.elneza.bikancartoon.ui.listener.OnCollectionClickListener;
import com.elneza.bikancartoon.ui.presenter.CategoryListPresenter;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.popupwindow.OnPopupWindowClickListener;
import com.elneza.bikancartoon.view.popupwindow.PopupWindowModel;
import com.elneza.bikancartoon.view.popupwindow.PopupWindowView;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签分类显示列表
 */

public class CategoryListActivity extends BaseActivity<CategoryListPresenter> implements CategoryListContract.View, OnRefreshListener, OnLoadMoreListener, OnCollectionClickListener {

    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_category)
    TextView btnCategory;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview mRecyclerView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * Page length sent with each request; showCategoryList also compares the returned count
     * against it to decide whether another page may exist.
     */
    private int pageSize = 20;
    /**
     * 1-based. onRefresh resets it to 1, and onLoadMore increments it before each request; a
     * failed load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 unless the intent carries category_id, and is sent as classId.
     */
    private int categoryId = 0;

    SearchResultAdapter searchResultAdapter;

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_category:
                    showPopupWindow(v);
                    break;
            }
        }
    };

    /**
     * Puts back the sort button's arrow icon when the sort popup closes; showPopupWindow swaps in
     * the other icon while the popup is open.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            Drawable drawable = getResources().getDrawable(
                    R.mipmap.xl_dh_phb_icon_2);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; a drawable loaded from resources starts with empty bounds and
            // would otherwise not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            btnCategory.setCompoundDrawables(null, null, drawable, null);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
    }

    @Override
    public void configViews() {
        initPresenter(new CategoryListPresenter(this));
        EventBus.getDefault().register(this);
        searchResultAdapter = new SearchResultAdapter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1, UIHelper.dip2px(this, 0), UIHelper.dip2px(this, 0)));
        mRecyclerView.setAdapter(searchResultAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Visibility depends only on the network state at this moment: offline shows the error
        // view and hides the list, online does the reverse.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
        swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initData() {
        // Both extras are optional; with no category the title keeps its layout text, and with no
        // category_id the request uses class 0.
        if (getIntent().hasExtra("category")) {
            String category = getIntent().getStringExtra("category");
            tvTitle.setText(category);
        }
        if (getIntent().hasExtra("category_id")) {
            categoryId = getIntent().getIntExtra("category_id", 0);
        }
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnCategory.setOnClickListener(onClickListener);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The first page is requested by putting the layout into refreshing 100 ms later, after
        // the listeners above are set, which runs onRefresh; the null check covers the field
        // having been cleared before the delay ran out.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        }, 100);
        searchResultAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                BookInfo bookInfo = searchResultAdapter.getItem(position);
                // Rows without a book id are ignored, so only rows carrying a bid open the detail
                // screen.
                if (bookInfo != null && !TextUtils.isEmpty(bookInfo.getBid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", TextUtils.isEmpty(bookInfo.getBid()) ? "0" : bookInfo.getBid());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
        final TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry rechecks the network and then reloads page 1 directly, even if the network
                // is still unavailable.
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);
                onRefresh();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running indicator so that it is not left spinning when the activity returns.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听书架消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // A BookShelf event carries a book id and a state, and both must be Integer because they
        // are unboxed by cast; if either is null, the update is skipped. This activity is
        // registered too, so its own post in showCollection comes back here and sets state 1 a
        // second time.
        if (messageEvent.getMessage().equals("BookShelf")) {
            if (searchResultAdapter != null && messageEvent.getObject() != null && messageEvent.getState() != null) {
                int bid = (int) messageEvent.getObject();
                int state = (int) messageEvent.getState();
                searchResultAdapter.setBookCollectState(String.valueOf(bid), state);
            }
        } else if (messageEvent.getMessage().equals("LoginRefresh")) {
            // After a login the list is reloaded by entering refresh mode, which resets to page 1.
            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    public void getCategoryList() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("classId", String.valueOf(categoryId));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageIndex));
        // The sort order follows the button text. If the text matches text_category_people after
        // trimming, sortType is popu; any other text, including a starting label that differs,
        // gives update.
        boolean isHot = btnCategory.getText().toString().trim().equals(mContext.getResources().getString(R.string.text_category_people).trim());
        map.put("sortType", isHot ? "popu" : "update");
        mPresenter.getCategoryList(map);
    }

    @Override
    public void onCollectionClick(int bid) {
        // A logged-out tap only opens login; the collect request is not retried after login
        // completes.
        if (!UserInfoManager.getInstance().getLoginStatus()) {
            baseStartActivity(LoginActivity.class);
        } else {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("uid", UserInfoManager.getInstance().getUid());
            map.put("bid", String.valueOf(bid));
            mPresenter.collection(map);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 also makes showCategoryList clear the old items before adding the new
        // page.
        pageIndex = 1;
        getCategoryList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so that it asks for the next page; onLoadFailed undoes
        // this on failure.
        pageIndex++;
        getCategoryList();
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
    public void showCategoryList(CategoryData data) {
        // Indicators stop first, even when data is null; in that case the list and views stay
        // unchanged.
        onCompleted();
        if (data != null && data.getItems() != null) {
            // An empty page leaves the current items in place, even on refresh. Example with
            // pageSize 20: page 1 returning 20 items clears the list, adds 20 and keeps load-more
            // on. Page 2 returning 7 adds 7, turns load-more off and appends one BookInfo built
            // with 1 after them.
            if (data.getItems().size() > 0) {
                if (pageIndex <= 1) {
                    searchResultAdapter.clearItems();
                }
                searchResultAdapter.addAllItem(data.getItems());
            }
            swipeToLoadLayout.setLoadMoreEnabled(data.getItems().size() >= pageSize);
            if (data.getItems().size() < pageSize) {
                searchResultAdapter.insertItem(new BookInfo(1));
            }
            // Any non-null answer hides the error view and shows the list, whatever configViews
            // decided from the network state.
            errorView.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCollection(CollectionInfo data) {
        if (data != null) {
            // The toast shows the state text from the response, and the local row is then marked
            // collected with state 1.
            ToastUtils.showSingleToast(data.getState());
            //更新本地书籍收藏状态
            if (searchResultAdapter != null) {
                searchResultAdapter.setBookCollectState(data.getBid(), 1);
            }
            // Integer.valueOf throws NumberFormatException if the returned bid is not a decimal
            // integer, so the response must carry a numeric id.
            EventBus.getDefault().post(new MessageEvent("BookShelf", Integer.valueOf(data.getBid()), Integer.valueOf(1)));
        }
    }

    @Override
    public void onCompleted() {
        // Called from showCategoryList as well as by the presenter; each indicator is stopped only
        // while it runs, so repeating the call has no effect.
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
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    public void showPopupWindow(View v) {

        Drawable drawable = getResources().getDrawable(
                R.mipmap.xl_dh_phb_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        btnCategory.setCompoundDrawables(null, null, drawable, null);

        List<PopupWindowModel> popupWindowModels = new ArrayList<>();
        // The first entry's title is the string getCategoryList compares against, so picking it
        // switches to popularity sorting and picking the second switches to update sorting.
        popupWindowModels.add(new PopupWindowModel(R.string.text_category_people, 6));
        popupWindowModels.add(new PopupWindowModel(R.string.text_category_update, 7));
        PopupWindowView popupWindowView = new PopupWindowView(mContext);
        popupWindowView.initView(UIHelper.dip2px(mContext, 86f),
                UIHelper.dip2px(mContext, 110f), UIHelper.dip2px(mContext, 9f), R.drawable.category_popup_window_bg,
                popupWindowModels, onDismissListener);
        popupWindowView.setPopupWindowFontColor(getResources().getColor(R.color.font_gray_black));
        popupWindowView.setPopupWindowFontSize(15);
        popupWindowView.showPopupWindow(v);
        popupWindowView.setOnPopupWindowClickListener(new OnPopupWindowClickListener() {
            @Override
            public void onPopWindowClick(int position,
                                         PopupWindowModel popupWindowModel) {
                // The new button text sets the sort order, and entering refresh mode then reloads
                // from page 1 with it.
                btnCategory.setText(popupWindowModel.getModelTitle());
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }
}
