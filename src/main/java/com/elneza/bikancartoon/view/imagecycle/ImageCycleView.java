/*
 * Shows banners in a ViewPager with a row of indicator dots overlaid at the bottom.
 * setImageResources fills the pages and dots. startImageCycle then posts a self-repeating Runnable
 * on the main thread that advances the pager. The mCycling flag, once set, makes touch events
 * pause and resume that Runnable and makes reattaching to a window restart it. Detaching cancels
 * it. The caller's listener supplies each page image and receives page clicks.
 */
package com.elneza.bikancartoon.view.imagecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播: one page per banner with a row of dots below. The listener loads each banner's image
 * and receives clicks. After startImageCycle the pages advance every CYCLE_DELAY ms, wrapping
 * from the last to the first; touching the banner pauses the cycle until the finger lifts.
 */
public class ImageCycleView extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void onImageClick(BannerInfo info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mDotGroup;
    private final List<BannerInfo> mInfos = new ArrayList<>();
    private final List<ImageView> mDots = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by startImageCycle and never cleared in this class. Touch handling and reattaching only
     * reschedule the cycle while it is true.
     */
    private boolean mCycling = false;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // Read on every run, so a banner list replaced after the cycle started is respected.
            int count = mInfos.size();
            if (count > 1) {
                // The modulo wraps the last page to the first: with 3 banners and page 2 showing,
                // (2 + 1) % 3 = 0, reached by a smooth scroll back.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            // Reschedules itself even when there are fewer than two banners. The loop therefore
            // keeps ticking and starts moving as soon as more banners are set.
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        // mAdapter is declared below, but instance field initializers run before this constructor
        // body, so it is already assigned here.
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the focused dot in step with both swipes and the automatic advance.
                selectDot(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotGroup = new LinearLayout(context);
        mDotGroup.setOrientation(LinearLayout.HORIZONTAL);
        mDotGroup.setGravity(Gravity.CENTER);
        LayoutParams dotLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot row sits 8dp above the bottom edge, converted with the screen density and
        // truncated to whole pixels.
        dotLp.bottomMargin = (int) (8 * density);
        addView(mDotGroup, dotLp);
    }

    /**
     * Replaces the banners and shows the first one. A null list shows nothing.
     */
    public void setImageResources(List<BannerInfo> infos, ImageCycleViewListener listener) {
        mListener = listener;
        mInfos.clear();
        if (infos != null) {
            mInfos.addAll(infos);
        }
        // Combined with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // rebuild every page from the new list.
        mAdapter.notifyDataSetChanged();

        mDotGroup.removeAllViews();
        mDots.clear();
        float density = getResources().getDisplayMetrics().density;
        // With zero or one banner, no dots are created, and selectDot then has nothing to update.
        if (mInfos.size() > 1) {
            for (int i = 0; i < mInfos.size(); i++) {
                ImageView dot = new ImageView(getContext());
                // Each dot is 6dp square with 3dp on each side, so neighbors are 6dp apart. At
                // density 2 that is a 12px dot and a 12px gap.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density));
                lp.leftMargin = (int) (3 * density);
                lp.rightMargin = (int) (3 * density);
                mDotGroup.addView(dot, lp);
                mDots.add(dot);
            }
        }
        // Jumps without animation, so a new list always opens on its first banner.
        mViewPager.setCurrentItem(0, false);
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setBackgroundResource(i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
        }
    }

    /**
     * Starts (or restarts) advancing the pages.
     */
    public void startImageCycle() {
        mCycling = true;
        // Removing first means repeated starts never leave two chains of the Runnable posted at
        // once.
        mHandler.removeCallbacks(mCycleTask);
        mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCycling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down stops the cycle, so the pager does not move under a user's drag.
                mHandler.removeCallbacks(mCycleTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mCycleTask);
                // On release the full delay starts again, so the next automatic advance comes 3
                // seconds after the finger lifts.
                mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
            }
        }
        // The events are only observed and still reach the pager and pages as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCycling) {
            // Resumes a cycle that onDetachedFromWindow stopped, using a fresh full delay.
            startImageCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cycle resumes on the next attach if it was started.
        mHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page's ImageView itself, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever the banners change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Captured for the click listener together with position, so a click reports the
            // banner this page was built for.
            final BannerInfo info = mInfos.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(info, position, imageView);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A null entry in the list still gets a clickable page, but no image is requested for
            // it.
            if (mListener != null && info != null) {
                mListener.displayImage(info.getImg(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}
