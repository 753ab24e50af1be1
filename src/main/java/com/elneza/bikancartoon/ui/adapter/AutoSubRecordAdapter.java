/*
 * Backs a swipe-menu RecyclerView list of UserRecord rows, each showing a bracketed book title and
 * a formatted add time, with an optional multi-select mode. Selection is kept as positions in a
 * SparseBooleanArray that every selection method reads and writes, while the records live in a
 * separate list, and the two are tied only by index. Setting a non-empty type turns on the
 * checkbox image in each row; callers then toggle rows, select all, read the selection or delete
 * the selected rows. Row clicks go from each view holder straight to the listener it captured when
 * it was created.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.UserRecord;
import com.elneza.bikancartoon.ui.listener.OnItemClickListener;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class AutoSubRecordAdapter extends SwipeMenuAdapter<AutoSubRecordAdapter.DefaultViewHolder> {

    private Activity activity;
    private List<UserRecord> userRecordList;
    /**
     * Holds only selected positions as keys with true values; unselected positions are deleted
     * rather than stored as false, so size() equals the selection count.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Empty or null means plain list mode; any other text turns on the selection checkbox in
     * onBindViewHolder and gives view type 1.
     */
    private String type;

    private OnItemClickListener mOnItemClickListener;

    public AutoSubRecordAdapter(Activity activity) {
        this.activity = activity;
        userRecordList = new ArrayList<>();
        selectedItems = new SparseBooleanArray();
    }

    public void setType(String type){
        this.type = type;
    }



    /**
     * Builds the whole key list and scans it, so each call is linear in the number of selected
     * rows.
     */
    public boolean isSelected(int position){
        return getSelectedItems().contains(position);
    }

    /**
     * Toggles one position: if 3 is absent it is stored as true, and if present it is removed;
     * only that row is rebound.
     */
    public void switchSelectedState(int position){
        if(selectedItems.get(position, false)){
            selectedItems.delete(position);
        }else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelectedState(){
        // Keys are copied before the clear so that only the rows that were selected get rebound.
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for(Integer i: selection){
            notifyItemChanged(i);
        }
    }

    public void clearState(){
        // Unlike clearSelectedState, this rebinds every row, whether or not it was selected.
        selectedItems.clear();
        for(int i = 0; i < getItemCount(); i++){
            notifyItemChanged(i);
        }
    }

    public void deleteSelectedItem(){
        // Records are resolved from positions before anything is removed, then removed by object,
        // so an earlier removal cannot shift the index of a later one; a full refresh follows.
        List<UserRecord> selectItems = getSelectedItem();
        selectedItems.clear();
        for(UserRecord i : selectItems){
            userRecordList.remove(i);
        }
        notifyDataSetChanged();
    }

    public List<UserRecord> getSelectedItem(){
        // Each selected position must still be a valid index into the record list, or get throws.
        List<Integer> selection = getSelectedItems();
        List<UserRecord> selectItems = new ArrayList<>();
        for(Integer i : selection){
            selectItems.add(userRecordList.get(i));
        }
        return selectItems;
    }

    public void selectAllItems(){
        // Clearing first rebinds the previously selected rows, then every position from 0 to
        // getItemCount() - 1 is marked and rebound.
        clearSelectedState();
        for(int i = 0; i < getItemCount(); i++){
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    public int getSelectedItemCount(){
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems(){
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for(int i = 0; i < selectedItems.size(); i++){
            // SparseBooleanArray keeps its keys sorted, so positions come back in ascending order.
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public UserRecord getItem(int position){
        return userRecordList.get(position);
    }


    /**
     * 设置事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return userRecordList == null? 0: userRecordList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both view types inflate the same layout; the value only separates rows bound in
        // selection mode from plain ones.
        return TextUtils.isEmpty(type)? 0: 1;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_sub_record_list,
                parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        // The listener is copied into the holder at creation, so setOnItemClickListener must be
        // called before holders are created; a later call does not reach existing holders.
        viewHolder.mOnItemClickListener = mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, final int position) {
        if(TextUtils.isEmpty(type)){
            holder.imageView.setVisibility(View.GONE);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);
            if(isSelected(position)){
                holder.imageView.setImageResource(R.mipmap.gx_bj_icon);
            }else {
                holder.imageView.setImageResource(R.mipmap.wgx_bj_h_icon);
            }
        }

        // The title is wrapped in book-title brackets, so a title X shows as 《X》.
        holder.bookNameTv.setText("《"+userRecordList.get(position).getBookTitle()+"》");
        holder.timeTv.setText(FormatUtils.getTenDate(userRecordList.get(position).getAddtime()));
    }

    public void addAll(List<UserRecord> userRecordList){
        // A null or empty argument adds nothing, but a refresh is still requested.
        if (userRecordList != null && userRecordList.size() != 0){
            this.userRecordList.addAll(userRecordList);
        }
        notifyDataSetChanged();
    }

    public void setAll(List<UserRecord> userRecordList){
        if (userRecordList != null && userRecordList.size() != 0){
            // Keeps a reference to the caller's list instead of copying it, so later changes the
            // caller makes to that list show up here; null or empty keeps the current list.
            this.userRecordList = userRecordList;
        }
        notifyDataSetChanged();
    }

    public List<UserRecord> getList(){
        return userRecordList;
    }

    public void clear(){
        if (userRecordList != null && userRecordList.size() != 0){
            userRecordList.clear();
        }
        notifyDataSetChanged();
    }

    public void remove(int position){
        // Removes by index, then rebinds every row.
        userRecordList.remove(position);
        notifyDataSetChanged();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        TextView bookNameTv;
        TextView timeTv;
        ImageView imageView;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles clicks anywhere on the row.
            itemView.setOnClickListener(this);
            bookNameTv = (TextView) itemView.findViewById(R.id.book_name_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            imageView = (ImageView) itemView.findViewById(R.id.select_book_iv);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, and that value is passed on unchanged.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

}
