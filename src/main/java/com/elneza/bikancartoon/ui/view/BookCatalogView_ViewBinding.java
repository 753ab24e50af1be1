/*
 * Looks up BookCatalogView's sort button, time and state labels and its MyRecyclerview list, and
 * releases them in unbind. The view can act as its own search root through the one-argument
 * constructor.
 */
package com.elneza.bikancartoon.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

public class BookCatalogView_ViewBinding implements Unbinder {
  private BookCatalogView target;

  @UiThread
  public BookCatalogView_ViewBinding(BookCatalogView target) {
    // Uses the view itself as the search root, so its layout must already be inflated into it or
    // the lookups throw.
    this(target, target);
  }

  @UiThread
  public BookCatalogView_ViewBinding(BookCatalogView target, View source) {
    this.target = target;

    // A missing ID or a view that is not the requested type throws IllegalStateException naming
    // the field.
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBookState = Utils.findRequiredViewAsType(source, R.id.tv_book_state, "field 'tvBookState'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatalogView target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSort = null;
    target.tvTime = null;
    target.tvBookState = null;
    target.mRecyclerView = null;
  }
}
