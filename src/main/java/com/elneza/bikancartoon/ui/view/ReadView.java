/*
 * Shows a comic chapter's pages in a vertical RecyclerView inside a SwipeToLoadLayout. Pulling
 * down asks the listener for the previous chapter and pulling up asks for the next one.
 * jumpChapter, addData and getSubData fill the adapter, and each of them first copies the
 * chapter's ids and state onto every ChapterContents item. onRefresh and onLoadMore depend on that
 * copy, since they read preId from the first item and nextId from the last. Touch and scroll
 * callbacks report taps, reading position and end-of-chapter items back to the listener. The
 * refresh methods rebind items with chosen states after purchase, finishing, favouriting or
 * rotation. Every method relies on the views and adapter that configViews creates.
 */
package com.elneza.bikancartoon.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.bean.ChapterContents;
import com.elneza.bikancartoon.bean.Chapters;
import com.elneza.bikancartoon.ui.adapter.ReaderAdapter;
import com.elneza.bikancartoon.ui.listener.OnReadStateChangeListener;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.PowerfulLayout;

import java.util.ArrayList;
import java.util.List;

public class ReadView extends BaseFrameLayout implements OnLoadMoreListener, OnRefreshListener {


    /**
     * Only the two-argument constructor sets this, so views inflated from XML keep it null, and
     * every listener call is guarded.
     */
    private OnReadStateChangeListener listener;
    private LinearLayoutManager layoutManager;
    private ReaderAdapter readerAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    private PowerfulLayout rlBookReadRoot;
    private View errorView;
    private RecyclerView readerRv;
    /**
     * Position of the last ACTION_DOWN on the list, compared with ACTION_UP to tell a tap from a
     * drag.
     */
    private int downX,downY;

    public ReadView(Context context, OnReadStateChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader;
    }

