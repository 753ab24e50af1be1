/*
 * Drives the comic reader list, where each ChapterContents item's state picks its view type. State
 * 0 binds a ReaderSubscribeView, 1 or 9 binds a ReaderFinishView, and any other value binds an
 * image page loaded with Glide. getItemViewType, onCreateViewHolder and convert must agree on this
 * mapping, because convert casts the item view by the same type. Image pages show a page-number
 * placeholder sized to the page until the image arrives, and a no-network panel with a retry on
 * failure.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.ChapterContents;
import com.elneza.bikancartoon.ui.view.ReaderFinishView;
import com.elneza.bikancartoon.ui.view.ReaderSubscribeView;
import com.elneza.bikancartoon.utils.AppUtils;
import com.elneza.bikancartoon.utils.ScreenUtils;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

import java.math.BigDecimal;

public class ReaderAdapter extends BaseRecylerAdapter<ChapterContents> {
    private Activity context;
    public ReaderAdapter(Activity context) {
        super(context, R.layout.item_reader_list);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The state is used directly as the view type; with an empty or null list, the default 2
        // selects the image-page layout.
        return mList != null && mList.size() > 0 ? mList.get(position).getState() : 2;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Custom views are built in code rather than inflated, and wrapped in a plain
            // BaseViewHolder.
            return new BaseViewHolder(new ReaderSubscribeView(context));
        } else if (viewType == 1 || viewType == 9) {
            return new BaseViewHolder(new ReaderFinishView(context));
        } else {
            return new BaseViewHolder(mLayoutInflater.inflate(R.layout.item_reader_list, parent, false));
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {
        // Type is recomputed from the same item so the casts below match the view created in
        // onCreateViewHolder.
        int type = getItemViewType(position);
        final ChapterContents item = mList.get(position);
        if (item != null) {
            if (type == 0) {
                ReaderSubscribeView subscribeView = (ReaderSubscribeView) holder.getItemView();
                // The custom views are configured, wired and filled again on every bind, in this
                // order, since a recycled view may have shown another item.
                subscribeView.configViews();
                subscribeView.bindEvent();
                subscribeView.setSubscribeView(item, position, false);
            } else if (type == 1||type==9) {
                ReaderFinishView finishView = (ReaderFinishView) holder.getItemView();
                finishView.configViews();
                finishView.initData();
                finishView.bindEvent();
                finishView.setState(type, item);
            } else {
                final ImageView readIv = (ImageView) holder.getView(R.id.reader_iv);
                final TextView pageIndexTv = (TextView) holder.getView(R.id.page_index_tv);
                final LinearLayout noNetLl = (LinearLayout) holder.getView(R.id.no_net_ll);
                TextView errorTv = (TextView) holder.getView(R.id.errorView_tv);
                // Retry just rebinds the row, which resets the views and starts a fresh Glide
                // load.
                errorTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemChanged(position);
                    }
                });


                // Visibility is reset on every bind because a recycled row may still show the
                // failure panel from an earlier page.
                readIv.setVisibility(View.VISIBLE);
                pageIndexTv.setVisibility(View.VISIBLE);
                // The page number is sized to the page's width and height, so the row already has
                // its final size before the image loads.
                ScreenUtils.setViewLayoutParams(pageIndexTv, item.getWidth(), item.getHeight());
                noNetLl.setVisibility(View.GONE);
                pageIndexTv.setText(String.valueOf(item.getOrder()));

                double h = item.getHeight();
                double w = item.getWidth();
                // s is the width-to-height ratio; it is only used when the height is capped.
                double s = w / h;
                // Limit very tall images to 4096 px, keeping the aspect ratio
                if (h > 4096) {
                    h = 4096;

                    // The ratio is rounded half-up to two decimals before sizing. For example, an
                    // 800 by 10000 page gives s = 0.08 and an override of 327 by 4096, since 4096
                    // times 0.08 is 327.68 and the cast truncates it.
                    BigDecimal bd = new BigDecimal(s);
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    s = bd.doubleValue();
                    Glide.with(AppUtils.getAppContext()).load(item.getImg()).override((int) (h*s),(int) h).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On failure the image and number are hidden, and the no-network panel
                            // takes the page's size so the row keeps its height.
                            pageIndexTv.setVisibility(View.GONE);
                            noNetLl.setVisibility(View.VISIBLE);
                            ScreenUtils.setViewLayoutParams(noNetLl, item.getWidth(), item.getHeight());
                            readIv.setVisibility(View.GONE);
                            // Returning false lets Glide go on to notify the target as it normally
                            // would.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // On success only the placeholder number and failure panel are hidden;
                            // Glide still puts the image into readIv because false is returned.
                            pageIndexTv.setVisibility(View.GONE);
                            noNetLl.setVisibility(View.GONE);
                            return false;
                        }
                    }).fitCenter().into(readIv);
                } else {
                    // Pages up to 4096 px tall load at Glide's default size, with no override.
                    Glide.with(AppUtils.getAppContext()).load(item.getImg()).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageIndexTv.setVisibility(View.GONE);
                            noNetLl.setVisibility(View.VISIBLE);
                            ScreenUtils.setViewLayoutParams(noNetLl, item.getWidth(), item.getHeight());
                            readIv.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pageIndexTv.setVisibility(View.GONE);
                            noNetLl.setVisibility(View.GONE);
                            return false;
                        }
                    }).fitCenter().into(readIv);
                }
            }
        }
    }
}
