// Stand-in for the SwipeToLoadLayout library (not served): lays out header/target/footer, pull or set* starts refresh/load-more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View mHeaderView, mTargetView, mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true, mLoadMoreEnabled = true;
    private boolean mRefreshing, mLoadingMore;
    private float mDownY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = childByName("swipe_refresh_header");
        mTargetView = childByName("swipe_target");
        mFooterView = childByName("swipe_load_more_footer");
        int n = getChildCount();
        if (mTargetView == null && n > 0) {  // no ids: children in the order header, target, footer
            mTargetView = getChildAt(n == 1 ? 0 : 1);
            if (n > 1 && mHeaderView == null) mHeaderView = getChildAt(0);
            if (n > 2 && mFooterView == null) mFooterView = getChildAt(2);
        }
    }

    private View childByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View v = id == 0 ? null : findViewById(id);
        return v != null && v.getParent() == this ? v : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int headerH = height(mHeaderView), footerH = height(mFooterView);
        // Views jump to these spots on each layout here, while the library scrolls them there with
        // an animation before calling the listener.
        int targetTop = top + (mRefreshing ? headerH : 0) - (mLoadingMore ? footerH : 0);
        int targetBottom = targetTop + height(mTargetView);
        place(mTargetView, left, targetTop);
        place(mHeaderView, left, targetTop - headerH);
        place(mFooterView, left, targetBottom);
    }

    private static int height(View v) {
        return v == null || v.getVisibility() == GONE ? 0 : v.getMeasuredHeight();
    }

    private static void place(View v, int left, int top) {
        if (v == null || v.getVisibility() == GONE) return;
        MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
        int x = left + lp.leftMargin, y = top + lp.topMargin;
        v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // A vertical drag the target can't scroll any further starts a refresh (down) or a load-more (up).
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return canPull(dy, touchSlop);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            // Nothing moves during the drag, and only a release beyond four touch slops counts
            // here; in the library the header or footer follows the finger, and a release is
            // judged against a trigger offset.
            if (canPull(dy, touchSlop * 4)) {
                if (dy > 0) setRefreshing(true); else setLoadingMore(true);
            }
        }
        return true;
    }

    private boolean canPull(float dy, int min) {
        if (mRefreshing || mLoadingMore || mTargetView == null) return false;
        if (dy > min) return mRefreshEnabled && !mTargetView.canScrollVertically(-1);
        if (-dy > min) return mLoadMoreEnabled && !mTargetView.canScrollVertically(1);
        return false;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** true shows the header and then calls onRefresh on the listener; false hides the header. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing || (refreshing && (!mRefreshEnabled || mLoadingMore))) return;
        mRefreshing = refreshing;
        if (refreshing) {
            start(mHeaderView);
            if (mHeaderView instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) mHeaderView).onRefresh();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshing && mRefreshListener != null) mRefreshListener.onRefresh();
                }
            });
        } else {
            finish(mHeaderView);
        }
        requestLayout();
    }

    /** true shows the footer and then calls onLoadMore on the listener; false hides the footer. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == mLoadingMore || (loadingMore && (!mLoadMoreEnabled || mRefreshing))) return;
        mLoadingMore = loadingMore;
        if (loadingMore) {
            start(mFooterView);
            if (mFooterView instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingMore && mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
                }
            });
        } else {
            finish(mFooterView);
        }
        requestLayout();
    }

    private static void start(View v) {
        if (!(v instanceof SwipeTrigger)) return;
        SwipeTrigger t = (SwipeTrigger) v;
        t.onPrepare();
        // onMove is called once with the full height, not on each step of a drag or scroll as in
        // the library.
        t.onMove(v.getMeasuredHeight(), false, true);
        t.onRelease();
    }

    private static void finish(View v) {
        if (!(v instanceof SwipeTrigger)) return;
        SwipeTrigger t = (SwipeTrigger) v;
        t.onComplete();
        t.onMove(0, true, true);
        t.onReset();
    }
}
