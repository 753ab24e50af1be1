/*
 * Shows the user's collected books as cover, title and progress text, with an update marker and an
 * optional selection mode. Selected positions are kept in a SparseBooleanArray beside the base
 * class's mList and are tied to it only by index; a non-empty type turns on the checkbox and the
 * cover overlay. Callers toggle rows, select all, read the selected books or clear the selection,
 * and each change rebinds the affected rows.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.CollectBook;
import com.elneza.bikancartoon.utils.AppUtils;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseRecylerAdapter<CollectBook> {


    /**
     * Only selected positions are stored, so size() is the selection count.
     */
    private SparseBooleanArray selectedItems;
    private String type;

    public CollectAdapter(Context context) {
        super(context, R.layout.item_collect_list);
        selectedItems = new SparseBooleanArray();
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected(int position) {
        return getSelectedItems().contains(position);
    }

    public void switchSelectedState(int position) {
        // A selected position is deleted rather than set to false.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelectedState() {
        // Keys are copied before the clear so the formerly selected rows can still be rebound.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    public void clearState() {
        selectedItems.clear();
        // Rebinds every row from 0 to getCount() - 1, not only the selected ones.
        for (int i = 0; i < getCount(); i++) {
            notifyItemChanged(i);
        }
    }

    public void deleteSelectedItem(String bookcase) {
        getSelectedItem();
        selectedItems.clear();
    }

    public List<CollectBook> getSelectedItem() {
        List<Integer> selection = getSelectedItems();
        List<CollectBook> selectItems = new ArrayList<>();
        for (Integer i : selection) {
            // Each stored position must still index mList.
            selectItems.add(mList.get(i));
        }
        return selectItems;
    }

    public void selectAllItems() {
        // Clearing first rebinds the old selection, then every position from 0 to getCount() - 1
        // is marked and rebound.
        clearSelectedState();
        for (int i = 0; i < getCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        CollectBook item = mList.get(position);
        if (item != null) {
            if(TextUtils.isEmpty(type)){
                holder.setVisible(R.id.select_book_iv, View.GONE);
                holder.setVisible(R.id.book_cover_bg, View.GONE);
            }else {
                holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                holder.setVisible(R.id.book_cover_bg, View.VISIBLE);
                if (isSelected(position)) {
                    holder.setImageResource(R.id.select_book_iv, R.mipmap.gx_bj_icon);
                } else {
                    holder.setImageResource(R.id.select_book_iv, R.mipmap.wgx_bj_icon);
                }
            }
            // The marker shows when either time is missing, or when the update time is later once
            // both strings are parsed as long values: "200" against "150" shows it, equal values
            // hide it.
            if (TextUtils.isEmpty(item.getLastUpdateTime()) || TextUtils.isEmpty(item.getReadTime())) {
                holder.setVisible(R.id.update_point_iv, View.VISIBLE);
            } else {
                if (Long.parseLong(item.getLastUpdateTime()) > Long.parseLong(item.getReadTime())) {
                    holder.setVisible(R.id.update_point_iv, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.update_point_iv, View.GONE);
                }
            }
            // Null titles become empty text, so a reused holder shows blank text rather than its
            // previous row's.
            holder.setText(R.id.look_record_tv, item.getTitleAndUpdateTitle() == null ? "" : item.getTitleAndUpdateTitle());
            holder.setText(R.id.book_name_tv, item.getBookTitle() == null ? "" : item.getBookTitle());
            holder.setImageUrl(AppUtils.getAppContext(), R.id.cover_iv, item.getCover(), R.mipmap.zwt_sma_icon);
        }
    }

}
