/*
 * Assigns BookCatalogFragment's mRecyclerView, btnSort, tvBookState and tvTime from the fragment's
 * view, and clears them on unbind. Only the two-argument constructor exists, so the caller must
 * pass the fragment's inflated root as source. Each id there is required, and a missing one throws
 * with the quoted field name.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class BookCatalogFragment_ViewBinding implements Unbinder {
  private BookCatalogFragment target;

  @UiThread
  public BookCatalogFragment_ViewBinding(BookCatalogFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerview.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", TextView.class);
    target.tvBookState = Utils.findRequiredViewAsType(source, R.id.tv_book_state, "field 'tvBookState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() throws because target was nulled here on the first call.
    this.target = null;

    target.mRecyclerView = null;
    target.btnSort = null;
    target.tvBookState = null;
    target.tvTime = null;
  }
}
