/*
 * Lists the comments of one book, sorted by the type passed in the arguments, with pull-to-refresh
 * and page-by-page loading. Every load goes through getComments, which reads the shared bid,
 * commentType, pageIndex and pageSize fields. The presenter answers with showComments, onCompleted
 * or onLoadFailed. Praise taps are sent to the presenter, and its success is posted on EventBus.
 * This fragment's own subscriber receives that event and updates the praised row in place. Login
 * and "RefreshComment" events restart the list through the swipe layout.
 */
package com.elneza.bikancartoon.ui.fragment;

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
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookComment;
import com.elneza.bikancartoon.bean.BookCommentData;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.CommentDetailActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.adapter.CommentAdapter;
import com.elneza.bikancartoon.ui.contract.CommentContract;
import com.elneza.bikancartoon.ui.listener.OnPraiseClickListener;
import com.elneza.bikancartoon.ui.presenter.CommentPresenter;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 漫面评论
 **/
public class CommentFragment extends BaseFragment<CommentPresenter> implements CommentContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    MyRecyclerview mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tvCommentEmpty)
    TextView tvCommentEmpty;
    @BindView(R.id.error_view)
    View errorView;
    private CommentAdapter commentAdapter;

    /**
     * These defaults hold only until initData reads the arguments.
     */
    private String commentType = "hot", bid = "0";
    /**
     * pageIndex is 1-based, and a page counts as full when it returns pageSize rows.
     */
    private int pageSize = 20, pageIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void configViews() {
        commentAdapter = new CommentAdapter(mContext);
        commentAdapter.setListener(onPraiseClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1, 0, 0));
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setErrorView(errorView);
        tvCommentEmpty.setVisibility(View.GONE);
        // Without a network, the error view is shown in place of the list from the start.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
        swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initData() {
        initPresenter(new CommentPresenter(this));
        // Registered here and unregistered in onDestroyView, so events are not delivered to a
        // destroyed view.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // With arguments but no matching key, getString yields null. getComments then skips the
        // request because bid is empty.
        commentType = bundle != null ? bundle.getString("CommentType") : "hot";
        bid = bundle != null ? bundle.getString("BookId") : "0";
        getComments();
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until a full first page arrives, as showComments decides.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
        commentAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                BookComment bookComment = commentAdapter.getItem(position);
                // Rows with a non-positive id do not open the detail screen.
                if (bookComment != null && bookComment.getId() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bid);
                    bundle.putParcelable("BookComment", bookComment);
                    mContext.baseStartActivity(CommentDetailActivity.class, bundle);
                }
            }
        });
        TextView errorText = (TextView) errorView.findViewById(R.id.errorView_tv);
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is rechecked against the network before retrying, so the list
                // reappears once the connection is back.
                errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
                swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);
                onRefresh();
            }
        });
    }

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
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);//解除订阅
        super.onDestroyView();
    }

    /**
     * POSTING delivers on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("RefreshComment")) {
            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(true);
            }
        } else if (messageEvent.getMessage().equals("RefreshCommentPraise")) {
            if (commentAdapter != null && messageEvent.getObject() != null && messageEvent.getState() != null) {
                // The event's state carries the praised comment's id, as posted by
                // showCommentPraise.
                Integer tid = (Integer) messageEvent.getState();
                commentAdapter.setBookComment(tid);
            }
        } else if (messageEvent.getMessage().equals("LoginRefresh")) {                    //登录后重新请求数据
            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    public void getComments() {
        // Does nothing until a real book id is known.
        if (!TextUtils.isEmpty(bid) && !"0".equals(bid)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            maps.put("page", String.valueOf(pageIndex));
            maps.put("pageSize", String.valueOf(pageSize));
            maps.put("sortType", commentType);
            mPresenter.getComments(maps);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, which makes showComments replace the rows instead
        // of appending.
        pageIndex = 1;
        getComments();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. onLoadFailed steps it back if the request
        // fails.
        pageIndex++;
        getComments();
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
    public void showComments(BookCommentData commentData) {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (commentData != null) {
            // The first page always replaces the rows, so an empty one clears them; an empty later
            // page leaves the rows in place.
            if (pageIndex <= 1 || (commentData.getList() != null && commentData.getList().size() > 0)) {
                if (pageIndex <= 1) {
                    commentAdapter.addAllAndClear(commentData.getList());
                } else {
                    commentAdapter.insertItems(commentData.getList());
                }
            }
            int listSize = commentData.getList() != null ? commentData.getList().size() : 0;
            // With pageSize 20, a reply of 20 rows keeps load-more on, while 13 rows turns it off
            // as the last page.
            swipeToLoadLayout.setLoadMoreEnabled(listSize >= pageSize);

            // After a short page, one extra BookComment(1) row is appended, but only if the list
            // already holds rows.
            if (listSize < pageSize && commentAdapter.getItemCount() > 0) {
                commentAdapter.insertItem(new BookComment(1));
            }
            tvCommentEmpty.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            swipeToLoadLayout.setVisibility(View.VISIBLE);
        }
        onCompleted();
    }

    OnPraiseClickListener onPraiseClickListener = new OnPraiseClickListener() {
        @Override
        public void OnPraiseClick(int tid) {
            // Logged-out users are sent to login instead of sending the praise.
            if (!UserInfoManager.getInstance().getLoginStatus()) {
                mContext.baseStartActivity(LoginActivity.class);
            } else {
                if (!TextUtils.isEmpty(bid) && !"0".equals(bid)) {
                    Map<String, String> maps = AbsHashParams.getMap();
                    maps.put("bid", String.valueOf(bid));
                    maps.put("tid", String.valueOf(tid));
                    mPresenter.commentPraise(tid, maps);
                }
            }
        }
    };

    @Override
    public void showCommentPraise(int tid) {//点赞
        // The event comes back to onMessageEventPostThread, which updates the praised row by tid.
        EventBus.getDefault().post(new MessageEvent<Integer>("RefreshCommentPraise", Integer.valueOf(bid), tid));
    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // The empty text is shown only when no rows remain after the load ends.
        if (commentAdapter.getItemCount() <= 0) {//无评论
            tvCommentEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load-more page is asked for again by the next load-more.
        if (pageIndex > 1) {
            // Step back so the next load-more asks for the same page, e.g. from page 3 back to 2
            // before the retry moves to 3 again.
            pageIndex--;
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
