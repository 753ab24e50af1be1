/*
 * Builds a drop-down menu. initView copies the models, creates a ListView fed by the inner
 * adapter, and wraps it in a focusable PopupWindow. showPopupWindow then places the window
 * centered below an anchor. The adapter reads the shared font, padding and size fields each time
 * it builds a row, so the setters take effect through notifyDataSetChanged without rebuilding the
 * window. initView must run before showPopupWindow or the divider setter can do anything.
 */
package com.elneza.bikancartoon.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu shown under an anchor view. initView sets the size, the background and the rows;
 * the font and divider setters may be called until showPopupWindow. A row click closes the
 * window, then calls the listener set at that time.
 */
public class PopupWindowView {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private int mWidth;
    private int mHeight;
    private final List<PopupWindowModel> mModels = new ArrayList<>();

    /**
     * Defaults used by every row until a setter changes them; the size is in sp and the padding in
     * px.
     */
    private int mFontColor = Color.parseColor("#333333");
    private int mFontSize = 15;
    private int mItemPadding = 0;
    private OnPopupWindowClickListener mListener;

    public PopupWindowView(Context context) {
        this.mContext = context;
    }

    public void initView(int width, int height, int topPadding, int backgroundResId, List<PopupWindowModel> models) {
        initView(width, height, topPadding, backgroundResId, models, null);
    }

    /**
     * width and height are the window size in px; topPadding (px) keeps the rows below the arrow
     * of the background. The rows share the remaining height evenly.
     */
    public void initView(int width, int height, int topPadding, int backgroundResId, List<PopupWindowModel> models,
                         PopupWindow.OnDismissListener onDismissListener) {
        // mWidth is read later by showPopupWindow to center the window, and mHeight by getView to
        // split the rows.
        mWidth = width;
        mHeight = height;
        // The models are copied into this object's own list, so later changes to the caller's list
        // do not change the rows; a null list gives an empty menu.
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }

        // Each call builds a new list and window, so a divider set earlier through
        // setPopWinListViewDivider is replaced here by the default line.
        mListView = new ListView(mContext);
        mListView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        mListView.setPadding(0, topPadding, 0, 0);
        // With clipping to padding off, rows can draw into the top padding while the list scrolls.
        mListView.setClipToPadding(false);
        mListView.setVerticalScrollBarEnabled(false);
        // A transparent selector hides the pressed highlight; the 1 px divider set below is also
        // counted by getView when it splits the height.
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mListView.setDivider(new ColorDrawable(Color.parseColor("#e5e5e5")));
        mListView.setDividerHeight(1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the window is closed first, the listener runs with it already gone;
                // position indexes mModels directly because no header rows are added to this list.
                dismiss();
                if (mListener != null) {
                    mListener.onPopWindowClick(position, mModels.get(position));
                }
            }
        });

        // The last argument makes the window focusable; with outside touches enabled and a
        // background set, a tap outside closes it.
        mPopupWindow = new PopupWindow(mListView, width, height, true);
        mPopupWindow.setOutsideTouchable(true);
        // A background id of 0 falls back to plain white.
        mPopupWindow.setBackgroundDrawable(backgroundResId != 0
                ? ContextCompat.getDrawable(mContext, backgroundResId) : new ColorDrawable(Color.WHITE));
        if (onDismissListener != null) {
            mPopupWindow.setOnDismissListener(onDismissListener);
        }
    }

    public void setPopupWindowFontColor(int color) {
        mFontColor = color;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Size in sp.
     */
    public void setPopupWindowFontSize(int size) {
        mFontSize = size;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Left and right padding of each row, in px.
     */
    public void setPopupWindowItemPadding(int padding) {
        mItemPadding = padding;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before initView. The line height comes from the drawable's intrinsic height,
     * and a drawable without one (a color drawable reports -1) still gets 1 px so the line stays
     * visible.
     */
    public void setPopWinListViewDivider(int drawableResId) {
        if (mListView != null) {
            Drawable divider = ContextCompat.getDrawable(mContext, drawableResId);
            mListView.setDivider(divider);
            int h = divider == null ? 0 : divider.getIntrinsicHeight();
            mListView.setDividerHeight(h > 0 ? h : 1);
        }
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the window below anchor, centered on it horizontally.
     */
    public void showPopupWindow(View anchor) {
        if (mPopupWindow == null || anchor == null) {
            return;
        }
        // The offset is negative when the menu is wider than the anchor: an anchor of 100 px and a
        // menu of 200 px give -50, which moves the window left by half the difference so both
        // centers line up.
        int xOff = (anchor.getWidth() - mWidth) / 2;
        mPopupWindow.showAsDropDown(anchor, xOff, 0);
    }

    private void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when it is a TextView, which every row made here is.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            PopupWindowModel model = mModels.get(position);
            // The window height, minus the top padding and the dividers between rows, is shared
            // equally by all rows. With height 300, topPadding 20, four rows and 1 px dividers:
            // 300 - 20 - 3 = 277, so each row is 69 px. rows is at least 1 to avoid dividing by
            // zero, and each row is at least 1 px.
            int rows = Math.max(1, mModels.size());
            int available = mHeight - (mListView == null ? 0 : mListView.getPaddingTop())
                    - (mListView == null ? 0 : mListView.getDividerHeight() * (rows - 1));
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(available / rows, 1)));
            tv.setText(model.getModelTitle());
            tv.setTextColor(mFontColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mFontSize);
            tv.setPadding(mItemPadding, 0, mItemPadding, 0);
            tv.setSingleLine(true);
            // Rows with an icon show it on the left and align to the start; rows without one clear
            // any icon left on a recycled view and center their text.
            if (model.getModelIcon() != 0) {
                Drawable icon = ContextCompat.getDrawable(mContext, model.getModelIcon());
                tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                // The gap next to the icon is half the row padding, or 8 px when no padding is
                // set.
                tv.setCompoundDrawablePadding(mItemPadding > 0 ? mItemPadding / 2 : 8);
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tv.setGravity(Gravity.CENTER);
            }
            return tv;
        }
    };
}
