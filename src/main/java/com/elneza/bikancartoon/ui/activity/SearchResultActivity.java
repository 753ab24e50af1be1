/*
 * Shows paged search results for a keyword and lets the user search again, collect a book or open
 * its details. A search resets pageIndex to 1 and calls getSearch, which sends the query to the
 * presenter; the presenter answers through the SearchResultContract.View callbacks.
 * showSearchResult replaces the list for page 1 and appends for later pages. checkData then
 * switches between the list and the empty layout, and asks for recommendations when the list is
 * empty. EventBus keeps collect states in step with other screens and reloads on login, and
 * keywords, pageIndex and the adapter are shared by all of these paths.
 */
package com.elneza.bikancartoon.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.CollectionInfo;
import com.elneza.bikancartoon.bean.OtherRecommendData;
import com.elneza.bikancartoon.bean.SearchResult;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.adapter.SearchResultAdapter;
import com.elneza.bikancartoon.ui.contract.SearchResultContract;
import com.elneza.bikancartoon.ui.listener.OnCollectionClickListener;
import com.elneza.bikancartoon.ui.presenter.SearchResultPresenter;
import com.elneza.bikancartoon.ui.view.SameBookView;
import com.elneza.bikancartoon.utils.ReadSharedPreferencesUtil;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseActivity<SearchResultPresenter> implements SearchResultContract.View, OnLoadMoreListener, OnCollectionClickListener {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.btn_clear)
    View btnClear;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerview mRecyclerView;
    @BindView(R.id.none_layout)
    View noneLayout;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;
    /**
     * Query for every request; set from the intent extra in initData and replaced by search.
     */
    private String keywords;
    /**
     * Rows asked per page, and the threshold for whether another page may exist.
     */
    private int pageSize = 20;
    /**
     * One-based page number; page 1 replaces the list, and higher pages append to it.
     */
    private int pageIndex = 1;
    SearchResultAdapter searchResultAdapter;
    /**
     * Shared by the back, search and clear buttons, dispatching on the clicked view's id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_search:
                    String keys;
                    if (editSearch != null) {
                        keys = editSearch.getText().toString().trim();
                    } else {
                        keys = "\'";
                    }
                    // A blank or all-space query shows a hint toast instead of searching.
                    if (TextUtils.isEmpty(keys)) {
                        ToastUtils.showSingleToast(R.string.text_search_hint);
                    } else {
                        search(keys);
                    }
                    break;
                case R.id.btn_clear:
                    if (editSearch != null) {
                        editSearch.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only onTextChanged does work; the other two callbacks are required by the interface.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }
            // Keeps the cursor at the end, including after the setText in bindEvent.
            editSearch.setSelection(editSearch.getText().length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Enter on the keyboard searches like the search button, but only on ACTION_DOWN, so one press
     * does not search twice.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keys;
                if (editSearch != null) {
                    keys = editSearch.getText().toString().trim();
                } else {
                    keys = "\'";
                }
                if (TextUtils.isEmpty(keys)) {
                    ToastUtils.showSingleToast(R.string.text_search_hint);
                } else {
                    search(keys);
                }

            }
            // Returning false lets the edit text still handle the key itself.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
        // Caps the query at 40 characters as it is typed.
        editSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
    }

    @Override
    public void configViews() {
        searchResultAdapter = new SearchResultAdapter(this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1, UIHelper.dip2px(this, 0), UIHelper.dip2px(this, 0)));
        mRecyclerView.setAdapter(searchResultAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        initPresenter(new SearchResultPresenter(this));
        EventBus.getDefault().register(this);
        keywords = getIntent().getStringExtra("keywords");
    }

    @Override
    public void bindEvent() {
        editSearch.addTextChangedListener(textWatcher);
        // Prefilling after the text watcher is attached makes onTextChanged show the clear button
        // for a nonempty starting keyword.
        if (!TextUtils.isEmpty(keywords)) {
            editSearch.setText(keywords.trim());
        }
        editSearch.setOnKeyListener(onKeyListener);
        btnClear.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until a full page arrives in showSearchResult.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // The first search is posted to run after the current UI-thread work, and does nothing
        // when no keyword came in the intent.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                getSearch();
            }
        });
        // Relies on configViews having created searchResultAdapter before this runs.
        searchResultAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                BookInfo bookInfo = searchResultAdapter.getItem(position);
                if (bookInfo != null && !TextUtils.isEmpty(bookInfo.getBid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", TextUtils.isEmpty(bookInfo.getBid()) ? "0" : bookInfo.getBid());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running load-more indicator so it is not left spinning while the screen is
        // paused.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    //====================================EventBus==========================================
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // For "BookShelf", the object is the book id and the state is the collect state, both cast
        // to int. For "LoginRefresh", page 1 is loaded again.
        if (messageEvent.getMessage().equals("BookShelf")) {
            if (searchResultAdapter != null && messageEvent.getObject() != null && messageEvent.getState() != null) {
                // Also receives the event this activity posts itself in showCollection, because it
                // is registered on the same default bus.
                int bid = (int) messageEvent.getObject();
                int state = (int) messageEvent.getState();
                searchResultAdapter.setBookCollectState(String.valueOf(bid), state);
            }
        } else if (messageEvent.getMessage().equals("LoginRefresh")) {
            pageIndex = 1;
            getSearch();
        }
    }

    /**
     * Sends no request while keywords is empty; otherwise the request carries keyword, pageSize
     * and the current pageIndex.
     */
    public void getSearch() {
        if (!TextUtils.isEmpty(keywords)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("keyword", keywords);
            maps.put("pageSize", String.valueOf(pageSize));
            maps.put("page", String.valueOf(pageIndex));
            mPresenter.getSearch(maps);
        }
    }

    //=========================接口回调==============================================
    @Override
    public void onCollectionClick(int bid) {
        // Logged-out users are sent to login instead of collecting; the reply arrives in
        // showCollection.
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
    public void onLoadMore() {
        // Advances before the request so getSearch asks for the next page; onLoadFailed steps it
        // back.
        pageIndex++;
        getSearch();
    }
    //=========================SearchResultContract.View==============================================

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showSearchResult(SearchResult data) {
        // Each reply ends any load-more in progress before the list changes.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (data != null) {
            if (data.getResult() != null && data.getResult().size() > 0) {
                if(pageIndex<=1)
                {
                    searchResultAdapter.addAllAndClear(data.getResult());
                }else {
                    searchResultAdapter.insertItems(data.getResult());
                }
            } else if (pageIndex <= 1) {
                // An empty or null first page clears the whole list.
                searchResultAdapter.clearItems();
                searchResultAdapter.notifyDataSetChanged();
            }
            // A null result counts as zero rows. A full page of 20 keeps load-more on; a page of 7
            // turns it off and marks the end.
            int resultSize = data.getResult() == null ? 0 : data.getResult().size();
            swipeToLoadLayout.setLoadMoreEnabled(resultSize >= pageSize);
            if (resultSize < pageSize) {
                // Appends one extra item when the last page is short, so a list holding only that
                // item has a count of 1 and checkData treats it as empty.
                searchResultAdapter.insertItem(new BookInfo(1));
            }
        }
        checkData();
    }

    @Override
    public void showSearchNone(OtherRecommendData data) {
        // The recommendation view is shown only when at least one item came back.
        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
            sameBookView.setSuperTitle("搜索无结果页");
            sameBookView.setVisibility(View.VISIBLE);
            sameBookView.setSameBookList(data.getItems());
        }
    }

    @Override
    public void showCollection(CollectionInfo data) {
        if (data != null) {
            ToastUtils.showSingleToast(data.getState());
            if (searchResultAdapter != null) {
                // Marks the book as collected in the list and tells other screens through the bus
                // with state 1.
                searchResultAdapter.setBookCollectState(data.getBid(), 1);
            }
            EventBus.getDefault().post(new MessageEvent("BookShelf", Integer.valueOf(data.getBid()), 1));
        }
    }

    @Override
    public void onCompleted() {
        // Called when a request ends, so the indicator is stopped and the empty state is rechecked
        // even when showSearchResult did not run.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        checkData();
    }

    @Override
    public void onLoadFailed() {
        // A failed load-more page is asked for again by the next load-more.
        if (pageIndex > 1) {
            // Stays at 1 on a failed first page so the next request is still page 1.
            pageIndex--;
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    public void checkData() {
        // Empty means at most one item, counting the end item added by showSearchResult. In that
        // case it hides the list, shows the empty layout and fetches recommendations;
        // showSearchNone shows them once they arrive.
        if (searchResultAdapter.getItemCount() <= 1) {
            swipeToLoadLayout.setVisibility(View.GONE);
            noneLayout.setVisibility(View.VISIBLE);
            sameBookView.setVisibility(View.GONE);
            mPresenter.getSearchNone(AbsHashParams.getMap());
        } else {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            noneLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the soft keyboard from the focused view's window, then stores the new query and runs
     * it.
     */
    public void search(String keys) {
        //隐藏键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        keywords = keys;
        searchKeywords(keys);
    }

    public void searchKeywords(final String keys) {
        // Resetting to page 1 makes the reply replace the old results.
        pageIndex = 1;
        getSearch();
        // One second later the query is saved at the front of the comma-separated history, and any
        // exact earlier copies and blank entries are dropped. For example, history "a,b,c"
        // searched with "b" gives tags [a, "", c], so the new history is "b,a,c". It then posts
        // "RefreshSearchKey" for listeners.
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                String history = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                if (!TextUtils.isEmpty(history)) {
                    String tags[] = history.split(",");
                    for (int i = 0; i < tags.length; i++) {
                        if (tags[i].equals(keys)) {
                            tags[i] = "";
                        }
                    }
                    history = keys;
                    for (int i = 0; i < tags.length; i++) {
                        if (!TextUtils.isEmpty(tags[i].trim())) {
                            history = history + "," + tags[i];
                        }
                    }
                } else {
                    history = keys;
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", history);
                EventBus.getDefault().post(new MessageEvent("RefreshSearchKey"));
            }
        }, 1000);

    }


}
