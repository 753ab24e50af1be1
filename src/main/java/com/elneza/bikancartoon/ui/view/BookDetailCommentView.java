/*
 * Builds the comment preview block of a book detail screen: a "no comments" label, up to five
 * comment rows, and a "more comments" link. setData stores the host activity and comment data,
 * then updateView rebuilds every row from scratch through onBindViewHolder. Row clicks, the
 * comment icon and the more link open other activities through the stored activity, and each
 * carries the book id. A praise tap is only reported to the OnPraiseClickListener. The owner then
 * calls setBookCommentPraise, which updates the matching comment in the shared data and redraws
 * the rows.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.BookComment;
import com.elneza.bikancartoon.bean.BookCommentData;
import com.elneza.bikancartoon.bean.ReplayComment;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.CommentActivity;
import com.elneza.bikancartoon.ui.activity.CommentDetailActivity;
import com.elneza.bikancartoon.ui.activity.CommentSendActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.listener.OnPraiseClickListener;
import com.elneza.bikancartoon.utils.FormatUtils;

import java.io.IOException;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Inflates its own layout into itself, so the XML children become direct children of this
 * LinearLayout.
 */
public class BookDetailCommentView extends LinearLayout {

    private TextView tvCommentNo;
    private LinearLayout commentLayout;
    private TextView tvMoreComment;

    /**
     * Stays null until setData runs; every launch through baseStartActivity depends on it.
     */
    private BaseActivity activity;
    private Context context;
    /**
     * The one data source that updateView, the click handlers and setBookCommentPraise all read;
     * setBookCommentPraise also changes it in place.
     */
    private BookCommentData bookCommentData;
    /**
     * Only notified of praise taps; this view does not change the praise count itself.
     */
    private OnPraiseClickListener listener;

    public BookDetailCommentView(Context context) {
        super(context);
        init(context);
    }

