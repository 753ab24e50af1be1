/*
 * Looks up the five annotated BookCaseFragment views by id under the given root and stores them in
 * the fragment's fields; unbind clears them again.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCaseFragment_ViewBinding implements Unbinder {

    private BookCaseFragment target;

    /**
     * findRequiredViewAsType fails with an error naming the field when an id is missing or its
     * view has the wrong type.
     */
    @UiThread
    public BookCaseFragment_ViewBinding(BookCaseFragment target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'magicIndicator'",
                                                             MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.manageBookIv = Utils.findRequiredViewAsType(source, R.id.manage_book_iv, "field 'manageBookIv'",
                                                           ImageView.class);
        target.bookShelfSignIv = Utils.findRequiredViewAsType(source, R.id.book_shelf_sign_iv, "field 'bookShelfSignIv'",
                                                              ImageView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    }

    /**
     * The target reference is nulled first, so a second unbind throws instead of clearing twice.
     * Then the view fields are dropped so the fragment no longer holds them.
     */
    @Override
    @CallSuper
    public void unbind() {
        BookCaseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
        target.manageBookIv = null;
        target.bookShelfSignIv = null;
        target.searchIv = null;
    }
}
