/*
 * Shows a header and a grid of related books, paging through a locally held list a few at a time
 * and fetching a fresh list from the presenter when none is held. Setup runs through the
 * BaseFrameLayout hooks: configViews binds the views and the grid adapter, initData creates the
 * presenter, and bindEvent wires the refresh icon and the error text. A new list arrives through
 * setSameBookList, either from a caller or from showRecommend after getRecommend. setSameBookData
 * then slices the next page into the adapter. A grid click opens the book's detail screen and logs
 * an analytics event labelled with superTitle.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.OtherRecommendData;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.contract.SameBookContract;
import com.elneza.bikancartoon.ui.listener.OnItemClickListener;
import com.elneza.bikancartoon.ui.presenter.SameBookPresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.ScreenUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameBookView extends BaseFrameLayout<SameBookPresenter> implements SameBookContract.View,OnItemClickListener{
    public SameBookView(Context context) {
        super(context);
    }

    public SameBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SameBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View sameTitle;
    private View lineView;
    private View diverLine;
    private TextView tvTitle;
    private ImageView ivRefresh;
    private View errorLayout;
    private TextView errorView;
    private GridView gridView;
    private SameBookGridViewAdapter adapter;
    /**
     * Full list of related books; the adapter only ever receives subList views of it, one page at
     * a time.
     */
    private List<BookInfo> sameBookList = new ArrayList<>();
    /**
     * One-based number of the page now shown; 0 means no page yet, because setSameBookData
     * increments it before slicing.
     */
    private int samebookIndex = 0;
    /**
     * Page size, also used as the grid's column count by the two-argument setSameBookCount.
     */
    private int sameBookCount = 3;
    private String superTitle; //父目录标题
    private int bid = 0; //父bid
    private int classId = 0; //父classId
    /**
     * Chooses what refresh and the error text do: re-request from the server when true, otherwise
     * move to the next local page.
     */
    private boolean isRefresh = false; //是否调用刷新接口
    private String recommendType = "recommend_detail"; //接口类型


    @Override
    public int getLayoutResId() {
        return R.layout.view_same_book;
    }

    @Override
    public void configViews() {
        sameTitle = findViewById(R.id.same_title);
        lineView = findViewById(R.id.sv_line);
        diverLine = findViewById(R.id.same_book_line);
        tvTitle = (TextView) findViewById(R.id.tv_book_title);
        ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
        errorLayout = findViewById(R.id.error_layout);
        errorView = (TextView) findViewById(R.id.errorView_tv);
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new SameBookGridViewAdapter(mContext);
        adapter.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        gridView.setFocusable(false);
    }

    @Override
    public void initData() {
        initPresenter(new SameBookPresenter(this));
        isRefresh = false;
    }

    @Override
    public void bindEvent() {
        ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateAnim(v,0f);
                // Waits 700 ms, the same length as the spin in rotateAnim, so the new page appears
                // once the icon stops turning.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isRefresh){
                            getRecommend(recommendType);
                        }else{
                            setSameBookData();
                        }
                    }
                },700);
            }
        });
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRefresh){
                    getRecommend(recommendType);
                }else{
                    setSameBookData();
                }
            }
        });
    }

    /**
     * Spins the view one full turn about its own centre, starting at fromDegrees, and does nothing
     * for a null view.
     */
    public void rotateAnim(View v,float fromDegrees){
        if(v !=null){
            //旋转的Z轴坐标的点是    相对于View本身，即(0.5f,0.5f)为旋转的Z轴设置在View的中心，（0f,0f）为设置在View的左上角
            RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, fromDegrees+360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            // Keeps the end state after the animation; a 360° turn ends at the start angle, so the
            // icon looks unchanged.
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(700);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            v.startAnimation(rotateAnimation);
        }
    }


    public void hideSameTitle(){
        sameTitle.setVisibility(View.GONE);
        diverLine.setVisibility(View.GONE);
    }

    public String getSuperTitle() {
        return superTitle;
    }

    public void setSuperTitle(String superTitle) {
        this.superTitle = superTitle;
    }

    public void setTvTitle(String title) {
        if(!TextUtils.isEmpty(title))
        tvTitle.setText(title);
    }

    public void setLeftLineView(int visibile) {
        lineView.setVisibility(visibile);
    }

    public void setDiverLineColor(int color) {
        diverLine.setBackgroundColor(color);
    }

    public void setTvTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public List<BookInfo> getSameBookList() {
        return sameBookList;
    }

    /**
     * Takes a caller's list as the new source and shows its first page; an empty or null list
     * hides the container instead. Either way it turns isRefresh off, so later refreshes page
     * locally.
     */
    public void setSameBookList(List<BookInfo> sameBookList) {
        isRefresh = false;
        if(sameBookList != null && sameBookList.size()>0){
            parentView.setVisibility(View.VISIBLE);
            if(this.sameBookList != null && this.sameBookList.size()>0){
                this.sameBookList.clear();
            }
            this.sameBookList = sameBookList;
            // Reset so the increment in setSameBookData lands on page 1.
            samebookIndex = 0;
            setSameBookData();
        }else{
            parentView.setVisibility(View.GONE);
        }
    }

    /**
     * Advances to the next page of sameBookList and hands it to the adapter, or shows the error
     * layout and requests data when the list is empty.
     */
    public void setSameBookData(){
        try{
            if (sameBookList != null && sameBookList.size() > 0) {
                errorLayout.setVisibility(GONE);
                // Only one page exists, so there is nothing to page to.
                if (sameBookList.size() <= sameBookCount) {
                    ivRefresh.setVisibility(GONE);
                } else {
                    ivRefresh.setVisibility(VISIBLE);
                }

                // Wraps to page 1 once the next page would run past the end; e.g. 6 books, 3 per
                // page: first call shows 0..3, second 3..6, third finds 6 < 9 and shows 0..3
                // again.
                samebookIndex++;
                if (sameBookList.size() < samebookIndex * sameBookCount) {
                    samebookIndex = 1;
                }

                int count = samebookIndex * sameBookCount > sameBookList.size() ? sameBookList.size() : samebookIndex * sameBookCount;
                // subList is a view backed by sameBookList, not a copy.
                List<BookInfo> pageList = sameBookList.subList((samebookIndex - 1) * sameBookCount, count);
                adapter.setSameBookList(pageList);
            }else{
                // With no local data, this asks the server through getRecommend; showRecommend
                // then fills the list.
                errorLayout.setVisibility(VISIBLE);
                getRecommend(recommendType);
            }
        }catch(Exception ex){

        }
    }

    @Override
    public void onItemClick(int position) {
        if(mContext != null){
            BookInfo bookInfo = null;
            // The position is relative to the page shown, because the adapter holds only the
            // current slice.
            if(adapter !=null && adapter.getCount()>position) {
                bookInfo = (BookInfo) adapter.getItem(position);
            }
            if(bookInfo!= null){
                Intent intent = new Intent();
                intent.setClass(mContext, BookDetailActivity.class);
                intent.putExtra("BookId", bookInfo.getBid());
                mContext.startActivity(intent);

                // Falls back to the literal "Android" when no MAC is known; either value is
                // MD5-hashed before it is sent.
                String deviceId = "Android";
                if(CartoonApplication.getsInstance().getMac() !=null){
                    deviceId = CartoonApplication.getsInstance().getMac();
                }
                Map<String, String> kv = new HashMap<>();
                kv.put("deviceid", MD5Utils.getMD5String(deviceId));
                TCAgent.onEvent(mContext, superTitle,String.valueOf(position + 1), kv);
            }
        }
    }


    /**
     * 推荐页当前书架对应的BID,本话对应的classID
     *
     * @param bid
     * @param classId
     */
    public void setBid(int bid, int classId) {
        this.bid = bid;
        this.classId = classId;
    }


    /**
     * Changes only the page size used by later paging; the grid's columns and the page now shown
     * stay as they are.
     */
    public void setSameBookCount(int sameBookCount) {
        this.sameBookCount = sameBookCount;
    }

    /**
     * Binds the current page of books to the grid and passes taps back as page-relative positions
     * through onItemClickListener.
     */
    public class SameBookGridViewAdapter extends BaseAdapter{
        private Context mContext;
        private List<BookInfo> bookList = new ArrayList<>();
        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private OnItemClickListener onItemClickListener;
        public SameBookGridViewAdapter(Context mContext){
            this.mContext = mContext;
        }

        /**
         * Keeps the given list as is, with no copy, and refreshes through the outer adapter field,
         * which holds this same instance.
         */
        public void setSameBookList(List<BookInfo> bookList){
            this.bookList = bookList;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            try{
                if(bookList != null){
                    count = bookList.size();
                }
            }catch (Exception ex){

            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Throws for a position outside the list; onItemClick checks getCount first.
            return bookList == null ? null : bookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_same_book_grid, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.llItemLayout = (LinearLayout) convertView.findViewById(R.id.llItemLayout);
                viewHolder.ivBookIcon = (ImageView) convertView.findViewById(R.id.ivBookIcon);
                viewHolder.tvBookTitle = (TextView) convertView.findViewById(R.id.tvBookTitle);
                viewHolder.tvReaderCount = (TextView) convertView.findViewById(R.id.tvReaderCount);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final BookInfo bookInfo = bookList == null ? null : bookList.get(position);
            if (bookInfo != null) {
                ScreenUtils.setViewLayoutParams(viewHolder.ivBookIcon,3,15,11);
                Glide.with(mContext)
                        .load(bookInfo.getCover())
                        .placeholder(R.mipmap.zwt_sma_icon)
                        .into(viewHolder.ivBookIcon);

                viewHolder.tvBookTitle.setText(bookInfo.getBookTitle() !=null ? bookInfo.getBookTitle() : "");
                if(tvTitle != null){
                    // Item titles follow the header title's current colour, so setTvTitleColor
                    // also tints the grid text.
                    viewHolder.tvBookTitle.setTextColor(tvTitle.getCurrentTextColor());
                }

                //state 为 9 或 完结 时显示完结，否则显示最新更新标题
                if(!TextUtils.isEmpty(bookInfo.getState()) &&
                        (bookInfo.getState().equals("9") || bookInfo.getState().equals("完结"))
                        ){
                    viewHolder.tvReaderCount.setText(mContext.getResources().getString(R.string.text_book_finish));
                }else{
                    viewHolder.tvReaderCount.setText(bookInfo.getLastUpdateTitle());
                }
            }

            // Set again on every bind, so a recycled row reports the position it now shows, not an
            // earlier one.
            viewHolder.llItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            LinearLayout llItemLayout;
            ImageView ivBookIcon;
            TextView tvBookTitle;
            TextView tvReaderCount;
        }
    }

    /**
     * 获取列表数据
     * @param recommendType 接口类型
     */
    public void getRecommend(String recommendType){
        this.recommendType = recommendType;
        Map<String, String> maps = AbsHashParams.getMap();
        if(classId !=0 && bid != 0) {
            maps.put("classId", String.valueOf(classId));
            maps.put("bid", String.valueOf(bid));
        }
        mPresenter.getRecommend(this.recommendType, maps);
    }

    @Override
    public void showRecommend(final OtherRecommendData data) {
        if(data == null || data.getItems() == null){
            return;
        }
        if(data.getItems().size() > 0){
            // Also hands the list to ReadActivity's static setter before the view shows it.
            ReadActivity.setSameBookList(data.getItems());
            // Posted to run on the view's UI thread, since setSameBookList touches views.
            post(new Runnable() {
                @Override
                public void run() {
                    setSameBookList(data.getItems());
                }
            });
        }else{
            setVisibility(GONE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 更新UI
     *
     * @param numColumns
     */
    public void setSameBookCount(final int numColumns, final List<BookInfo> recommendList) {
        sameBookCount = numColumns;
        if(gridView != null){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With data held, the current page is not resliced; only the column count and
                    // the redraw change.
                    if(getSameBookListCount()>0){
                        if(gridView.getNumColumns() != numColumns){
                            gridView.setNumColumns(sameBookCount);
                            if(adapter !=null){
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        gridView.setNumColumns(sameBookCount);
                        setSameBookList(recommendList);
                    }
                }
            },500);
        }
    }

    public int getSameBookListCount(){
        return sameBookList == null ? 0 : sameBookList.size();
    }

}
