/*
 * Lists reading-history books and supports selecting several of them in an edit mode. Selected
 * positions live in a SparseBooleanArray keyed by adapter position. Toggling, clearing and
 * select-all each update it and call notifyItemChanged, so convert redraws the checkbox icons. The
 * type string switches modes: empty or null shows a continue label and no checkbox, and anything
 * else shows checkboxes. getSelectedItem maps the stored positions back to entries in mList, so
 * the positions must still match the list when it is called.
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

public class HistoryAdapter extends BaseRecylerAdapter<CollectBook> {
    /**
     * Holds only true entries: a deselected position is deleted rather than set to false, so
     * size() equals the selected count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private String type;
    public HistoryAdapter(Context context) {
        super(context, R.layout.item_history_list);
    }
    public void setType(String type){
        this.type = type;
    }
    /**
     * Builds the full key list on each call, so every bound row costs a pass over the selection.
     */
    public boolean isSelected(int pos) {
        return getSelectedItems().contains(pos);
    }
    /**
     * Toggles the selected state of the given position.
     */
    public void switchSelectedState(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }
    /**
     * Clear the selected positions.
     */
    public void clearSelectedState() {
        // The selection is copied before clearing so that exactly the rows that were selected get
        // redrawn.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }
    /**
     * 清理掉选中状态
     */
    public void clearState() {
        // Unlike clearSelectedState, this redraws every row, not just the selected ones.
        selectedItems.clear();
        for(int i = 0;i<getCount();i++){
            notifyItemChanged(i);
        }
    }

    /**
     * 获取选中的书籍后清除选中状态
     */
    public void deleteSelectedItem(String bookcase) {
        getSelectedItem();
        selectedItems.clear();
    }
    /**
     * 获取所有选中的书籍
     */
    public List<CollectBook> getSelectedItem(){
        // Keys come out of the SparseBooleanArray in ascending order, so books are returned in
        // list order. For example, selecting rows 4 then 1 yields the books at 1 and 4.
        List<Integer> selection = getSelectedItems();
        List<CollectBook> selectItems = new ArrayList<>();
        for (Integer i : selection) {
            selectItems.add(mList.get(i));
        }
        return selectItems;
    }
    public void selectAllItems(){
        // Clearing first redraws the old selection; then positions 0 to getCount()-1 are marked
        // and redrawn.
        clearSelectedState();
        for(int i = 0;i<getCount();i++){
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        CollectBook collectBook = mList.get(position);
        if (collectBook != null) {
            if(TextUtils.isEmpty(type)){
                holder.setVisible(R.id.select_book_iv,View.GONE);
                holder.setVisible(R.id.continue_tv, View.VISIBLE);
            }else {
                holder.setVisible(R.id.select_book_iv,View.VISIBLE);
                holder.setVisible(R.id.continue_tv, View.GONE);
                if (isSelected(position)) {
                    holder.setImageResource(R.id.select_book_iv,R.mipmap.gx_bj_icon);
                } else {
                    holder.setImageResource(R.id.select_book_iv,R.mipmap.wgx_bj_h_icon);
                }
            }
            // A null title becomes empty text; a non-null last-viewed title gets the "上次看到:"
            // prefix.
            holder.setText(R.id.look_record_tv, collectBook.getTitle()==null?"":"上次看到:"+collectBook.getTitle());
            holder.setText(R.id.last_update_tv, collectBook.getLastUpdateTitle()==null?"":collectBook.getLastUpdateTitle());
            holder.setText(R.id.book_name_tv, collectBook.getBookTitle()==null?"":collectBook.getBookTitle());
            holder.setImageUrl(AppUtils.getAppContext(), R.id.cover_iv, collectBook.getCover(), R.mipmap.zwt_sma_icon);
        }
    }
}
