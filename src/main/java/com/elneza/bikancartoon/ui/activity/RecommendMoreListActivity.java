/*
 * Shows a paged list of books for one ranking type, loaded through the presenter and displayed by
 * a search-result adapter inside a swipe-to-load layout. configViews must run before bindEvent,
 * because it creates the adapter and registers with EventBus, and bindEvent then uses both.
 * initData reads the title and rank type from intent extras. Refresh resets the page to 1 and
 * load-more moves to the next page; both build the request in getCategoryMoreList, and the reply
 * arrives in showCategoryMoreList. Collect taps go to login or to the presenter, and their results
 * are broadcast as "BookShelf" events, which this activity also receives to keep the adapter's
 * collect state in sync.
 */
package com.elneza.bikancartoon.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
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
import com.elneza.bikancartoon.ui.contract.RecommendMoreListContract;
import com.elneza.bikancartoon.ui.listener.OnCollectionClickListener;
import com.elneza.bikancartoon.ui.presenter.RecommendMoreListPresenter;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐  (最新上架  return 的是 newOnline)
 */
public class RecommendMoreListActivity extends BaseActivity<RecommendMoreListPresenter> implements RecommendMoreListContract.View, OnRefreshListener, OnLoadMoreListener, OnCollectionClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_category)
    TextView btnCategory;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview mRecyclerView;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * Created in configViews; bindEvent, the event subscriber and the response callbacks all use
     * it.
     */
    SearchResultAdapter searchResultAdapter;

    /**
     * Sent as the page size and compared with each reply's item count to decide whether another
     * page exists.
     */
    private int pageSize = 20;
    /**
     * One-based page number. onRefresh resets it to 1, onLoadMore increments it, and
     * showCategoryMoreList decrements it when a later page comes back without an item list.
     */
    private int pageIndex = 1;
    /**
     * Overridden by the "category_type" intent extra in initData, and sent as rankType on every
     * list request.
     */
    private String rankType = "newOnline";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
    }

    @Override
    public void configViews() {
        initPresenter(new RecommendMoreListPresenter(this));
        EventBus.getDefault().register(this);
        searchResultAdapter = new SearchResultAdapter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1,
                UIHelper.dip2px(this, 0), UIHelper.dip2px(this, 0)));
        mRecyclerView.setAdapter(searchResultAdapter);
        mRecyclerView.setHasFixedSize(true);
        // The error view and the list are shown one at a time, based on network availability at
        // setup; showCategoryMoreList shows the list again once data arrives.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
        swipeToLoadLayout.setVisibility(!NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // Without the "category" extra, the title keeps whatever text the layout gives it.
        if (getIntent().hasExtra("category")) {
            String title = getIntent().getStringExtra("category");
            tvTitle.setText(title);
        }
        if (getIntent().hasExtra("category_type")) {
            rankType = getIntent().getStringExtra("category_type");
        }
        // The category button is hidden, and onClickListener has no case for its id anyway.
        btnCategory.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnCategory.setOnClickListener(onClickListener);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Refreshing starts 100 ms after binding; the null check covers the field having been
        // cleared by unbinding before the post runs.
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
                // Item clicks open BookDetailActivity with the id under "BookId". Null items and
                // items with an empty bid do nothing.
                if (bookInfo != null && !TextUtils.isEmpty(bookInfo.getBid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", TextUtils.isEmpty(bookInfo.getBid()) ? "0" : bookInfo.getBid());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
        TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        // Retry checks the network again, swaps the two views to match, and always requests page
        // 1.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                swipeToLoadLayout.setVisibility(!NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                onRefresh();
            }
        });

    }

    /**
     * Only the back button has a case; clicks from any other view are ignored.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * Clears any active refresh or load-more indicator when the activity is paused; this method
     * does not stop the request itself.
     */
    @Override
    public void onPause() {
        super.onPause();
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
        // Pairs with the register call in configViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * "BookShelf" events must carry Integer book id and state objects, or the int casts throw.
     * Since showCollection posts this event itself and the subscriber uses POSTING mode, it runs
     * on the posting thread during that post. "LoginRefresh" only sets the refreshing state.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("BookShelf")) {
            if (searchResultAdapter != null) {
                if (event.getObject() != null && event.getState() != null) {
                    int bid = (int) event.getObject();
                    int state = (int) event.getState();
                    searchResultAdapter.setBookCollectState(String.valueOf(bid), state);
                }
            }
        } else if (event.getMessage().equals("LoginRefresh")) {
            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Starts from the shared base map from AbsHashParams, then adds paging and rank type. The
     * reply is delivered to showCategoryMoreList.
     */
    public void getCategoryMoreList() {
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("page", String.valueOf(pageIndex));
        maps.put("rankType", rankType);
        mPresenter.getCategoryMoreList(maps);
    }

    /**
     * A guest is sent to LoginActivity. A logged-in user's uid and the book id go to the
     * presenter, whose result arrives in showCollection.
     */
    @Override
    public void onCollectionClick(int bid) {
        if (!UserInfoManager.getInstance().getLoginStatus()) {
            baseStartActivity(LoginActivity.class);
        } else {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("uid", UserInfoManager.getInstance().getUid());
            maps.put("bid", String.valueOf(bid));
            mPresenter.collection(maps);
        }
    }

    @Override
    public void onRefresh() {
        // For example, after scrolling to page 3, a pull-to-refresh requests page 1 again.
        pageIndex = 1;
        getCategoryMoreList();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getCategoryMoreList();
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
    public void showCategoryMoreList(CategoryData data) {
        onCompleted();
        // Null data or a null item list stops the indicators and leaves the list and the views as
        // they were; the page is then asked for again by the next load-more.
        if (data != null && data.getItems() != null) {
            // An empty list adds nothing, but still disables load-more and gets the short-page
            // item below.
            if (data.getItems().size() > 0) {
                // Page 1 replaces the current contents; later pages append to them.
                if (pageIndex <= 1) {
                    searchResultAdapter.clearItems();
                }
                searchResultAdapter.addAllItem(data.getItems());
            }
            // With pageSize 20, a reply of 20 items keeps load-more on, and a reply of 7 turns it
            // off.
            swipeToLoadLayout.setLoadMoreEnabled(data.getItems().size() >= pageSize);
            if (data.getItems().size() < pageSize) {
                // A BookInfo built with 1 is inserted whenever a page is short, including an empty
                // page.
                searchResultAdapter.insertItem(new BookInfo(1));
            }
            errorView.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
        } else if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Shows the returned state text, marks the book as collected with state 1, and broadcasts the
     * change. getBid must parse as an integer, or Integer.valueOf throws. This activity's own
     * subscriber then applies the same state again.
     */
    @Override
    public void showCollection(CollectionInfo data) {
        if (data != null) {
            ToastUtils.showSingleToast(data.getState());
            if (searchResultAdapter != null) {
                searchResultAdapter.setBookCollectState(data.getBid(), 1);
            }
            EventBus.getDefault().post(new MessageEvent("BookShelf", Integer.valueOf(data.getBid()), Integer.valueOf(1)));
        }
    }

    /**
     * Called first in showCategoryMoreList, so both indicators stop whatever the reply holds.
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
}