    /**
     * Child views come from view_reader. mContext is cast to Activity for the adapter, so this
     * view must be built with an Activity context or the cast throws.
     */
    @Override
    public void configViews() {
        layoutManager = new LinearLayoutManager(mContext);
        readerRv = (RecyclerView) findViewById(R.id.swipe_target);
        rlBookReadRoot = (PowerfulLayout) findViewById(R.id.rlBookReadRoot);
        swipeToLoadLayout= (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        errorView =  findViewById(R.id.error_view);
        readerAdapter = new ReaderAdapter((Activity) mContext);
        readerRv.setLayoutManager(layoutManager);
        readerRv.setAdapter(readerAdapter);
        readerRv.setHasFixedSize(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // Detects taps on the list without consuming events, so scrolling still works.
        readerRv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downX= (int) event.getX();
                        downY= (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int upX= (int) event.getX();
                        int upY= (int) event.getY();
                        int dx=Math.abs(upX-downX);
                        int dy=Math.abs(upY-downY);
                        // A touch that goes down at (100,200) and up at (103,198) gives dx 3 and
                        // dy 2, so it counts as a tap. A move of 5 pixels or more on either axis
                        // counts as a drag and is ignored.
                        if(dx<5&&dy<5){
                            if (listener!=null){
                                listener.onClick();
                            }
                        }
                        break;
                }
                // Returning false leaves the RecyclerView to handle the same events for scrolling.
                return false;
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        readerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement reports the chapter id and page order of the last visible
                // item. If that item has state 1 or 9, which are the finished-chapter items
                // refreshFinishView also targets, onFinishView fires as well, and does so on every
                // further scroll step.
                if (Math.abs(dy)>0){
                    if (listener!=null){
                        ChapterContents chapterContents= readerAdapter.getItem(layoutManager.findLastVisibleItemPosition());
                        listener.onScroll(chapterContents.getCid(),chapterContents.getOrder());
                        if (chapterContents.getState()==1||chapterContents.getState()==9){
                            listener.onFinishView();
                        }
                    }
                }
            }
        });
    }

    /**还原位置
     * @param cid
     * @param page
     */
    public void scrollToPosition(String cid,int page){
        // Restores a saved reading position. An empty cid does nothing.
        if (TextUtils.isEmpty(cid)){
            return;
        }
        List<ChapterContents> contentses= readerAdapter.getListItem();
        if (contentses!=null&&contentses.size()>0){
            // The loop does not stop at a match, so every item with the same cid and order
            // triggers its own scroll, and the last one decides where the list ends up.
            for (ChapterContents chapterContents:contentses){
                if (cid.equals(chapterContents.getCid())&&page==chapterContents.getOrder()){
                    readerRv.scrollToPosition(contentses.indexOf(chapterContents));
                }
            }
        }
    }

    /**
     * Inserts a chapter's pages at start and drops the single item they push aside. With start 2
     * and 3 pages, the pages take positions 2 to 4, the former item at 2 moves to 5 and is
     * removed, and positions from 5 to the end are notified as changed.
     */
    public  void getSubData(Chapters chapters,int start){
        List<ChapterContents> chapterContentses=chapters.getContents();
        for (ChapterContents contents:chapterContentses){
            contents.setCid(chapters.getCid());
            contents.setState(chapters.getState());
            contents.setBid(chapters.getBid());
            contents.setPreId(chapters.getPreId());
            contents.setNextId(chapters.getNextId());
            contents.setTclassId(chapters.getTclassId());
            contents.setColloctioned(chapters.getColloctioned());
        }
        readerAdapter.insertItems(start,chapterContentses);
        readerAdapter.removeItem(chapterContentses.size()+start);
        readerAdapter.notifyItemRangeChanged(chapterContentses.size()+start,readerAdapter.getItemCount()-start-chapterContentses.size());
        // Only a fill at the top of the list scrolls back to it.
        if (start==0){
            readerRv.scrollToPosition(start);
        }
    }

    /**跳转章节数据
     * @param chapters
     */
    public void jumpChapter(Chapters chapters,int currentChapter){
        List<ChapterContents> chapterContentses=chapters.getContents();
        if (chapters.getState()==2){
            for (ChapterContents contents:chapterContentses){
                contents.setCid(chapters.getCid());
                contents.setState(chapters.getState());
                contents.setBid(chapters.getBid());
                contents.setPreId(chapters.getPreId());
                contents.setNextId(chapters.getNextId());
                contents.setTclassId(chapters.getTclassId());
                contents.setColloctioned(chapters.getColloctioned());
            }
        }else if (chapters.getState()==0){
            chapterContentses=new ArrayList<>();
            ChapterContents contents=new ChapterContents();
            contents.setCid(chapters.getCid());
            contents.setState(chapters.getState());
            contents.setTitle(chapters.getTitle());
            contents.setChapterPrice(String.valueOf(chapters.getChapterPrice()));
            contents.setBid(chapters.getBid());
            contents.setPreId(chapters.getPreId());
            contents.setNextId(chapters.getNextId());
            contents.setTclassId(chapters.getTclassId());
            contents.setColloctioned(chapters.getColloctioned());
            contents.setBookIsMonthly(chapters.isBookIsMonthly());
            contents.setUserIsMonthly(chapters.isUserIsMonthly());
            contents.setUserLevel(chapters.getUserLevel());
            contents.setUserLevelPriceInfo(chapters.getUserLevelPriceInfo());
            contents.setOriginalChapterPrice(chapters.getOriginalChapterPrice());
            contents.setFreeReadTickets(chapters.getFreeReadTickets());
            contents.setAds(chapters.getAds());
            contents.setMinDiscountInfo(chapters.getMinDiscountInfo());
            chapterContentses.add(contents);
        }
        // Items are cleared before the new ones are added, so no earlier chapter stays in the list
        // after a jump.
        readerAdapter.clearItems();
        readerAdapter.addAllItem(chapterContentses);
        // A nextId of "0" marks the last chapter. Load-more is turned off, and a trailer item
        // whose state is currentChapter is appended, so a value of 1 or 9 makes scrolling to it
        // fire onFinishView. Any other nextId turns load-more back on.
        if ("0".equals(chapters.getNextId())){
            swipeToLoadLayout.setLoadMoreEnabled(false);
            ChapterContents contents=new ChapterContents();
            contents.setState(currentChapter);
            contents.setBid(chapters.getBid());
            contents.setCid(chapters.getCid());
            contents.setTclassId(chapters.getTclassId());
            contents.setColloctioned(chapters.getColloctioned());
            readerAdapter.insertItem(contents);
        }else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    /**
     * @param chapters
     * @param currentChapter
     * @param isLoadMore     是否是加载更多
     */
    public void addData(Chapters chapters, int currentChapter, boolean isLoadMore) {
        List<ChapterContents> chapterContentses = chapters.getContents();
        if (chapters.getState() == 2) {
            for (ChapterContents contents : chapterContentses) {
                contents.setCid(chapters.getCid());
                contents.setState(chapters.getState());
                contents.setBid(chapters.getBid());
                contents.setPreId(chapters.getPreId());
                contents.setNextId(chapters.getNextId());
                contents.setTclassId(chapters.getTclassId());
                contents.setColloctioned(chapters.getColloctioned());
            }
        } else if (chapters.getState() == 0) {
            chapterContentses = new ArrayList<>();
            ChapterContents contents = new ChapterContents();
            contents.setCid(chapters.getCid());
            contents.setState(chapters.getState());
            contents.setTitle(chapters.getTitle());
            contents.setChapterPrice(String.valueOf(chapters.getChapterPrice()));
            contents.setBid(chapters.getBid());
            contents.setPreId(chapters.getPreId());
            contents.setNextId(chapters.getNextId());
            contents.setTclassId(chapters.getTclassId());
            contents.setColloctioned(chapters.getColloctioned());
            contents.setBookIsMonthly(chapters.isBookIsMonthly());
            contents.setUserIsMonthly(chapters.isUserIsMonthly());
            contents.setUserLevel(chapters.getUserLevel());
            contents.setUserLevelPriceInfo(chapters.getUserLevelPriceInfo());
            contents.setOriginalChapterPrice(chapters.getOriginalChapterPrice());
            contents.setFreeReadTickets(chapters.getFreeReadTickets());
            contents.setAds(chapters.getAds());
            chapterContentses.add(contents);
        }
        // Load-more appends at the end and stops the footer indicator. Only this branch checks for
        // the last chapter and appends the trailer item. It never turns load-more back on.
        if (isLoadMore){
            readerAdapter.insertItems(chapterContentses);//添加数据
            swipeToLoadLayout.setLoadingMore(false);//加载完成
            if ("0".equals(chapters.getNextId())) {//最后一页
                swipeToLoadLayout.setLoadMoreEnabled(false);//不允许加载更多
                ChapterContents contents = new ChapterContents();
                contents.setState(currentChapter);
                contents.setBid(chapters.getBid());
                contents.setCid(chapters.getCid());
                contents.setTclassId(chapters.getTclassId());
                contents.setColloctioned(chapters.getColloctioned());
                readerAdapter.insertItem(contents);
            }
        }else {
            // A pull-down refresh puts the previous chapter in front of the current items and
            // stops the header indicator.
            readerAdapter.insertItems(0, chapterContentses);//添加数据
            swipeToLoadLayout.setRefreshing(false);//刷新完成
        }
    }

    /**订阅之后，刷新订阅页面
     *
     */
    public void refreshSubscribeView() {
        // Only rebinds state-0 items so they redraw after a purchase. Their data is left as is, so
        // the adapter is expected to read the new status elsewhere.
        if (readerAdapter != null) {
            List<ChapterContents> allItem = readerAdapter.getListItem();
            if (allItem != null && allItem.size() > 0) {
                for (int i = 0; i < allItem.size(); i++) {
                    if (allItem.get(i).getState() == 0) {
                        readerAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**本章已读完/已读完付费章节
     *
     */
    public void refreshFinishView() {
        // Rebinds the state 1 and 9 items without changing their data.
        if (readerAdapter != null) {
            List<ChapterContents> allItem = readerAdapter.getListItem();
            if (allItem != null && allItem.size() > 0) {
                for (int i = 0; i < allItem.size(); i++) {
                    if (allItem.get(i).getState() == 1 || allItem.get(i).getState() == 9) {
                        readerAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Writes the new favourite flag into every state 1 or 9 item before rebinding it, so the next
     * bind shows the updated value.
     */
    public void refreshFinishViewCollection(int collection) {
        if (readerAdapter != null) {
            List<ChapterContents> allItem = readerAdapter.getListItem();
            if (allItem != null && allItem.size() > 0) {
                for (int i = 0; i < allItem.size(); i++) {
                    if (allItem.get(i).getState() == 1 || allItem.get(i).getState() == 9) {
                        allItem.get(i).setColloctioned(collection);
                        readerAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }


    /**横屏竖屏刷新界面
     *
     */
    public void orientationRefreshView() {
        // Rebinds every item one by one after rotation. Unlike the other refresh methods, it does
        // not check readerAdapter for null.
        List<ChapterContents> allItem = readerAdapter.getListItem();
        if (allItem != null && allItem.size() > 0) {
            for (int i = 0; i < allItem.size(); i++) {
                readerAdapter.notifyItemChanged(i);
            }
        }
    }


    /**
     * 恢复下拉框状态
     */
    public void setSwipeToLoadLayout() {
        // Clears each indicator only if it is active, so it can be called whether or not a load is
        // in progress.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The first item's preId points to the previous chapter. A preId of "0" means this is the
        // first chapter, so a toast is shown and the header stops. With a null listener and a
        // non-"0" preId, or an empty list, nothing is requested and the header keeps spinning
        // unless the network check below stops it.
        List<ChapterContents> allItem = readerAdapter.getListItem();
        if (allItem != null && allItem.size() > 0) {
            ChapterContents contents = allItem.get(0);
            if (listener != null && !"0".equals(contents.getPreId())) {
                listener.onLoadChapterContent(contents.getBid(), contents.getPreId(), false);
            } else {
                if ("0".equals(contents.getPreId())) {
                    ToastUtils.showLongToast(R.string.first_page);
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        }
        //网络异常
        if (!NetworkUtils.isAvailable(mContext)) {
            setSwipeToLoadLayout();
        }

    }

    @Override
    public void onLoadMore() {
        // The last item's nextId points to the next chapter. Unlike onRefresh, a "0" here shows no
        // toast and leaves the footer indicator as it is.
        List<ChapterContents> allItem = readerAdapter.getListItem();
        if (allItem != null && allItem.size() > 0) {
            ChapterContents contents = allItem.get(allItem.size() - 1);
            if (listener != null && !"0".equals(contents.getNextId())) {
                listener.onLoadChapterContent(contents.getBid(), contents.getNextId(), true);
            }
        }
        //网络异常
        if (!NetworkUtils.isAvailable(mContext)) {
            setSwipeToLoadLayout();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super.dispatchTouchEvent is not called, so children get events only through these
        // explicit calls. Single-finger events reach swipeToLoadLayout and so the list, while
        // multi-finger events skip it, so they start no pull and no list scroll. Both branches
        // return the result of rlBookReadRoot.onTouchEvent.
        if (ev.getPointerCount()<2){
            swipeToLoadLayout.dispatchTouchEvent(ev);
            return rlBookReadRoot.onTouchEvent(ev);
        }else {
            return rlBookReadRoot.onTouchEvent(ev);
        }
    }
}
