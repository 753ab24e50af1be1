/*
 * Lists a book's chapters through BaseRecylerAdapter, highlighting the row whose cid matches the
 * current one and marking chapters flagged as VIP. The chapter list mList belongs to the base
 * class; this class adds lookup of a row by cid and in-place sorting by each chapter's order
 * value.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.CatalogData;
import com.elneza.bikancartoon.bean.CatalogInfo;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

import java.util.Collections;
import java.util.Comparator;

public class BookCatalogAdapter extends BaseRecylerAdapter<CatalogInfo> {

    private CatalogData data;
    /**
     * Compared against each chapter's cid in convert to set the row's selected state; starts as
     * "0".
     */
    private String cid = "0";
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BookCatalogAdapter(Context context) {
        super(context, R.layout.item_catalog_list);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BookCatalogAdapter(Context context, boolean isReader) {
        // Reader mode uses the dark layout variant.
        super(context, isReader ? R.layout.item_catalog_list_black : R.layout.item_catalog_list);
        this.context = context;
    }

    public void setData(CatalogData data) {
        this.data = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        CatalogInfo catalogInfo = getItem(position);
        if (catalogInfo != null) {
            holder.setText(R.id.tv_catalog_title, catalogInfo.getTitle());
            holder.setVisible(R.id.iv_catalog_vip, catalogInfo.getIsVip() == 1);
            if (data != null) {
                // The VIP icon image depends on whether the book is monthly, and is chosen only
                // after setData has supplied a CatalogData; until then the layout's own image
                // stays.
                holder.setImageResource(R.id.iv_catalog_vip, data.isBookIsMonthly() ? R.mipmap.icon_mhxq_vip : R.mipmap.ff_ml_mhxq_icon);
            }
            holder.getItemView().setSelected(cid.equals(catalogInfo.getCid()));
        }
    }

    public void setCid(String cid) {
        this.cid = cid;
        // Rebinds every row, because neither the old nor the new highlighted row is tracked.
        notifyDataSetChanged();
    }

    public int getCatalogPosition(String cid) {
        if (!TextUtils.isEmpty(cid)) {
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    if (cid.equals(mList.get(i).getCid())) {
                        return i;
                    }
                }
            }
        }
        // Returns 0 when cid is empty, when the list is empty and when no chapter matches, so a
        // miss looks the same as the first row.
        return 0;
    }

    public void compareSort(final boolean isReverse) {
        if (mList != null && mList.size() > 0) {
            // Sorts mList in place by orders: values 3, 1, 2 become 1, 2, 3, or 3, 2, 1 when
            // isReverse is true; an empty list is left alone with no refresh.
            Collections.sort(mList , new Comparator<CatalogInfo>() {
                @Override
                public int compare(CatalogInfo arg1 , CatalogInfo arg2) {
                    Integer order1 = arg1.getOrders();
                    Integer order2 = arg2.getOrders();
                    return isReverse ? order2.compareTo(order1):order1.compareTo(order2);
                }
            });
            notifyDataSetChanged();
        }
    }

}
