/*
 * Status strip at the reader's lower left that shows the chapter title and position, the clock,
 * the network type and the battery level. Each setter checks its view for null. Nothing here
 * refreshes itself, so the reader has to call the setters again whenever a value changes.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReaderLeftBottomView extends BaseFrameLayout {

    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_network)
    TextView tvNetwork;
    @BindView(R.id.pro_battery)
    ProgressBar proBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;

    public ReaderLeftBottomView(Context context) {
        super(context);
    }

    public ReaderLeftBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderLeftBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader_left_bottom_layout;
    }

    @Override
    public void configViews() {
        // The bar runs from 0 to 100 to match a battery percentage, and it stays empty until
        // setBattery is called.
        if (proBattery != null) {
            proBattery.setMax(100);
            proBattery.setProgress(0);
        }
        setTime();

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }

    public void setChapter(String title, int current, int max) {
        if (tvChapter != null) {
            // Titles are cut to their first 5 characters, so title must not be null.
            if (title.length() > 5) {
                title = title.substring(0, 5);
            }
            // Values below 1 are raised to 1, so a current of 0 and a max of 0 show "1/1".
            if (current <= 0) {
                current = 1;
            }
            if (max <= 0) {
                max = 1;
            }
            tvChapter.setText(title + "\t" + current + "/" + max);
        }
    }

    public void setTime() {
        if (tvTime != null) {
            // Hours and minutes in 24-hour form, read from the device clock once per call.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String mTime = formatter.format(new Date());
            tvTime.setText(mTime);
        }
    }

    public void setNetwork() {
        if (tvNetwork != null && mContext != null) {
            tvNetwork.setText(NetworkUtils.getNetWorkTypeName(mContext));
        }
    }

    public void setBattery(int battery) {
        if (proBattery != null) {
            proBattery.setProgress(battery);
            // Levels of 20 or less use the red drawable, so 20 shows red and 21 shows the normal
            // bar. The drawable is replaced on every call.
            if (battery <= 20) {
                proBattery.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.battery_red_progress));
            } else {
                proBattery.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.battery_progress));
            }

        }
        if (tvBattery != null) {
            tvBattery.setText(battery + "%");
        }
    }
}
