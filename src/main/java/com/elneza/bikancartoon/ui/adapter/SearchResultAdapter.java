/*
 * Lists search results, where each BookInfo's own type chooses between a full result row and the
 * no-more layout. onCreateViewHolder switches the base adapter's layout id before delegating, and
 * convert fills rows whose view type is not 1. The collect button reports the book id to the
 * optional listener. setBookCollectState later flips one book's collected flag and redraws just
 * that row.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.ui.listener.OnCollectionClickListener;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.utils.ScreenUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

/**
 * 搜索的结果
 */

public class SearchResultAdapter extends BaseRecylerAdapter<BookInfo> {


    private Context context;

    /**
     * Stays null when the one-argument constructor is used; collect clicks then do nothing.
     */
    private OnCollectionClickListener listener = null;

    public SearchResultAdapter(Context context) {
        super(context, R.layout.item_search_result_list);
        this.context = context;
    }

    public SearchResultAdapter(Context context, OnCollectionClickListener listener) {
        super(context, R.layout.item_search_result_list);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list reports type 1, which inflates the no-more layout, instead of
        // indexing into the list.
        return mList != null && mList.size() > 0 ? mList.get(position).getType() : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id lives in the base adapter and is overwritten on every call, so it is set
        // immediately before the delegated call that follows.
        if (viewType == 0) {
            setmLayoutId(R.layout.item_search_result_list);
        } else {
            setmLayoutId(R.layout.view_nomore_layout);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            int mw = CartoonApplication.getsInstance().getWidth();
            int mh = CartoonApplication.getsInstance().getHeight();
            // The explicit-size overload is used unless both the application width and height are
            // unset; one positive dimension is enough to take it.
            if (mw <= 0 && mh <= 0) {
                ScreenUtils.setViewLayoutParams(holder.getView(R.id.iv_icon), 4, UIHelper.dip2px(context, 20), 15, 11);
            } else {
                ScreenUtils.setViewLayoutParams(holder.getView(R.id.iv_icon), 4, UIHelper.dip2px(context, 20), mw, mh, 15, 11);
            }
            // Runs after the icon is sized, so the row height uses the icon's new value: icon
            // height plus 20 dp.
            ViewGroup.LayoutParams params = holder.getHolderView().getLayoutParams();
            params.height = holder.getView(R.id.iv_icon).getLayoutParams().height + ScreenUtils.dpToPxInt(20);
            holder.getHolderView().setLayoutParams(params);
            final BookInfo bookInfo = getItem(position);
            if (bookInfo != null) {
                holder.setImageUrl(CartoonApplication.getsInstance(), R.id.iv_icon, bookInfo.getCover(), R.mipmap.zwt_sma_icon);
                holder.setText(R.id.tv_book_title, bookInfo.getBookTitle());
                holder.setText(R.id.tv_key_word, bookInfo.getKeywords() + "\t|\t" + bookInfo.getAuthor());
                // Falls back to the hot count when hits is zero or negative.
                int hits = bookInfo.getHits() > 0 ? bookInfo.getHits() : bookInfo.getHot();
                holder.setText(R.id.tv_book_hits, FormatUtils.formatWordCount(hits));
                if (!TextUtils.isEmpty(bookInfo.getState())) {
                    // Either finished marker shows the finished label; any other state, or an
                    // empty one, shows the latest update title.
                    if (bookInfo.getState().equals("9") || bookInfo.getState().equals("完结")) {
                        holder.setText(R.id.tv_book_state, context.getResources().getString(R.string.text_book_finish));
                    } else {
                        holder.setText(R.id.tv_book_state, bookInfo.getLastUpdateTitle());
                    }
                } else {
                    holder.setText(R.id.tv_book_state, bookInfo.getLastUpdateTitle());
                }

                //1---已收藏
                if (bookInfo.getColloctioned() == 1 || bookInfo.getCollectState() == 1) {
                    holder.setImageResource(R.id.btn_collect, R.mipmap.ysc__zh_ss_icon);
                    holder.getView(R.id.btn_collect).setClickable(false);
                } else {
                    holder.setImageResource(R.id.btn_collect, R.mipmap.sc_ss_icon);
                    holder.getView(R.id.btn_collect).setClickable(true);
                    holder.setOnClickListener(R.id.btn_collect, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Integer.parseInt throws NumberFormatException if the bid is not
                                // numeric.
                                listener.onCollectionClick(Integer.parseInt(bookInfo.getBid()));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops at the first matching bid, updates only colloctioned and redraws that single row; an
     * empty bid matches nothing. A row whose collectState is 1 still shows as collected, whatever
     * collectType is.
     */
    public void setBookCollectState(String bid, int collectType) {
        for (int i = 0; i < getItemCount(); i++) {
            BookInfo data = getItem(i);
            if (data != null && !TextUtils.isEmpty(bid) && bid.equals(data.getBid())) {
                data.setColloctioned(collectType);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
