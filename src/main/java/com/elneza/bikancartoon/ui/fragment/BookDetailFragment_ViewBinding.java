/*
 * Binds BookDetailFragment's seven views from the view passed as source and clears them on unbind.
 * These are sameBookView, commentView, and the tvBookInfo, tvBookAuthor, tvHot, tvComment and
 * tvCollect TextViews. With no window-based constructor, the fragment has to supply its own
 * inflated root.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.ui.view.BookDetailCommentView;
import com.elneza.bikancartoon.ui.view.SameBookView;

public class BookDetailFragment_ViewBinding implements Unbinder {
  private BookDetailFragment target;

  /**
   * Every id below is required in source and checked against its type, so a layout that lacks one,
   * or types it differently, makes construction throw with the quoted field name.
   */
  @UiThread
  public BookDetailFragment_ViewBinding(BookDetailFragment target, View source) {
    this.target = target;

    target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", BookDetailCommentView.class);
    target.tvBookInfo = Utils.findRequiredViewAsType(source, R.id.tv_book_info, "field 'tvBookInfo'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first guards against double unbinding: the next call hits the null check and
    // throws IllegalStateException.
    this.target = null;

    target.sameBookView = null;
    target.commentView = null;
    target.tvBookInfo = null;
    target.tvBookAuthor = null;
    target.tvHot = null;
    target.tvComment = null;
    target.tvCollect = null;
  }
}
