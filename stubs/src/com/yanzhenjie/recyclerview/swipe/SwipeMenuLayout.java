// Stand-in for the yanzhenjie recyclerview-swipe 1.0.x library (not served): a row of left menu, content, right menu; a sideways swipe shows a menu.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuLayout extends LinearLayout implements Closeable {
    private final SwipeMenuRecyclerView mRecyclerView;
    private final List<View> mLeftViews = new ArrayList<>(), mRightViews = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mSwiped;

    SwipeMenuLayout(SwipeMenuRecyclerView recyclerView, View contentView, SwipeMenu left, SwipeMenu right) {
        super(recyclerView.getContext());
        mRecyclerView = recyclerView;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOrientation(HORIZONTAL);
        ViewGroup.LayoutParams clp = contentView.getLayoutParams();
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addMenu(left, mLeftViews, SwipeMenuRecyclerView.LEFT_DIRECTION);
        LayoutParams lp = new LayoutParams(0, clp == null || clp.height == ViewGroup.LayoutParams.MATCH_PARENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : clp.height, 1f);
        if (clp instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) clp;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        addView(contentView, lp);
        addMenu(right, mRightViews, SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private void addMenu(SwipeMenu menu, List<View> views, final int direction) {
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(item.getBackgroundColor());
            tv.setText(item.getText());
            tv.setTextColor(item.getTextColor());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            tv.setVisibility(GONE);
            final int menuPosition = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener l = mRecyclerView.getSwipeMenuItemClickListener();
                    if (l != null) {
                        int position = mRecyclerView.getChildAdapterPosition(SwipeMenuLayout.this);
                        l.onItemClick(SwipeMenuLayout.this, position, menuPosition, direction);
                    }
                }
            });
            addView(tv, new LayoutParams(item.getWidth(), item.getHeight()));
            views.add(tv);
        }
    }

    public boolean isMenuOpen() {
        return isShown(mLeftViews) || isShown(mRightViews);
    }

    private static boolean isShown(List<View> views) {
        return !views.isEmpty() && views.get(0).getVisibility() == VISIBLE;
    }

    private static void show(List<View> views, boolean show) {
        for (View v : views) v.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Opening or closing only switches the menu buttons between VISIBLE and GONE, so they appear
     * and vanish at once. This is unlike the library, which slides the row with a scroller and
     * animates it.
     */
    @Override
    public void smoothOpenLeftMenu() {
        show(mRightViews, false);
        show(mLeftViews, true);
    }

    @Override
    public void smoothOpenRightMenu() {
        show(mLeftViews, false);
        show(mRightViews, true);
    }

    @Override
    public void smoothCloseMenu() {
        show(mLeftViews, false);
        show(mRightViews, false);
    }

    // A sideways drag opens the menu on the side it uncovers (or closes an open one) and is not passed on as a click.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiped = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                // The whole menu opens or closes in one step once the drag passes the touch slop,
                // and the row never follows the finger. In the library, the row tracks the drag
                // and settles open or closed when the finger is released.
                if (!mSwiped && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiped = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (isMenuOpen()) smoothCloseMenu();
                    else if (dx < 0) smoothOpenRightMenu();
                    else smoothOpenLeftMenu();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
            default:
                break;
        }
        return mSwiped || super.dispatchTouchEvent(ev);
    }
}
