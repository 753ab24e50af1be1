/*
 * Binds each CategoryInfo to a cell holding an icon loaded from its image URL and the class name
 * as title, relying on BaseRecylerAdapter for list storage and holder creation.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.CategoryInfo;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

public class CategoryListAdapter extends BaseRecylerAdapter<CategoryInfo> {

    private Activity context;

    public CategoryListAdapter(Activity context) {
        super(context, R.layout.item_category_list_view);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        CategoryInfo categoryInfo = getItem(position);
        // The image load uses the application-wide instance as context and passes a placeholder
        // resource along with the URL.
        holder.setImageUrl(CartoonApplication.getsInstance(), R.id.iv_icon, categoryInfo.getImage(), R.mipmap.zwt_tm_bj_icon);
        holder.setText(R.id.tx_title, categoryInfo.getClassName());
    }

}
