/*
 * Chapter list panel for one book. It inflates view_book_catalog, lays the chapters out in a
 * two-column grid and lets the user flip their sort order. A tapped chapter is posted on the
 * default EventBus as a "ReaderCatalog" MessageEvent. getChapters builds the request map and hands
 * it to mPresenter, and the chapter data comes back through showChapters. showChapters numbers the
 * chapters, fills the adapter and resets the sort to ascending. The other public setters mark the
 * current chapter and fill the header texts. catalogAdapter is created in configViews, and
 * bindEvent and showChapters both dereference it, so configViews must run first.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.CatalogData;
import com.elneza.bikancartoon.bean.CatalogInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.adapter.BookCatalogAdapter;
import com.elneza.bikancartoon.ui.contract.BookCatalogContract;
import com.elneza.bikancartoon.ui.presenter.BookCatalogPresenter;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BookCatalogView extends BaseFrameLayout<BookCatalogPresenter> implements BookCatalogContract.View {

    @BindView(R.id.btn_sort)
    TextView btnSort;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_book_state)
    TextView tvBookState;
    @BindView(R.id.recycler_view)
    MyRecyclerview mRecyclerView;
    /**
     * Created in configViews; setCatalogAdapterCid checks for null because it may be called before
     * that.
     */
    BookCatalogAdapter catalogAdapter;

    public BookCatalogView(Context context) {
        super(context);
    }

    public BookCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookCatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_book_catalog;
    }

    @Override
    public void configViews() {
        // The adapter must exist before bindEvent attaches its item listener.
        catalogAdapter = new BookCatalogAdapter(mContext, true);
        // Two chapters per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(catalogAdapter);
        mRecyclerView.setHasFixedSize(true);

    }

    @Override
    public void initData() {
        initPresenter(new BookCatalogPresenter(this));
    }

    @Override
    public void bindEvent() {
        btnSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current order is held only in the button text. If the text equals
                // text_sort_1, the tap switches to text_sort_2 with compareSort(false), and
                // otherwise back to text_sort_1 with compareSort(true), so the text and the order
                // stay paired.
                if (btnSort.getText().toString().equals(mContext.getResources().getString(R.string.text_sort_1))) {
                    btnSort.setText(R.string.text_sort_2);
                    catalogAdapter.compareSort(false);
                } else {
                    btnSort.setText(R.string.text_sort_1);
                    catalogAdapter.compareSort(true);
                }
            }
        });

        catalogAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // A null item ignores the tap. The "ReaderCatalog" key is the string that EventBus
                // subscribers must match to receive the chapter.
                CatalogInfo catalogInfo = catalogAdapter.getItem(position);
                if (catalogInfo != null) {
                    EventBus.getDefault().post(new MessageEvent("ReaderCatalog", catalogInfo));
                }
            }
        });
    }

    public void getChapters(String bid) {
        // An empty id or "0" is treated as no book, and no request is made.
        if (TextUtils.isEmpty(bid) || "0".equals(bid)) {
            return;
        }
        // Starts from the map AbsHashParams.getMap returns and adds the book id and an ascending
        // sort. The order shown on screen is later set by compareSort.
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("bid", bid);
        maps.put("sortType", "ASC");

        // mPresenter must already be set, which initData is meant to do before this is called.
        mPresenter.getChapters(maps);
    }

    /**
     * No loading indicator is shown for chapter requests.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Nothing to hide, since showLoading shows nothing.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showChapters(CatalogData data) {
        if (data != null) {
            // The header count and update time are refreshed even when the chapter list turns out
            // empty.
            setTvTime(data.getCount(), data.getLastUpdateTime());
            // A null or empty list leaves the adapter's previous chapters and the sort button
            // unchanged.
            if (data.getList() != null && data.getList().size() > 0) {
                for (int i = 0; i < data.getList().size(); i++) {
                    // Each chapter is stamped with its index in the server's list before the
                    // adapter gets it; for example, three chapters get orders 0, 1 and 2.
                    data.getList().get(i).setOrders(i);
                }
                catalogAdapter.setData(data);
                catalogAdapter.addAllAndClear(data.getList());
                // After a reload the order is always reset to the compareSort(true) state, and the
                // button text is set to match it, so toggling continues correctly.
                catalogAdapter.compareSort(true);
                btnSort.setText(R.string.text_sort_1);
            }
        }
    }

    public void setCatalogAdapterCid(String cid) {
        // This does nothing before configViews has created the adapter.
        if (catalogAdapter != null) {
            catalogAdapter.setCid(cid);
            // The grid jumps without animation to the adapter's position for this chapter id.
            final int position = catalogAdapter.getCatalogPosition(cid);
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setTvBookState(String state) {
        // An empty state leaves the previous text in place. The null check covers calls made
        // before the view binding has run.
        if (!TextUtils.isEmpty(state) && tvBookState != null) {
            tvBookState.setText(state);
        }
    }

    public void setTvTime(int count, String time) {
        if (!TextUtils.isEmpty(time)) {
            // The time string is parsed with FormatUtils.getDate, then re-formatted as yyyy-MM-dd
            // into text_book_update_time, with the chapter count as the first format argument.
            final long date = FormatUtils.getDate(time);
            if (tvTime != null) {
                tvTime.setText(mContext.getString(R.string.text_book_update_time, count, FormatUtils.getDescriptionTimeFromDate(date, "yyyy-MM-dd")));
            }
        }
    }
}
