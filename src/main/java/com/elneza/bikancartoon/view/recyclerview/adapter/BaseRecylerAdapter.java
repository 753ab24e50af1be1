/*
 * Backs a RecyclerView with a list of items of type T, shown between optional header and footer
 * views that are held outside that list. Adapter positions run headers first, then data rows, then
 * footers, so the mutators shift each data index by the header count before calling the notify
 * methods. Header and footer views are keyed by view types from separate ranges, and
 * onCreateViewHolder hands back the stored view for those types. Every data row is inflated from
 * one layout id and filled by the subclass in convert. Clicks on data rows reach the registered
 * listeners through the position stored in each row view's tag during binding.
 */
package com.elneza.bikancartoon.view.recyclerview.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneza.bikancartoon.utils.WrapperUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements
        View.OnLongClickListener, View.OnClickListener {

    /**
     * Backing data; it starts as an empty ArrayList but is replaced by the list given to the
     * three-argument constructor or to setListItem, so later mutations change the caller's list
     * itself.
     */
    protected List<T> mList = new ArrayList<T>();
    protected LayoutInflater mLayoutInflater;
    /**
     * Layout inflated for every data row; with the one-argument constructor it stays 0 until
     * setmLayoutId is called, which has to happen before any data row is created.
     */
    private int mLayoutId;
    /**
     * Header view types are this base plus the header's insertion index (100000, 100001, ...), and
     * footers use 200000 upward, so neither range collides with data rows, which get type 0 from
     * the default getItemViewType.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    private OnItemClickLitener mOnItemClickLitener;
    private OnItemLongClickLitener mOnItemLongClickLitener;

    public BaseRecylerAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public BaseRecylerAdapter(Context context, int layoutId) {
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public BaseRecylerAdapter(Context context, List<T> list, int layoutId) {
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mList = list;
    }

    /**
     * Header and footer types return the stored view instance instead of inflating. Data rows get
     * the click listeners only if those were registered before the holder is created, so holders
     * made earlier never get them.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (mHeaderViews.get(viewType) != null) {
            view = mHeaderViews.get(viewType);
        } else if (mFootViews.get(viewType) != null) {
            view = mFootViews.get(viewType);
        } else {
            view = mLayoutInflater.inflate(mLayoutId, parent, false);
            if (mOnItemClickLitener != null) {
                view.setOnClickListener(this);
            }
            if (mOnItemLongClickLitener != null) {
                view.setOnLongClickListener(this);
            }
        }
        return new BaseViewHolder(view);
    }

    public abstract void convert(BaseViewHolder holder, int position);

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and footer views are set up by whoever added them, so only data rows are bound.
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        // The tag and convert both receive the adapter position as given, which counts the headers
        // before it; onClick and onLongClick read this tag back.
        holder.getHolderView().setTag(position);
        convert(holder, position);

    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers and 3 items: positions 0 and 1 return 100000 and 100001,
        // positions 2 to 4 fall to the default type, and position 5 maps to footer index 5-2-3=0,
        // type 200000.
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            return mFootViews.keyAt(position - getHeadersCount() - mList.size());
        } else {
            return super.getItemViewType(position - getHeadersCount());
        }
    }

    public T getItem(int positon) {
        // Indexes the data list directly, without the header offset, and returns null when the
        // list is null or the index is past its end.
        return mList != null && mList.size() > positon ? mList.get(positon) : null;
    }

    public void setmLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }


    @Override
    public int getItemCount() {
        // An empty or null list yields 0 even when headers or footers exist, so they stay hidden
        // until data arrives; this is why the insert and remove methods fall back to
        // notifyDataSetChanged when the list passes between empty and non-empty.
        return mList != null && mList.size() != 0 ? mList.size() + getHeadersCount() + getFootersCount() : 0;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The callback given to WrapperUtils makes headers and footers fill a whole
        // GridLayoutManager row by returning the span count; other rows keep the span from the
        // lookup in place before, or 1 when there was none.
        WrapperUtils.onAttachedToRecyclerView(this, recyclerView, new WrapperUtils.SpanSizeCallback() {

            @Override
            public int getSpanSize(GridLayoutManager layoutManager,
                                   GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                int viewType = getItemViewType(position);
                if (mHeaderViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (mFootViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position decides here; header and footer holders are passed to
        // WrapperUtils.setFullSpan.
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    private boolean isHeaderViewPos(int pos) {
        return pos < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        // No upper bound is checked: every position at or after headers plus data size counts as a
        // footer.
        return position >= getHeadersCount() + mList.size();
    }

    public void addHeaderView(View view) {
        // Keys come from the current count, so after removeHeaders they restart at the base; no
        // notify is sent when adding or removing headers and footers.
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), view);
    }

    public void addFootView(View view) {
        mFootViews.put(BASE_ITEM_TYPE_FOOTER + mFootViews.size(), view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    public void removeHeaders() {
        mHeaderViews.clear();
    }

    public void removeFooters() {
        mFootViews.clear();
    }


    /**
     * Null or empty input adds nothing, yet the adapter is still refreshed when needNotify is
     * true.
     */
    public void addAllItem(List<T> item, boolean needNotify) {
        if (item != null && item.size() != 0) {
            mList.addAll(item);
        }
        if (needNotify) {
            notifyDataSetChanged();
        }
    }


    public void addAllItem(List<T> item) {
        addAllItem(item, true);
    }

    public void setListItem(List<T> item) {
        if (item != null) {
            // The given list is kept by reference, not copied; a null argument leaves the old list
            // in place but still triggers a full refresh.
            mList = item;
        }
        notifyDataSetChanged();
    }


    public boolean insertItem(int index, T item) {
        boolean isSucess = false;
        // Duplicates are rejected through List.contains, so an item equal to one already present
        // is not inserted and false is returned; index may equal the size to append. Example: with
        // 2 headers, inserting at index 0 notifies position 2.
        if (item != null && index >= 0 && index <= mList.size() && !mList.contains(item)) {
            mList.add(index, item);
            // From an empty list the count jumps by the headers and footers as well.
            if (mList.size() == 1 && getHeadersCount() + getFootersCount() > 0) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(index + getHeadersCount());
            }
            isSucess = true;
        }
        return isSucess;
    }

    public void insertItems(int startIndex, List<? extends T> items) {
        if (items != null && items.size() != 0) {
            mList.addAll(startIndex, items);
        }
        // The size check holds only when the list was empty before this call, the case in which
        // headers and footers appear together with the new rows. Null items notify an empty range.
        if (items != null && items.size() != 0 && mList.size() == items.size() && getHeadersCount() + getFootersCount() > 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startIndex + getHeadersCount(), items == null ? 0 : items.size());
        }
    }


    public void insertItems(List<? extends T> items) {
        if (items != null && items.size() != 0) {
            mList.addAll(items);
        }
        int size = items == null ? 0 : items.size();
        // Example: 1 header, 10 items after adding 3, and 1 footer give start 8.
        int startPos = getHeadersCount() + mList.size() - size;
        // As in the indexed overload, equal sizes mean the list was empty before the add.
        if (size != 0 && mList.size() == size && getHeadersCount() + getFootersCount() > 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startPos, size);
        }
    }


    public boolean insertItem(T item) {
        boolean isSuccess = false;
        if (item != null && !mList.contains(item)) {
            isSuccess = mList.add(item);
            if (mList.size() == 1 && getHeadersCount() + getFootersCount() > 0) {
                notifyDataSetChanged();
            } else {
                // The new item is last, at data index size-1; example: 1 header and 5 items after
                // the add notify position 5.
                notifyItemInserted(getHeadersCount() + mList.size() - 1);
            }
        }
        return isSuccess;
    }


    /**
     * Only notifies and leaves the list unchanged, for an item that was altered in place.
     */
    public boolean updateItem(int index) {
        boolean issuccess = false;
        if (index >= 0 && index < mList.size()) {
            notifyItemChanged(index + getHeadersCount());
            issuccess = true;
        }
        return issuccess;
    }


    public boolean updateItem(T item) {
        boolean isSuccess = false;
        if (item != null) {
            // indexOf matches by equals, so the passed instance replaces the first element equal
            // to it.
            int index = mList.indexOf(item);
            if (index >= 0) {
                mList.set(index, item);
                notifyItemChanged(index + getHeadersCount());
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public boolean updateItem(int index, T item) {
        boolean isSuccess = false;
        if (index >= 0 && index < mList.size() && item != null) {
            mList.set(index, item);
            notifyItemChanged(index + getHeadersCount());
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean removeItem(int index) {
        boolean issuccess = false;
        if (index >= 0 && index < mList.size()) {
            mList.remove(index);
            // To an empty list the count drops by the headers and footers as well.
            if (mList.isEmpty() && getHeadersCount() + getFootersCount() > 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(index + getHeadersCount());
            }
            issuccess = true;
        }
        return issuccess;
    }

    public boolean removeItem(T item) {
        boolean isSuccess = false;
        if (item != null) {
            // Only the first element equal to item is removed.
            int index = mList.indexOf(item);
            if (index >= 0) {
                mList.remove(index);
                if (mList.isEmpty() && getHeadersCount() + getFootersCount() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(index + getHeadersCount());
                }
                isSuccess = true;
            }
        }
        return isSuccess;

    }

    /**
     * Returns the live list; changes made through it send no notifications.
     */
    public List<T> getListItem() {
        return mList;
    }


    public void clearItems() {
        mList.clear();
    }


    /**
     * When items is non-empty, addAllItem already refreshes, so the view is refreshed twice; an
     * empty or null argument leaves a cleared list and a single refresh.
     */
    public void addAllAndClear(List<T> items) {
        clearItems();
        if (items != null && items.size() != 0) {
            addAllItem(items);
        }
        notifyDataSetChanged();
    }


    /**
     * Like clearItems, empties the list without notifying.
     */
    public void destroyAdapter() {
        mList.clear();
    }

    @Override
    public void onClick(View v) {
        // The tag is the adapter position set in onBindViewHolder; the cast needs an Integer tag,
        // which data rows carry since only they get this listener.
        int position = (int) v.getTag();
        if (mOnItemClickLitener != null) {
            mOnItemClickLitener.onItemClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemLongClickLitener != null) {
            mOnItemLongClickLitener.onItemLongClick(v, position);
            // Returning true consumes the long press only when a listener is set; otherwise false
            // leaves it unconsumed.
            return true;
        }
        return false;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickLitener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Returns this for chaining. The listener only reaches rows whose holders are created after it
     * is set, because onCreateViewHolder attaches this adapter as the click listener at that
     * moment.
     */
    public BaseRecylerAdapter<T> setOnItemClickLitener(OnItemClickLitener litener) {
        this.mOnItemClickLitener = litener;
        return this;
    }


    public BaseRecylerAdapter<T> setOnLongItemClickLitener(OnItemLongClickLitener litener) {
        this.mOnItemLongClickLitener = litener;
        return this;
    }

}
