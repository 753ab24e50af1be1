/*
 * Shows one book comment passed in the launching intent and lets the signed-in user like it.
 * initData reads the book id and the comment from the intent extras and, when a comment is
 * present, fills in the avatar, name, time, text and like icon through updateView. A like tap
 * checks login, builds the request map and hands it to CommentPresenter. The presenter answers
 * through the CommentContract.View callbacks, where showCommentPraise switches the icon to the
 * liked state and broadcasts a refresh event carrying the book and comment ids.
 */
package com.elneza.bikancartoon.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookComment;
import com.elneza.bikancartoon.bean.BookCommentData;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.CommentContract;
import com.elneza.bikancartoon.ui.presenter.CommentPresenter;
import com.elneza.bikancartoon.utils.FormatUtils;

import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {

    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.ivHeadView)
    ImageView ivHeadView;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.btn_praise)
    ImageView btnPraise;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;


    /**
     * Book id sent with a like and in the refresh event; initData overwrites this default with the
     * "BookId" extra.
     */
    private String bid = "0";
    /**
     * Comment being shown; it stays null when the intent has no "BookComment" extra, and then
     * updateView draws nothing and like taps are ignored.
     */
    private BookComment bookComment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
    }

    @Override
    public void configViews() {

    }

    @Override
    public void initData() {
        // The presenter is created first, so mPresenter exists before updateView or any click can
        // use it.
        initPresenter(new CommentPresenter(this));

        bid = getIntent().getStringExtra("BookId");
        if (getIntent().hasExtra("BookComment")) {
            bookComment = getIntent().getParcelableExtra("BookComment");
            updateView();
        }
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        btnPraise.setOnClickListener(onClickListener);
    }


    /**
     * One listener serves back, search and like, dispatching on the clicked view's id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_search:
                    baseStartActivity(SearchActivity.class);
                    break;
                case R.id.btn_praise:
                    // 点击赞
                    //判断是否已经登录
                    if (!UserInfoManager.getInstance().getLoginStatus()) {
                        baseStartActivity(LoginActivity.class);
                        return;
                    }
                    // A like needs a loaded comment with a non-zero id; the map from
                    // AbsHashParams.getMap gets the book id as "bid" and the comment id as "tid",
                    // and the id is also passed alongside the map.
                    if (bookComment != null && bookComment.getId() != 0) {
                        Map<String, String> maps = AbsHashParams.getMap();
                        maps.put("bid", String.valueOf(bid));
                        maps.put("tid", String.valueOf(bookComment.getId()));
                        mPresenter.commentPraise(bookComment.getId(), maps);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 更新页面
    public void updateView() {

        // Each field is written only when its value is non-empty, so blank data keeps the layout's
        // defaults; the avatar loads through Glide with a placeholder and is cropped to a circle.
        if (bookComment != null) {
            if (!TextUtils.isEmpty(bookComment.getUserPic())) {
                Glide.with(mContext).load(bookComment.getUserPic())
                        .placeholder(R.mipmap.lc_default_head_avatar)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade(100).into(ivHeadView);
            }
            if (!TextUtils.isEmpty(bookComment.getUserName())) {
                tvNickName.setText(bookComment.getUserName());
            }
            if (!TextUtils.isEmpty(bookComment.getPostTime())) {
                // FormatUtils parses the post time string into a timestamp and turns it into a
                // relative description for display.
                long date = FormatUtils.getDate(bookComment.getPostTime());
                tvTime.setText(FormatUtils.getDescriptionTimeFromDate(date));
            }
            if (!TextUtils.isEmpty(bookComment.getContents())) {
                tvComment.setText(bookComment.getContents());
            }
            // An isPraise of 0 picks the dzq icon; any other value picks the dzh icon, the same
            // one showCommentPraise sets after a successful like.
            btnPraise.setImageResource(bookComment.getIsPraise() == 0 ? R.mipmap.dzq_jcdp_icon : R.mipmap.dzh_jcdp_icon);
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
     * Comment lists are not shown on this screen, so this callback is left empty.
     */
    @Override
    public void showComments(BookCommentData bookCommentData) {

    }

    @Override
    public void showCommentPraise(int tid) {
        // The null check covers a response arriving after the view fields have been cleared.
        if (btnPraise != null) {
            btnPraise.setImageResource(R.mipmap.dzh_jcdp_icon);
        }

        // Listeners for "RefreshCommentPraise" receive the book id and comment id as integers, so
        // bid must hold a numeric string at this point.
        EventBus.getDefault().post(new MessageEvent("RefreshCommentPraise",Integer.valueOf(bid),Integer.valueOf(tid)));

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onLoadFailed() {

    }
}
