/*
 * Binds each BookInfo row in one of several looks chosen by the type string, which starts as "1"
 * and can be changed with setType. Every bind first hides all three section layouts. Then,
 * depending on type, it shows one section, resizes the card through ScreenUtils and picks the
 * fallback cover image. The title and latest-update text are written into all three sections
 * alike, so only the visible section's copy is seen.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.utils.ScreenUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

/**
 * 推荐列表适配器
 */

public class RecommendListAdapter extends BaseRecylerAdapter<BookInfo> {
    private Context context;
    /**
     * Read on every bind. "3" and "4" render the same and "5" shows no section. Any other value
     * leaves all sections hidden, with the small fallback image and no resizing.
     */
    private String type = "1";

    public RecommendListAdapter(Context context) {
        super(context, R.layout.item_recommend_list_view);
        this.context = context;
    }

    /**
     * Does not refresh the list, so rows already on screen keep their old look until they are
     * bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        BookInfo bookInfo = getItem(position);
        // Hiding all three sections first means a row last bound under another type keeps no stale
        // section visible.
        holder.getView(R.id.type_1_layout).setVisibility(View.GONE);
        holder.getView(R.id.type_2_layout).setVisibility(View.GONE);
        holder.getView(R.id.type_3_layout).setVisibility(View.GONE);
        int defaultResId = R.mipmap.zwt_sma_icon;
        if ("1".equals(type)) {
            ScreenUtils.setViewLayoutParams(holder.getView(R.id.card_view), 2, UIHelper.dip2px(context, 32), 1, 1);
            holder.getView(R.id.type_1_layout).setVisibility(View.VISIBLE);
            defaultResId = R.mipmap.zwt_mid_icon;
        } else if ("2".equals(type)) {
            ScreenUtils.setViewLayoutParams(holder.getView(R.id.card_view), 1, UIHelper.dip2px(context, 20), 1, 2);
            holder.getView(R.id.type_2_layout).setVisibility(View.VISIBLE);
            defaultResId = R.mipmap.zwt_big_icon;
        } else if ("3".equals(type) || "4".equals(type)) {
            ScreenUtils.setViewLayoutParams(holder.getView(R.id.card_view), 3, UIHelper.dip2px(context, 40), 15, 11);
            holder.getView(R.id.type_3_layout).setVisibility(View.VISIBLE);
            defaultResId = R.mipmap.zwt_sma_icon;
        } else if ("5".equals(type)) {
            defaultResId = R.mipmap.icon_jxjx_zwt;
            // Type "5" sizes the outer recommend layout as well as the card, both with the same
            // leading arguments.
            ScreenUtils.setViewLayoutParams(holder.getView(R.id.recommend_layout), 0.70f, 16, 5);
            ScreenUtils.setViewLayoutParams(holder.getView(R.id.card_view),
                    0.70f, 16, 5, UIHelper.dip2px(context, 1), UIHelper.dip2px(context, 1), UIHelper.dip2px(context, 1), UIHelper.dip2px(context, 1));

        }
        holder.setImageUrl(CartoonApplication.getsInstance(), R.id.iv_icon, bookInfo.getCover(), defaultResId);
        holder.setText(R.id.tv_title, bookInfo.getBookTitle());
        holder.setText(R.id.tv_title_2, bookInfo.getBookTitle());
        holder.setText(R.id.tv_title_3, bookInfo.getBookTitle());
        holder.setText(R.id.tv_desc, bookInfo.getLastUpdateTitle());
        holder.setText(R.id.tv_desc_2, bookInfo.getLastUpdateTitle());
        holder.setText(R.id.tv_desc_3, bookInfo.getLastUpdateTitle());
    }
}
