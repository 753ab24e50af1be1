/*
 * Shows a book's chapter list in a two-column grid and opens the reader when a chapter is tapped.
 * initData reads the book id from the arguments and asks BookCatalogPresenter for the chapters,
 * which come back through showChapters. showChapters numbers each chapter by its position in the
 * list, hands the list to the adapter and sorts it. The sort button flips the adapter's order by
 * comparing its own label text, so the label and the order must stay in step. A tap either passes
 * the stored BookDetailInfo to an open ReadActivity or starts a new one with the book and chapter
 * ids.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.bean.BookDetailInfo;
import com.elneza.bikancartoon.bean.CatalogData;
import com.elneza.bikancartoon.bean.CatalogInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.adapter.BookCatalogAdapter;
import com.elneza.bikancartoon.ui.contract.BookCatalogContract;
import com.elneza.bikancartoon.ui.presenter.BookCatalogPresenter;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;

import java.util.Map;

public class BookCatalogFragment extends BaseFragment<BookCatalogPresenter> implements BookCatalogContract.View {
    /**
     * Created in configViews, so it is null until then; setCatalogAdapterCid checks for that.
     */
    BookCatalogAdapter catalogAdapter;

    @BindView(R.id.recycler_view)
    MyRecyclerview mRecyclerView;

    /**
     * "0" means no book: getChapters sends no request while bid is "0" or empty.
     */
    private String bid = "0";
    /**
     * Set from outside through setBookDetailInfo; while it is null, tapping a chapter with a
     * reader already open does nothing.
     */
    private BookDetailInfo bookDetailInfo = null;

    @BindView(R.id.btn_sort)
    TextView btnSort;
    @BindView(R.id.tv_book_state)
    TextView tvBookState;
    @BindView(R.id.tv_time)
    TextView tvTime;


    public BookCatalogFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_catalog;
    }

    @Override
    public void configViews() {
        catalogAdapter = new BookCatalogAdapter(mContext);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getSupportActivity(),2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(catalogAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        initPresenter(new BookCatalogPresenter(this));
        Bundle bundle = getArguments();
        // A bundle without a "BookId" key gives null here, which getChapters treats the same as
        // "0".
        bid = bundle != null ? bundle.getString("BookId") : "0";
        getChapters();
    }

    @Override
    public void bindEvent() {
       btnSort.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The label sets the direction: showing the first sort text means the list is in
               // compareSort(true) order, so the click switches to false and the second label, and
               // back again. If both string resources held the same text, every click would take
               // this branch.
               if (btnSort.getText().toString().equals(getString(R.string.text_sort_1))) {
                   btnSort.setText(R.string.text_sort_2);
                   catalogAdapter.compareSort(false);
               }else {
                   btnSort.setText(R.string.text_sort_1);
                   catalogAdapter.compareSort(true);
               }
           }
       });
       catalogAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
           @Override
           public void onItemClick(View view, int position) {
               CatalogInfo catalogInfo = catalogAdapter.getItem(position);
               if(catalogInfo != null) {
                   // With a reader instance alive, the chosen chapter id is written into the
                   // shared BookDetailInfo and handed to it, then finishAllActivity is called
                   // instead of starting a second reader.
                   if (ReadActivity.getInstance() != null) {
                       if(bookDetailInfo != null) {
                           bookDetailInfo.setCid(catalogInfo.getCid());
                           ReadActivity.getInstance().setBookDetailInfo(bookDetailInfo);
                           ReadActivity.getInstance().finishAllActivity();
                       }
                   } else {
                       // With no reader open, one is started with the book and chapter ids under
                       // the same keys initData reads.
                       Bundle bundle = new Bundle();
                       bundle.putString("BookId", catalogInfo.getBid());
                       bundle.putString("BookCid", catalogInfo.getCid());
                       mContext.baseStartActivity(ReadActivity.class, bundle);
                   }
               }
           }
       });
    }

    public void setBookDetailInfo(BookDetailInfo value) {
       bookDetailInfo = value;
    }

    public void  getChapters() {
        // Skips the request for a null, empty or "0" id.
        if (!TextUtils.isEmpty(bid) && !"0".equals(bid)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            // Chapters are asked for in ascending order, and showChapters numbers them in the
            // order received.
            maps.put("sortType", "ASC");
            mPresenter.getChapters(maps);
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showChapters(CatalogData data) {
        if(data != null) {
            setTvTime(data.getCount(),data.getLastUpdateTime());
            if(data.getList() != null && data.getList().size() > 0) {
                // Each chapter gets its index in the returned list as its order, e.g. the third
                // item gets 2; compareSort sorts on these numbers.
                for (int i = 0; i < data.getList().size(); i++) {
                    data.getList().get(i).setOrders(i);
                }
                catalogAdapter.setData(data);
                catalogAdapter.addAllAndClear(data.getList());
                // After each load the list is sorted with true, the order the first sort label
                // stands for.
                catalogAdapter.compareSort(true);
            }
        }
    }

    /**
     * Marks the chapter as current in the adapter and scrolls to the position the adapter reports
     * for it; does nothing before configViews has created the adapter.
     */
    public void setCatalogAdapterCid(String cid) {
        if(catalogAdapter != null) {
            catalogAdapter.setCid(cid);
            int position = catalogAdapter.getCatalogPosition(cid);
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setTvBookState(String state){
        if (!TextUtils.isEmpty(state) && tvBookState != null){
            tvBookState.setText(state);
        }
    }

    /**
     * Does nothing when time is empty; otherwise shows the chapter count together with the parsed
     * time, formatted by FormatUtils with the "yyyy-MM-dd" pattern.
     */
    public void setTvTime(int count, String time){
        if (!TextUtils.isEmpty(time)) {
            long date = FormatUtils.getDate(time);
            if (tvTime != null){
                tvTime.setText(mContext.getString(R.string.text_book_update_time, count, FormatUtils.getDescriptionTimeFromDate(date,"yyyy-MM-dd")));

            }
        }
    }
}
