/*
 * Shows one recommendation section: a header with icon, title and description, an optional
 * featured card, and a grid or row of books fed to a RecommendListAdapter. setRecommendInfo reads
 * the section's type to choose columns, orientation, margins, header icon and whether the More
 * button shows, then hands the items to the adapter; configViews must already have created the
 * adapter, and bindEvent hooks up the More button. Tapping an item or the card opens either a web
 * page or the book detail screen, and taps on items and on More are also reported to TCAgent with
 * a hashed device id.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.RecommendInfo;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.RecommendMoreListActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.adapter.RecommendListAdapter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.ScreenUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerGridDecoration;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class RecommendView extends BaseFrameLayout implements BaseRecylerAdapter.OnItemClickLitener {
    /**
     * Created in configViews; setRecommendInfo and onItemClick both use it, so it must exist
     * before either runs.
     */
    private RecommendListAdapter recommendListAdapter;
    /**
     * Last section passed to setRecommendInfo; stays null until a non-null one arrives.
     */
    private RecommendInfo recommendInfo;
    @BindView(R.id.recycler_view)
    MeasureRecyclerView recyclerView;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_more)
    View btnMore;

    //推荐
    @BindView(R.id.iv_recommend_icon)
    ImageView recommendIcon;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_sub_desc)
    TextView tvSubDesc;

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.recommend_type_layout)
    View recommendTypeLayout;


    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_recommend_layout;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void configViews() {
        recommendListAdapter = new RecommendListAdapter(getContext());
        recommendListAdapter.setOnItemClickLitener(this);
        recyclerView.setAdapter(recommendListAdapter);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so this list does not take part in nested scroll dispatch with
        // a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // Opens the full list for this section, keyed by its title and section name, then logs an
        // event under the section title.
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("category", recommendInfo.getTitle());
                bundle.putString("category_type", recommendInfo.getSectionName());
                final Intent intent = new Intent();
                intent.setClass(mContext, RecommendMoreListActivity.class);
                intent.putExtras(bundle);
                // REORDER_TO_FRONT brings an existing instance of that activity forward instead of
                // stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);

                if (recommendInfo != null) {
                    Map<String, String> kv = new HashMap<String, String>();
                    // The device id sent is the MD5 of the application's MAC value, or of the
                    // literal "Android" when that value is null.
                    kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                    TCAgent.onEvent(mContext, recommendInfo.getTitle(), "更多", kv);
                }
            }
        });
    }

    /**
     * Sets a grid of spanCount cells in the given orientation with transparent dividers of the
     * given spacing, and sets the list's left, right and bottom margins; the three padding
     * arguments are dp converted to px, and the top margin is always set to 0.
     */
    public void setGridLayoutManager(int spanCount, int orientation, int spacing, int paddingLeft, int paddingRight, int paddingBottom) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount, orientation, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        DividerGridDecoration dividerGridDecoration = new DividerGridDecoration(
                ContextCompat.getColor(mContext, R.color.transparent), spacing, true);
        dividerGridDecoration.setSpanCount(gridLayoutManager.getSpanCount());
        // Each call adds another decoration to the list rather than replacing one already there.
        recyclerView.addItemDecoration(dividerGridDecoration);

        // The cast assumes the list sits in a LinearLayout; any other parent layout would throw a
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(UIHelper.dip2px(mContext, paddingLeft), 0, UIHelper.dip2px(mContext, paddingRight), UIHelper.dip2px(mContext, paddingBottom));
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * A null section is ignored and leaves the view as it was.
     */
    public void setRecommendInfo(RecommendInfo recommendInfo) {
        if (recommendInfo != null) {
            this.recommendInfo = recommendInfo;
            tvTitle.setText(this.recommendInfo.getTitle());
            tvDesc.setText(this.recommendInfo.getDesc());

            final String type = this.recommendInfo.getType();
            // More shows for any non-empty type except "1"; type "5" hides it again below, so in
            // effect it shows for types 2, 3, 4 and any unlisted type.
            btnMore.setVisibility((!TextUtils.isEmpty(type) && !type.equals("1")) ? View.VISIBLE : View.GONE);
            // Default header placeholder that the branches below may swap; the featured card
            // starts hidden, and only type 4 with at least one item shows it.
            int iconResId = R.mipmap.cnxh_icon;
            recommendTypeLayout.setVisibility(View.GONE);
            // Type 1 is a two-column grid, 2 a single column, 3 and 4 three columns, and 5 a
            // single horizontal row; any other type sets no layout manager here.
            if ("1".equals(type)) {
                setGridLayoutManager(2, GridLayoutManager.VERTICAL, 30, 10, 10, 5);
                iconResId = R.mipmap.cnxh_icon;

            } else if ("2".equals(type)) {
                setGridLayoutManager(1, GridLayoutManager.VERTICAL, 30, 10, 10, 0);
                iconResId = R.mipmap.rmtj_icon;
            } else if ("3".equals(type)) {
                setGridLayoutManager(3, GridLayoutManager.VERTICAL, 30, 10, 10, 5);

                // For type 3 the icon depends on the section name, and any name other than these
                // two keeps the default placeholder.
                if ("newOnline".equals(recommendInfo.getSectionName())) {
                    iconResId = R.mipmap.zxsj_sy_icon;
                } else if ("people".equals(recommendInfo.getSectionName())) {
                    iconResId = R.mipmap.zrmh_sy_icon;
                }

            } else if ("4".equals(type)) {
                setGridLayoutManager(3, GridLayoutManager.VERTICAL, 30, 10, 10, 5);
                iconResId = R.mipmap.sxwj_sy_icon;
                // Type 4 features its first item in the card and removes it from the section's own
                // item list, so the grid gets the rest: for 7 items, one shows in the card and six
                // fill two rows of three. Passing the same RecommendInfo again would remove one
                // more item.
                if (this.recommendInfo.getItems() != null && this.recommendInfo.getItems().size() > 0) {
                    recommendTypeLayout.setVisibility(View.VISIBLE);
                    final BookInfo bookInfo = this.recommendInfo.getItems().get(0);
                    if (bookInfo != null) {
                        tvSubTitle.setText(bookInfo.getBookTitle());
                        tvSubDesc.setText(bookInfo.getLastUpdateTitle());
                        Glide.with(mContext)
                                .load(bookInfo.getCover())
                                .placeholder(R.mipmap.zwt_big_icon)
                                .crossFade(100)
                                .into(recommendIcon);
                        ScreenUtils.setViewLayoutParams(cardView, 1, UIHelper.dip2px(mContext, 20), 1, 2);
                    }
                    // The card opens its book the same way onItemClick does, but sends no
                    // analytics event.
                    recommendTypeLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bookInfo != null) {
                                if (!TextUtils.isEmpty(bookInfo.getUrl())) {
                                    Intent intent = new Intent(mContext, WebH5Activity.class);
                                    // A paid link opens with action "monthly" when its URL
                                    // contains that word, otherwise "pay"; a free link gets no
                                    // action.
                                    if (bookInfo.isPay()) {
                                        if (bookInfo.getUrl().contains("monthly")) {
                                            intent.setAction("monthly");
                                        } else {
                                            intent.setAction("pay");
                                        }
                                    }
                                    intent.putExtra("url", bookInfo.getUrl());
                                    mContext.startActivity(intent);
                                } else {
                                    Bundle bundle = new Bundle();
                                    // An empty bid is sent as "0".
                                    bundle.putString("BookId", TextUtils.isEmpty(bookInfo.getBid()) ? "0" : bookInfo.getBid());
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, BookDetailActivity.class);
                                    intent.putExtras(bundle);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    mContext.startActivity(intent);

                                }
                            }
                        }
                    });
                    this.recommendInfo.getItems().remove(0);
                }
            } else if ("5".equals(type)) {
                btnMore.setVisibility(View.GONE);

                setGridLayoutManager(1, GridLayoutManager.HORIZONTAL, 20, 10, 10, 15);
            }

            // The server icon loads over the type-based placeholder chosen above.
            Glide.with(mContext)
                    .load(this.recommendInfo.getIcon())
                    .placeholder(iconResId)
                    .crossFade(100)
                    .into(ivIcon);

            //设置类型
            recommendListAdapter.setType(type);
            if (this.recommendInfo.getItems() != null)
                recommendListAdapter.addAllItem(this.recommendInfo.getItems());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        final BookInfo bookInfo = recommendListAdapter.getItem(position);
        if (bookInfo != null) {

            // A URL, when present, wins over the book id: it opens in WebH5Activity with the same
            // monthly/pay action rule as the featured card.
            if (!TextUtils.isEmpty(bookInfo.getUrl())) {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                if (bookInfo.isPay()) {
                    if (bookInfo.getUrl().contains("monthly")) {
                        intent.setAction("monthly");
                    } else {
                        intent.setAction("pay");
                    }
                }
                intent.putExtra("url", bookInfo.getUrl());
                mContext.startActivity(intent);
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("BookId", TextUtils.isEmpty(bookInfo.getBid()) ? "0" : bookInfo.getBid());
                Intent intent = new Intent();
                intent.setClass(mContext, BookDetailActivity.class);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(intent);
            }
            if (recommendInfo != null) {
                Map<String, String> kv = new HashMap<String, String>();
                kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                // The event label is the 1-based position, so a tap on the third item (position 2)
                // logs "3".
                TCAgent.onEvent(mContext, recommendInfo.getTitle(), String.valueOf(position + 1), kv);
            }
        }

    }
}