    public BookDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, so the children are always found before any other method runs.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_comment, this);
        tvCommentNo = (TextView) findViewById(R.id.tvCommentNo);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
        tvMoreComment = (TextView) findViewById(R.id.tvMoreComment);
        tvMoreComment.setVisibility(GONE);
        bindEvent();
        // No data is set yet at this point, so this first pass shows the empty state: tvCommentNo
        // visible, no rows and no more link.
        updateView();
    }

    public void bindEvent() {
        findViewById(R.id.ivComment).setOnClickListener(onClickListener);
        findViewById(R.id.tvMoreComment).setOnClickListener(onClickListener);
    }

    protected OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivComment:
                    // A logged-out user is sent to login through the plain context, so this path
                    // works even before setData.
                    if (!UserInfoManager.getInstance().getLoginStatus()) {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        // Brings an existing LoginActivity to the front instead of stacking a new
                        // one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                    } else {
                        // Opening the send screen needs the book id, so nothing happens until data
                        // has been set.
                        if (bookCommentData != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BookId", bookCommentData.getBid());
                            activity.baseStartActivity(CommentSendActivity.class, bundle);
                        }
                    }
                    break;
                case R.id.tvMoreComment:
                    if (bookCommentData != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", bookCommentData.getBid());
                        activity.baseStartActivity(CommentActivity.class, bundle);
                    }
                    break;
            }
        }
    };

    /**
     * 点赞操作后,设置点赞状态
     *
     * @param tid 评论id
     */
    public void setBookCommentPraise(int tid) {
        // Linear search by comment id; only the first match is changed, and an unknown id changes
        // nothing.
        if (bookCommentData != null && bookCommentData.getList() != null) {
            for (int i = 0; i < bookCommentData.getList().size(); i++) {
                BookComment bookComment = bookCommentData.getList().get(i);
                if (bookComment.getId() == tid) {
                    // Adds one to the count and marks the comment as praised, so the row shows the
                    // praised icon after the redraw.
                    bookComment.setPraise(bookComment.getPraise() + 1);
                    bookComment.setIsPraise(1);
                    // Rebuilds all rows, because rows hold no reference back to their comment's
                    // index.
                    updateView();
                    break;
                }
            }
        }
    }

    /**
     * The activity and the data are stored together, so the click handlers that need both are
     * ready after this one call.
     */
    public void setData(BaseActivity activity, BookCommentData bookCommentData) {
        this.activity = activity;
        this.bookCommentData = bookCommentData;
        updateView();
    }

    public void updateView() {
        // The label shows only in the empty case, the same condition the early return below
        // checks.
        tvCommentNo.setVisibility((bookCommentData == null || bookCommentData.getList() == null
                || bookCommentData.getList().size() <= 0) ? VISIBLE : GONE);

        // An empty or null list clears rows already built, hides tvMoreComment and returns.
        if (bookCommentData == null || bookCommentData.getList() == null
                || bookCommentData.getList().size() <= 0) {
            commentLayout.removeAllViews();
            tvMoreComment.setVisibility(GONE);
            return;
        }

        tvMoreComment.setVisibility(VISIBLE);

        int count = 0;
        commentLayout.removeAllViews();
        // removeAllViews has just emptied the layout, so count starts at zero and counts only the
        // rows this loop adds.
        count = commentLayout.getChildCount();
        for (int i = 0; i < bookCommentData.getList().size(); i++) {
            // Inflated against this view so layout params are generated, but attached to
            // commentLayout by the next line.
            View view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_comment_view, this, false);
            commentLayout.addView(view);
            BookCommentViewHolder holder = new BookCommentViewHolder(view);
            onBindViewHolder(holder, bookCommentData.getList().get(i));

            count += 1;
            // Caps the preview at five rows; for example, a list of eight comments breaks after
            // the fifth row.
            if (count >= 5)
                break;
        }
    }

    public void setListener(OnPraiseClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fills one row from one comment; it is also used for the row's own click targets, which
     * capture this comment.
     */
    public void onBindViewHolder(BookCommentViewHolder bookCommentViewHolder, final BookComment bookComment) {
        // 加载头像
        Glide.with(context)
                .load(bookComment.getUserPic())
                .placeholder(R.mipmap.tx_dl_gezx_icon)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade(100)
                .into(bookCommentViewHolder.ivHeadView);

        bookCommentViewHolder.tvNickName.setText(bookComment.getUserName());
        // A yearly member gets only the year badge; the month badge needs both a non-positive year
        // flag and isMonthly.
        bookCommentViewHolder.tvYear.setVisibility(bookComment.getIsYear() > 0 ? VISIBLE : GONE); //年会员
        bookCommentViewHolder.tvVip.setVisibility(bookComment.getIsYear() <= 0 && bookComment.isMonthly() ? VISIBLE : GONE); //月会员

        // Text that is not an integer makes Integer.valueOf throw NumberFormatException. A level
        // of 3 or more picks the first icon, exactly 2 picks the second, and anything lower, such
        // as 1 or 0, picks the third.
        int level = Integer.valueOf(bookComment.getUserLevel());  //用户等级
        bookCommentViewHolder.ivLevel.setImageResource(level >= 3 ? R.mipmap.icon_sjxqpl_bnl :
                level >= 2 ? R.mipmap.icon_sjxqpl_bjl : R.mipmap.icon_sjxqpl_byl);
        bookCommentViewHolder.ivLevel.setVisibility(VISIBLE);

        final long date = FormatUtils.getDate(bookComment.getPostTime());
        bookCommentViewHolder.tvTime.setText(FormatUtils.getDescriptionTimeFromDate(date));  //发表时间
        // The device source is always cleared to an empty string.
        bookCommentViewHolder.tvPlatform.setText("");  //设备来源

        // 表情
        String comment = bookComment.getContents().replace("[color=red]", "")
                .replace("[/color]", "")
                .replace("[em=", "<img src=\"")
                .replace("]", "\" />");

        // The replace chain above first removes the color tags, because the later "]" replacement
        // would otherwise break "[/color]". Each "[em=name]" then becomes an img tag whose src is
        // name. For example, "[em=smile]" becomes an img with src "smile", and this getter loads
        // the asset "face.png/smile.png".
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The emoticon code in the markup has no extension, so ".png" is added before the
                // asset lookup.
                source += ".png";
                Drawable drawable = null;
                try {
                    int faceSize = context.getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                    AssetManager asm = context.getResources().getAssets();
                    InputStream in = asm.open("face.png/" + source);
                    drawable = Drawable.createFromStream(in, null);
                    in.close();
                    // The image is square and half the face dimension plus 10 pixels; a 40 px
                    // dimen gives 0..30 by 0..30.
                    drawable.setBounds(0, 0, (faceSize / 2) + 10, (faceSize / 2) + 10);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        // Passes null for the tag handler, so only tags that Html understands itself are rendered.
        bookCommentViewHolder.tvComment.setText(Html.fromHtml(comment, imageGetter, null));  // 获取HTML内容

        /* 点击评论 */
        bookCommentViewHolder.commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reads bookCommentData at click time, not at bind time; the comment itself
                // travels as a Parcelable for the detail screen.
                bundle.putString("BookId", bookCommentData.getBid());
                bundle.putParcelable("BookComment", bookComment);
                activity.baseStartActivity(CommentDetailActivity.class, bundle);
            }
        });

        // The raw praise number goes through FormatUtils.formatWordCount before display.
        bookCommentViewHolder.btnPraise.setText(FormatUtils.formatWordCount(bookComment.getPraise()));
        Drawable praiseIcon = getResources().getDrawable(bookComment.getIsPraise() == 1 ? R.mipmap.pldz_dl_mhxq_icon : R.mipmap.pldz_zh_mhxq_icon);
        // Both bounds use the minimum width, so the icon is drawn square.
        praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumWidth());
        bookCommentViewHolder.btnPraise.setCompoundDrawables(praiseIcon, null, null, null);
        bookCommentViewHolder.btnPraise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the comment id; the count changes once the owner calls
                // setBookCommentPraise.
                if (bookCommentData != null && listener != null) {
                    listener.OnPraiseClick(bookComment.getId());
                }
            }
        });

        // All three checks must pass: a positive reply count, a non-null reply list and a
        // non-empty list. Otherwise the reply area and the count are hidden.
        if (bookComment.getReplyCount() > 0 && bookComment.getReply() != null && bookComment.getReply().size() > 0) {
            bookCommentViewHolder.replayLayout.setVisibility(VISIBLE);

            bookCommentViewHolder.replayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Hidden first so that a row with only one reply never shows a second line.
            bookCommentViewHolder.tvReplayComment2.setVisibility(View.GONE);
            if (bookComment.getReply().size() >= 2) {
                ReplayComment replayComment = bookComment.getReply().get(1);
                // The reply text goes through only the emoticon translation, not the color-tag
                // stripping used for the main comment. The name and text are wrapped in two font
                // colors.
                String commentStr = "<font color='#6E96B2'>" + replayComment.getUsername() + ":</font>" + "<font color='#666666'>" + replayComment.getContents().replace("[em=", "<img src=\"").replace("]", "\" />") + "</font>";
                bookCommentViewHolder.tvReplayComment2.setText(Html.fromHtml(commentStr, imageGetter, null));
                bookCommentViewHolder.tvReplayComment2.setVisibility(View.VISIBLE);
            }

            // The first reply is always present here, because the outer condition required a
            // non-empty list.
            bookCommentViewHolder.tvReplayComment1.setVisibility(View.GONE);
            if (bookComment.getReply().size() >= 1) {
                ReplayComment replayComment = bookComment.getReply().get(0);
                String commentStr = "<font color='#6E96B2'>" + replayComment.getUsername() + ":</font>" + "<font color='#666666'>" + replayComment.getContents().replace("[em=", "<img src=\"").replace("]", "\" />") + "</font>";
                bookCommentViewHolder.tvReplayComment1.setText(Html.fromHtml(commentStr, imageGetter, null));
                bookCommentViewHolder.tvReplayComment1.setVisibility(View.VISIBLE);
            }

            bookCommentViewHolder.tvReplayCount.setVisibility(View.VISIBLE);
            // Shows the total from getReplyCount, which may be larger than the at most two replies
            // rendered.
            bookCommentViewHolder.tvReplayCount.setText(context.getString(R.string.text_comment_count2, String.valueOf(bookComment.getReplyCount())));
        } else {
            // No reply lines are touched here, since the holder constructor already hid them.
            bookCommentViewHolder.replayLayout.setVisibility(View.GONE);
            bookCommentViewHolder.tvReplayCount.setVisibility(View.GONE);
        }
    }

    /**
     * 书籍评论View.item_book_detail_comment_view
     */
    protected class BookCommentViewHolder extends View {
        View commentLayout;
        ImageView ivHeadView;
        TextView btnPraise;
        TextView tvNickName;
        ImageView tvYear;
        ImageView tvVip;
        ImageView ivLevel;
        TextView tvFans;
        TextView tvDigset;
        TextView tvTop;
        TextView tvTime;
        TextView tvPlatform;
        TextView tvComment;

        View replayLayout;
        TextView tvReplayComment1;
        TextView tvReplayComment2;
        TextView tvReplayCount;

        View viewLine;

        /**
         * Builds a throwaway View only to reach the item's context; the holder is never added to a
         * layout and just caches the child lookups.
         */
        public BookCommentViewHolder(View itemView) {
            super(itemView.getContext());

            commentLayout = itemView.findViewById(R.id.comment_layout);
            ivHeadView = (ImageView) itemView.findViewById(R.id.ivHeadView);
            btnPraise = (TextView) itemView.findViewById(R.id.btnPraise);
            tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
            tvYear = (ImageView) itemView.findViewById(R.id.tvYear);
            // Optional badges start hidden; onBindViewHolder turns on only those that the comment
            // data calls for.
            tvYear.setVisibility(GONE);//不显示
            tvVip = (ImageView) itemView.findViewById(R.id.tvVip);
            tvVip.setVisibility(GONE);//不显示
            ivLevel = (ImageView) itemView.findViewById(R.id.iv_level);
            ivLevel.setVisibility(GONE);
            tvFans = (TextView) itemView.findViewById(R.id.tvFans);
            tvFans.setVisibility(GONE);//不显示
            tvDigset = (TextView) itemView.findViewById(R.id.tvDigset);
            tvDigset.setVisibility(GONE);//不显示
            tvTop = (TextView) itemView.findViewById(R.id.tvTop);
            tvTop.setVisibility(GONE);//不显示
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvPlatform = (TextView) itemView.findViewById(R.id.tvPlatform);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);

            replayLayout = itemView.findViewById(R.id.replayLayout);
            // The reply block and its lines start hidden, and onBindViewHolder shows them only
            // when replies exist.
            replayLayout.setVisibility(View.GONE);
            tvReplayComment1 = (TextView) itemView.findViewById(R.id.tvReplayComment1);//不显示
            tvReplayComment1.setVisibility(View.GONE);
            tvReplayComment2 = (TextView) itemView.findViewById(R.id.tvReplayComment2);//不显示
            tvReplayComment2.setVisibility(View.GONE);
            tvReplayCount = (TextView) itemView.findViewById(R.id.tvReplayCount);//不显示
            tvReplayCount.setVisibility(View.GONE);

            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

}
