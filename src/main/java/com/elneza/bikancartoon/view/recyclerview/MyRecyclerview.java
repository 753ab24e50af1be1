package com.elneza.bikancartoon.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.utils.NetworkUtils;

/**
 * List that switches between itself, an empty view and an error view, like
 * ui/view/AutoSubRecyclerView: empty and offline shows the error view, empty and online shows the
 * empty view, otherwise the list and its swipe layout are shown.
 */
public class MyRecyclerview extends RecyclerView {
    private View emptyView;
    private View errorView;
    private SwipeToLoadLayout swipeToLoadLayout;

    public MyRecyclerview(Context context) {
        super(context);
    }

    public MyRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every adapter change re-checks the item count, so the placeholder views follow the data.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    private void checkIfEmpty() {
        if (getAdapter() == null) {
            return;
        }
        final int count = getAdapter().getItemCount();
        boolean error = count == 0 && !NetworkUtils.isAvailable(getContext());
        boolean empty = count == 0 && !error;
        if (errorView != null) {
            errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    /**
     * Does not re-check the state; the layout's visibility follows the next adapter change.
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
