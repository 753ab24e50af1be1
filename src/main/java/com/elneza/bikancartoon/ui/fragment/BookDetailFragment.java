/*
 * Shows a book's introduction, author and counters, a row of similar books and its top comments,
 * and lets a logged-in user praise a comment. initData registers with EventBus and requests five
 * "hot" comments for the book id in the arguments; the presenter returns them through
 * showComments. The owner passes the book through setBookDetailInfo, which fills the text views
 * and asks the similar-books view for recommendations while it holds none. A praise result is
 * posted as an EventBus message, and this fragment's own subscriber turns it into the comment view
 * update. Any other subscriber receives the same message.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookCommentData;
import com.elneza.bikancartoon.bean.BookDetailInfo;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.contract.CommentContract;
import com.elneza.bikancartoon.ui.listener.OnPraiseClickListener;
import com.elneza.bikancartoon.ui.presenter.CommentPresenter;
import com.elneza.bikancartoon.ui.view.BookDetailCommentView;
import com.elneza.bikancartoon.ui.view.SameBookView;
import com.elneza.bikancartoon.utils.FormatUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailFragment extends BaseFragment<CommentPresenter> implements CommentContract.View{

    @BindView(R.id.sameBookView)
    SameBookView sameBookView;
    @BindView(R.id.commentView)
    BookDetailCommentView commentView;
    @BindView(R.id.tv_book_info)
    TextView tvBookInfo;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    private String bid = "0";
    private BookDetailInfo bookDetailInfo = null;

    public BookDetailFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_detail;
    }

    @Override
    public void configViews() {
        sameBookView.setSuperTitle("漫画详情页");
        sameBookView.setTvTitle(mContext.getResources().getString(R.string.text_same_book_title));

    }

    @Override
    public void initData() {
        initPresenter(new CommentPresenter(this));
        // The registration is undone in onDestroyView, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // A bundle without a "BookId" key gives null, which getComments treats like "0" and sends
        // no request.
        bid = bundle != null ? bundle.getString("BookId") : "0";
        getComments();
    }

    @Override
    public void bindEvent() {
        if(commentView != null) {
            commentView.setListener(onPraiseClickListener);
        }
    }

    /**
     * A logged-out user is sent to the login screen instead of praising; a tid of 0 is ignored.
     */
    OnPraiseClickListener onPraiseClickListener = new OnPraiseClickListener() {
        @Override
        public void OnPraiseClick(int tid) {
            if(!UserInfoManager.getInstance().getLoginStatus()) {
                mContext.baseStartActivity(LoginActivity.class);
            }else {
                if (tid != 0) {
                    commentPraise(tid);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * POSTING delivers the event on the thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // "RefreshComment" and "LoginRefresh" both reload the first page of comments;
        // "RefreshCommentPraise" marks one comment as praised.
        if (messageEvent.getMessage().equals("RefreshComment")) {
            getComments();
        }else if(messageEvent.getMessage().equals("RefreshCommentPraise")){
            if(commentView != null && messageEvent.getObject() != null && messageEvent.getState() != null) {
                // The state holds the comment id posted by showCommentPraise; the object holds the
                // book id and is only checked for null.
                Integer tid = (Integer) messageEvent.getState();
                commentView.setBookCommentPraise(tid);
            }
        }
        else if(messageEvent.getMessage().equals("LoginRefresh")){
            getComments();
        }
    }

    public void setBookDetailInfo(BookDetailInfo value) {
        bookDetailInfo = value;
        // Similar books are fetched only while the view holds none, so later calls just refresh
        // the text. value must be non-null and its bid must parse as an int, or parseInt throws
        // NumberFormatException.
        if(sameBookView != null && sameBookView.getSameBookListCount() <= 0) {
            getSameBook(Integer.parseInt(value.getBid()),value.getTclassId());
        }
        updateView();
    }

    /**
     * Each view is written only when it is bound. An empty introduction or author is skipped and
     * keeps the earlier text, while the three counters are always rewritten through
     * FormatUtils.formatWordCount.
     */
    public void updateView() {
        if(bookDetailInfo != null) {
            if(!TextUtils.isEmpty(bookDetailInfo.getIntroduction()) && tvBookInfo != null){
                tvBookInfo.setText(bookDetailInfo.getIntroduction());
            }
            if(!TextUtils.isEmpty(bookDetailInfo.getAuthor()) && tvBookAuthor != null){
                tvBookAuthor.setText(mContext.getString(R.string.text_book_author, String.valueOf(bookDetailInfo.getAuthor())));

            }
            if(tvHot != null){
                tvHot.setText(mContext.getString(R.string.text_book_hot, FormatUtils.formatWordCount(bookDetailInfo.getHot())));

            }
            if(tvComment != null){
                tvComment.setText(mContext.getString(R.string.text_book_comment, FormatUtils.formatWordCount(bookDetailInfo.getComments())));

            }
            if(tvCollect != null){
                tvCollect.setText(mContext.getString(R.string.text_book_collect, FormatUtils.formatWordCount(bookDetailInfo.getColloctions())));

            }
        }
    }


    /**
     * The bid parameter hides the String field of the same name.
     */
    public void getSameBook(int bid,int classId){
        if(sameBookView != null){
            sameBookView.setBid(bid,classId);
            sameBookView.getRecommend("recommend_detail");
        }
    }

    /**
     * Returns null when the similar-books view is not bound.
     */
    public List<BookInfo> getSameBookData() {
        if(sameBookView != null){
           return sameBookView.getSameBookList();
        }
        return null;
    }

  public void getComments() {
      if (!TextUtils.isEmpty(bid) && !"0".equals(bid)) {
          Map<String, String> maps = AbsHashParams.getMap();
          maps.put("bid", String.valueOf(bid));
          // First page of five comments, sorted by "hot".
          maps.put("page", "1");
          maps.put("pageSize","5");
          maps.put("sortType","hot");
          mPresenter.getComments(maps);
      }
  }

  /**
   * Sends the stored bid as it is, without the "0" check that getComments makes.
   */
  public void commentPraise(int tid) {
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("bid", String.valueOf(bid));
        maps.put("tid", String.valueOf(tid));
        mPresenter.commentPraise(tid,maps);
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
    public void onCompleted() {

    }

    @Override
    public void showComments(BookCommentData data) {
        if(data != null) {
           commentView.setData(mContext, data);
        }
    }

    @Override
    public void showCommentPraise(int tid) {
        // The book id goes through Integer.valueOf, so it must be numeric here. The event comes
        // back to onMessageEventPostThread, which updates the comment view.
        EventBus.getDefault().post(new MessageEvent("RefreshCommentPraise",Integer.valueOf(bid),Integer.valueOf(tid)));
    }

    @Override
    public void onLoadFailed() {

    }
}
