/*
 * Shows a list of featured books, each with cover, title, push date and description, where the
 * item's own type picks its layout. Each ChoiceBookInfo's getType value is its view type: 0
 * inflates the book row and any other value inflates the end-of-list footer layout, which convert
 * leaves unbound when the type is 1.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.ChoiceBookInfo;
import com.elneza.bikancartoon.utils.ScreenUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

public class ChoiceAdapter extends BaseRecylerAdapter<ChoiceBookInfo> {

    private Context context;

    public ChoiceAdapter(Context context) {
        super(context, R.layout.item_choice_list_view);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The layout id is set on the base adapter before delegating, so the base class builds
            // the holder from the layout chosen for this view type.
            setmLayoutId(R.layout.item_choice_list_view);
        } else {
            setmLayoutId(R.layout.view_nomore_layout_2);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list this returns 1, the footer type.
        return mList != null && mList.size() > 0 ? mList.get(position).getType() : 1;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != 1) {
            // Resizes the cover view through ScreenUtils, passing a 50dp value converted to
            // pixels, before the image is loaded.
            ScreenUtils.setViewLayoutParams(holder.getView(R.id.iv_icon), 1, UIHelper.dip2px(context, 50f), 178, 325);
            ChoiceBookInfo bookInfo = getItem(position);
            if (bookInfo != null) {
                holder.setImageUrl(CartoonApplication.getsInstance(), R.id.iv_icon, bookInfo.getImg(), R.mipmap.icon_jxjx_zwt);
                holder.setText(R.id.text_title, bookInfo.getTitle());
                holder.setText(R.id.text_time, bookInfo.getPushDate());
                holder.setText(R.id.text_desc, bookInfo.getContent());
            }
        }

    }

}
