/*
 * Wires a ReaderToolBar's view fields to the views with matching ids under a source view, and
 * clears them again on unbind. The constructors look up all thirteen views at once, so the layout
 * must already be inflated; unbind nulls the same fields and may run only once per binding.
 */
package com.elneza.bikancartoon.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneza.bikancartoon.R;

public class ReaderToolBar_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private ReaderToolBar target;

    @UiThread
    public ReaderToolBar_ViewBinding(ReaderToolBar target) {
        // Uses the toolbar itself as the root to search, for when its own layout holds all the
        // ids.
        this(target, target);
    }

    @UiThread
    public ReaderToolBar_ViewBinding(ReaderToolBar target, View source) {
        this.target = target;

        // Butter Knife's findRequiredView throws if the id is absent, and the AsType variant also
        // throws if the view has another class, naming the quoted field in the message; untyped
        // lookups keep a plain View.
        target.mTopToolBar = Utils.findRequiredView(source, R.id.top_tool_bar, "field 'mTopToolBar'");
        target.mBottomToolBar = Utils.findRequiredViewAsType(source, R.id.bottom_tool_bar, "field 'mBottomToolBar'", LinearLayout.class);
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seek_bar_layout, "field 'mSeekBarLayout'", LinearLayout.class);
        target.bottomLayoutLine = Utils.findRequiredView(source, R.id.bottom_layout_line, "field 'bottomLayoutLine'");
        target.bottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.bottom_menu_layout, "field 'bottomMenuLayout'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvChapterTips = Utils.findRequiredViewAsType(source, R.id.tv_chapter_tips, "field 'tvChapterTips'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", ImageView.class);
        target.btnTheme = Utils.findRequiredViewAsType(source, R.id.btn_theme, "field 'btnTheme'", ImageView.class);
        target.btnLandscape = Utils.findRequiredViewAsType(source, R.id.btn_landscape, "field 'btnLandscape'", ImageView.class);
        target.bookCatalogView = Utils.findRequiredViewAsType(source, R.id.catalog_layout, "field 'bookCatalogView'", BookCatalogView.class);
        target.viewNight = Utils.findRequiredView(source, R.id.view_night, "field 'viewNight'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ReaderToolBar target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call, then each field is released so
        // the toolbar no longer references its views.
        this.target = null;

        target.mTopToolBar = null;
        target.mBottomToolBar = null;
        target.mSeekBarLayout = null;
        target.bottomLayoutLine = null;
        target.bottomMenuLayout = null;
        target.tvTitle = null;
        target.tvChapterTips = null;
        target.seekBar = null;
        target.btnCollect = null;
        target.btnTheme = null;
        target.btnLandscape = null;
        target.bookCatalogView = null;
        target.viewNight = null;
    }
}
