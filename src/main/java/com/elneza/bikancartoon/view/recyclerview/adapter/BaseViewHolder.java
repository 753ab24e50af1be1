/*
 * Holds one list item's view and offers chained setters that find a child by id, cast it to the
 * needed widget type and change it. Every lookup goes through getView, which keeps found children
 * in a SparseArray keyed by id, so rebinding the same holder skips findViewById. Images from URLs
 * are loaded with Glide into the found ImageView, optionally cropped to a circle by
 * GlideCircleTransform.
 */
package com.elneza.bikancartoon.view.recyclerview.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.view.recyclerview.glide.GlideCircleTransform;

/**
 * ViewHolder used by BaseRecylerAdapter. Child views are looked up once by id and cached.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache of found children, filled lazily by getView; it lives as long as the holder and stays
     * valid across rebinds of the same itemView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Both accessors return the same itemView.
     */
    public View getHolderView() {
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Returns null when the item layout has no view with this id.
     */
    public View getView(int viewId) {
        // Only views that were found are cached, so a missing id is searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // The setters cast without checking: a missing id throws NullPointerException, and an id
        // naming a different widget type throws ClassCastException.
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView tv = (TextView) getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * visibility is View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public BaseViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = (ImageView) getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageUrl(Context context, int viewId, String url) {
        ImageView iv = (ImageView) getView(viewId);
        // Glide.with(context) ties the load to that context's lifecycle; a new load into the same
        // ImageView replaces the previous one, which matters when a recycled holder is rebound.
        Glide.with(context).load(url).into(iv);
        return this;
    }

    /**
     * defaultResId is shown while loading and when loading fails.
     */
    public BaseViewHolder setImageUrl(Context context, int viewId, String url, int defaultResId) {
        ImageView iv = (ImageView) getView(viewId);
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(iv);
        return this;
    }

    public BaseViewHolder setCircleImageUrl(Context context, int viewId, String url, int defaultResId) {
        ImageView iv = (ImageView) getView(viewId);
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId)
                .transform(new GlideCircleTransform(context)).into(iv);
        return this;
    }

    public BaseViewHolder setImageDrawableRes(Context context, int viewId, int drawableResId) {
        ImageView iv = (ImageView) getView(viewId);
        iv.setImageDrawable(ContextCompat.getDrawable(context, drawableResId));
        return this;
    }

    /**
     * resId is a drawable or color resource, set as the view's background.
     */
    public BaseViewHolder setBackgroundColorRes(int viewId, int resId) {
        // setBackgroundResource accepts either a drawable id or a color id, which is why one
        // setter covers both.
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
