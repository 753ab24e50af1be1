/*
 * Refresh header for the swipe layout, built in code: an arrow, a spinner in a slot of the same
 * size, and a hint text in one centered row. The callbacks switch which of the two icons shows and
 * change the text. The rotated field remembers the arrow's direction, so onMove animates only when
 * the pull crosses the header's height.
 */
package com.elneza.bikancartoon.view.swipetoloadlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.ui.listener.OnTwitterRefreshHeaderListener;

/**
 * 下拉刷新头部: an arrow and a hint while pulling, a spinner while refreshing, and a done hint
 * when the refresh completes. onPrepare and onReset are passed on to the listener.
 */
public class TwitterRefreshHeaderView extends SwipeRefreshHeaderLayout {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_COMPLETE = "刷新完成";

    private ImageView ivArrow;
    private ProgressBar progressBar;
    private TextView tvRefresh;
    private boolean rotated = false;
    private OnTwitterRefreshHeaderListener onTwitterRefreshHeaderListener;

    public TwitterRefreshHeaderView(Context context) {
        this(context, null);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density is rounded to a whole number, so every size is a whole multiple: a density of
        // 2.75 gives 3, which makes the icons 60 px and the header 180 px.
        int dp = Math.round(context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);

        ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.placeholder_icon);
        content.addView(ivArrow, new LinearLayout.LayoutParams(20 * dp, 20 * dp));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Only one of the arrow and the spinner is visible at a time; the spinner starts hidden.
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new LinearLayout.LayoutParams(20 * dp, 20 * dp));

        tvRefresh = new TextView(context);
        tvRefresh.setTextColor(Color.parseColor("#666666"));
        tvRefresh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvRefresh.setText(TEXT_PULL);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.leftMargin = 8 * dp;
        content.addView(tvRefresh, tvLp);

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 60 * dp, Gravity.CENTER));
        setMinimumHeight(60 * dp);
    }

    public void setOnTwitterRefreshHeaderListener(OnTwitterRefreshHeaderListener listener) {
        this.onTwitterRefreshHeaderListener = listener;
    }

    @Override
    public void onRefresh() {
        ivArrow.clearAnimation();
        ivArrow.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvRefresh.setText(TEXT_REFRESHING);
    }

    @Override
    public void onPrepare() {
        if (onTwitterRefreshHeaderListener != null) {
            onTwitterRefreshHeaderListener.onPrepare();
        }
    }

    /**
     * While pulling (not complete), past the header's own height the arrow turns up and the hint
     * says release; back above it, the arrow points down again.
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Moves are ignored once the refresh has completed or while the spinner shows, so the
        // header sliding back does not overwrite the refreshing or done text.
        if (isComplete || progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        ivArrow.setVisibility(View.VISIBLE);
        // getHeight is 0 before the first layout, and without the second check any pull would
        // count as release then. With a 180 px header, y = 200 means release and y = 150 means
        // pull.
        boolean release = y > getHeight() && getHeight() > 0;
        // Animating only when the state changes keeps repeated moves from restarting the 150 ms
        // rotation.
        if (release != rotated) {
            rotated = release;
            ivArrow.animate().rotation(release ? 180f : 0f).setDuration(150).start();
        }
        tvRefresh.setText(release ? TEXT_RELEASE : TEXT_PULL);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // The arrow stays hidden here; it comes back in onReset.
        progressBar.setVisibility(View.GONE);
        tvRefresh.setText(TEXT_COMPLETE);
    }

    @Override
    public void onReset() {
        // Resetting both the flag and the rotation makes the next pull start from the
        // down-pointing arrow with no pending turn.
        rotated = false;
        ivArrow.setRotation(0f);
        ivArrow.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvRefresh.setText(TEXT_PULL);
        if (onTwitterRefreshHeaderListener != null) {
            onTwitterRefreshHeaderListener.onReset();
        }
    }
}
