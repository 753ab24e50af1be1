/*
 * A swipe-menu RecyclerView that shows one of three states from its adapter's item count and the
 * network state: the list, an empty view or an error view. setAdapter moves a single data observer
 * from the old adapter to the new one, and every change callback on it re-runs checkIfEmpty. An
 * optional SwipeToLoadLayout is hidden and shown together with the list. setEmptyView and
 * setErrorView re-check the state at once, but setSwipeToLoadLayout does not, so that layout's
 * visibility only catches up on the next adapter change or setter call.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AutoSubRecyclerView extends SwipeMenuRecyclerView {
    /**
     * Shown when the adapter has no items and the network is available.
     */
    private View emptyView;
    /**
     * Shown when the adapter has no items and the network is unavailable.
     */
    private View errorView;
    /**
     * Kept in step with the list: hidden whenever the list is hidden.
     */
    private SwipeToLoadLayout swipeToLoadLayout;

    public AutoSubRecyclerView(Context context) {
        super(context);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSubRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Held as one final instance so setAdapter can unregister exactly the object it registered on
     * the previous adapter.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            checkIfEmpty();
        }
    };

    /**
     * Picks the visible state. Zero items and offline shows the error view. Zero items and online
     * shows the empty view. Any item count above zero shows the list and refresh layout whatever
     * the network state. With no adapter, nothing changes visibility. Each unset optional view is
     * skipped.
     */
    private void checkIfEmpty() {
        if (getAdapter() != null) {
            final int count = getAdapter().getItemCount();
            // The network is checked only when the list is empty, so a list with items stays
            // visible offline.
            if (count == 0 && !NetworkUtils.isAvailable(getContext())) {
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else if (count == 0) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                setVisibility(View.GONE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                }
                setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is read before super.setAdapter, because afterwards getAdapter returns
        // the new one and the old adapter would keep the observer.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // This re-checks at once, because registering the observer does not trigger any callback,
        // so a new adapter that is already empty would otherwise show no empty or error view.
        checkIfEmpty();
    }

    /**
     * This does not call checkIfEmpty, so a layout set after the adapter keeps its current
     * visibility until the next change.
     */
    public void setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.swipeToLoadLayout = swipeToLoadLayout;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
        checkIfEmpty();
    }


}
