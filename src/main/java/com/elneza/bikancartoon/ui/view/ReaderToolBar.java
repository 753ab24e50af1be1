/*
 * Builds the reader's overlay controls: a top bar, a bottom bar holding a chapter seek bar and
 * menu buttons, a sliding chapter catalog panel and a night-mode overlay. Show and hide calls set
 * visibility first and then attach a slide animation built by viewTranslateAnimation. Button
 * clicks, seek bar releases and popup menu picks are passed to the ReadActivity singleton when it
 * exists, or to SettingManager for the night flag and orientation. The saved orientation drives
 * isPortrait, which picks the catalog's slide direction, while setRequestedOrientation resizes the
 * bars and catalog for the new orientation. bookDetailInfo is shared state that reward and share
 * actions need before they do anything.
 */
package com.elneza.bikancartoon.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.bean.BookDetailInfo;
import com.elneza.bikancartoon.bean.Chapters;
import com.elneza.bikancartoon.manager.ActivityManager;
import com.elneza.bikancartoon.manager.SettingManager;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.CommentActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.fragment.RewardDialogFragment;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.ScreenUtils;
import com.elneza.bikancartoon.utils.ShareUtils;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.popupwindow.OnPopupWindowClickListener;
import com.elneza.bikancartoon.view.popupwindow.PopupWindowModel;
import com.elneza.bikancartoon.view.popupwindow.PopupWindowView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读页工具栏
 */
public class ReaderToolBar extends BaseFrameLayout implements View.OnClickListener {
    /**
     * Bound views. The setters below null-check most of them, but hideReadBar, showReadBar and
     * setRequestedOrientation use some directly, so those must run only after binding.
     */
    @BindView(R.id.top_tool_bar)
    View mTopToolBar;

    @BindView(R.id.btn_theme)
    ImageView btnTheme;

    @BindView(R.id.btn_landscape)
    ImageView btnLandscape;

    @BindView(R.id.bottom_tool_bar)
    LinearLayout mBottomToolBar;

    @BindView(R.id.catalog_layout)
    BookCatalogView bookCatalogView;

    /**
     * Overlay shown or hidden by setReaderTheme according to the night flag.
     */
    @BindView(R.id.view_night)
    View viewNight;

    /**
     * Progress is a zero-based chapter index; the chapter order is progress + 1.
     */
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.tv_chapter_tips)
    TextView tvChapterTips;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_collect)
    ImageView btnCollect;

    @BindView(R.id.bottom_layout_line)
    View bottomLayoutLine;

    @BindView(R.id.bottom_menu_layout)
    LinearLayout bottomMenuLayout;

    @BindView(R.id.seek_bar_layout)
    LinearLayout mSeekBarLayout;

    /**
     * Duration in milliseconds of every show or hide slide.
     */
    private final int SHOW_HIDE_ANIMATION_TIME = 200;

    /**
     * Stays null until setBookDetailInfo receives a non-null value; until then the reward dialog
     * and share do nothing.
     */
    private BookDetailInfo bookDetailInfo = null;

    public ReaderToolBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader_toolbar;
    }

    public ReaderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void configViews() {
        setReaderTheme();
    }

    @Override
    public void initData() {
        // Starts with 8 positions (0..7), so the tips read 1 of 8 until setChaptersProgress
        // replaces the range with the real chapter count.
        seekBar.setMax(7);
        seekBar.setProgress(0);
        setTvChapterTips();
    }

    @Override
    public void bindEvent() {
        // setChaptersProgress attaches the same listener again, so repeating it here is harmless.
        seekBar.setOnSeekBarChangeListener(onChapterSeekBarChangeListener);
        btnLandscape.setOnClickListener(this);
        btnTheme.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_reward).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_catalog).setOnClickListener(this);
    }

    /**
     * Slides along X when isXDelta is true (isTop then means the left side) and along Y otherwise,
     * moving between 0 and minus or plus the view size. Example with height 120: hiding a top bar
     * goes from 0 to -120 (slides up out), and showing a bottom bar goes from 120 to 0 (slides up
     * from below). The start is posted with zero delay, so it runs on a later pass of the message
     * loop, not inside this call.
     */
    public void viewTranslateAnimation(View view, boolean isHide, boolean isTop, boolean isXDelta) {
        TranslateAnimation translateAnimationControlView;
        if (isXDelta) {
            translateAnimationControlView = new TranslateAnimation(isHide ? 0f : isTop ? -view.getWidth() : view.getWidth(), isHide ? isTop ? -view.getWidth() : view.getWidth() : 0f, 0f, 0f);
        } else {
            translateAnimationControlView = new TranslateAnimation(0f, 0f, isHide ? 0f : isTop ? -view.getHeight() : view.getHeight(), isHide ? isTop ? -view.getHeight() : view.getHeight() : 0f);
        }
        translateAnimationControlView.setDuration(SHOW_HIDE_ANIMATION_TIME);
        view.setAnimation(translateAnimationControlView);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                translateAnimationControlView.start();
            }
        }, 0);
    }

    public synchronized void hideReadBar() {
        // Both bars become GONE at once; the slide-out animation is attached to them afterwards.
        gone(mTopToolBar, mBottomToolBar);
        viewTranslateAnimation(mTopToolBar, true, true, false);
        viewTranslateAnimation(mBottomToolBar, true, false, false);
    }

    public synchronized void hideCatalogView() {
        if (isVisible(bookCatalogView)) {
            gone(bookCatalogView);
            // In landscape the catalog slides out to the right along X; in portrait it slides down
            // along Y, because isTop is false.
            viewTranslateAnimation(bookCatalogView, true, false, !isPortrait());
        }
    }

    public synchronized void showReadBar() {
        visible(mTopToolBar, mBottomToolBar);
        viewTranslateAnimation(mTopToolBar, false, true, false);
        viewTranslateAnimation(mBottomToolBar, false, false, false);
    }

    public void gone(View... views) {
        // A null or empty argument list does nothing, and null entries are skipped.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public boolean isVisible(View view) {
        // INVISIBLE counts as not visible, and a null view would throw.
        return view.getVisibility() == View.VISIBLE;
    }

    public boolean isToolBarVisible() {
        // True if either bar is showing, so a half-hidden state still counts as visible.
        return isVisible(mTopToolBar) || isVisible(mBottomToolBar);
    }

    public boolean isCatalogViewVisible() {
        return isVisible(bookCatalogView);
    }


    public void setTvTitle(String value) {
        // A null or empty title is ignored and the previous text stays.
        if (!TextUtils.isEmpty(value) && tvTitle != null) {
            tvTitle.setText(value);
        }
    }

    public void setBookState(String state) {
        if (bookCatalogView != null) {
            bookCatalogView.setTvBookState(state);
        }
    }

    public void setChaptersProgress(Chapters chapters, int order) {
        if (chapters != null && chapters.getContents() != null) {
            if (seekBar != null) {
                // The listener is attached again before the range changes, so the tips update
                // through onProgressChanged.
                seekBar.setOnSeekBarChangeListener(onChapterSeekBarChangeListener);
                // Progress is zero-based while chapter order is one-based, so the max is the last
                // index: 10 chapters give max 9. One chapter or an empty list gives max 0.
                seekBar.setMax(chapters.getContents().size() > 1 ? chapters.getContents().size() - 1 : 0);
                // Order 1 or below maps to progress 0, and order 5 to progress 4. An order past
                // the last chapter (12 of 10) is clamped by SeekBar to the max, 9.
                seekBar.setProgress(order > 1 ? order - 1 : 0);
            }
            setTvChapterTips();
        }
    }

    private SeekBar.OnSeekBarChangeListener onChapterSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs on every change, whether from a drag or from setProgress, so the tips follow
            // the thumb while it moves.
            setTvChapterTips();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The reader jumps only when the thumb is released. Progress 4 becomes order 5; with
            // no ReadActivity instance the release is ignored.
            if (ReadActivity.getInstance() != null) {
                int order = seekBar.getProgress() + 1;
                ReadActivity.getInstance().setReadViewProgress(order);
            }
        }
    };

    public void setTvChapterTips() {
        if (tvChapterTips != null) {
            // Both values are shifted to one-based: progress 4 with max 9 shows 5 and 10.
            tvChapterTips.setText(mContext.getString(R.string.text_book_chapter_tips, String.valueOf(seekBar.getProgress() + 1), String.valueOf(seekBar.getMax() + 1)));
        }
    }

    public void getBookChapters(String bid) {
        if (bookCatalogView != null) {
            bookCatalogView.getChapters(bid);
        }
    }

    public void setCatalogAdapterCid(String cid) {
        if (bookCatalogView != null) {
            bookCatalogView.setCatalogAdapterCid(cid);
        }
    }

    public void setBookDetailInfo(BookDetailInfo bookDetailInfo) {
        // A null argument is ignored, so earlier book info and catalog state stay in place.
        if (bookDetailInfo != null) {
            this.bookDetailInfo = bookDetailInfo;
            setBookState(bookDetailInfo.getState());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With a live ReadActivity, the back button goes through its fiveStarGrade; otherwise
            // ActivityManager finishes ReadActivity directly.
            case R.id.btn_back:
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().fiveStarGrade();
                } else {
                    ActivityManager.getInstance().finishActivity(ReadActivity.class);
                }
                break;

            case R.id.btn_reward:
                // The dialog opens only when both the activity and the book info exist, but the
                // analytics event and hiding the bars happen in every case.
                if (ReadActivity.getInstance() != null && bookDetailInfo != null) {
                    RewardDialogFragment dialogFragment = new RewardDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("BookTitle", "阅读页");
                    args.putString("BookId", String.valueOf(bookDetailInfo.getBid()));
                    if (ReadActivity.getInstance().getRewardData() != null) {
                        args.putParcelable("RewardPropData", ReadActivity.getInstance().getRewardData());
                    }
                    dialogFragment.setArguments(args);
                    dialogFragment.show(ReadActivity.getInstance().getSupportFragmentManager(), "");
                }
                Map<String, String> kv = new HashMap<>();
                // The device id is the MD5 of the MAC address, or of the text Android when no MAC
                // is available.
                kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                TCAgent.onEvent(mContext, "阅读页", "打赏", kv);
                hideReadBar();
                break;

            case R.id.btn_more:
                showMoreMenu(v);
                break;

            case R.id.btn_catalog:
                // The bars are hidden before the catalog slides in, so the two never show
                // together.
                hideReadBar();
                visible(bookCatalogView);
                viewTranslateAnimation(bookCatalogView, false, false, !isPortrait());
                break;

            case R.id.btn_collect:
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().collectBook();
                }
                break;

            case R.id.btn_theme:
                // The toggled flag is saved first, because setReaderTheme reads it back from
                // SettingManager.
                boolean isNight = !SettingManager.getInstance().getNight();
                SettingManager.getInstance().setNight(isNight);
                setReaderTheme();
                break;

            case R.id.btn_landscape:
                // Only an exact PORTRAIT request switches to landscape; any other value,
                // unspecified included, switches to portrait. The casts require the context to be
                // an Activity.
                int orientation = ((Activity) mContext).getRequestedOrientation();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                // The request is saved so that isPortrait sees it when choosing the catalog slide
                // direction.
                SettingManager.getInstance().setRequestedOrientation(((Activity) mContext).getRequestedOrientation());
                break;

            default:
                break;
        }
    }

    public void setBtnCollect(int collect) {
        if (btnCollect != null) {
            // Only the value 1 shows the collected icon; any other value shows the default.
            btnCollect.setImageResource(collect == 1 ? R.mipmap.sc_dl_gjl_yd_icon : R.mipmap.sc_gjl_yd_icon);
        }
    }

    public void setReaderTheme() {
        boolean isNight = SettingManager.getInstance().getNight();
        if (viewNight != null) {
            viewNight.setVisibility(isNight ? View.VISIBLE : View.GONE);
        }

        if (btnTheme != null) {
            btnTheme.setImageResource(isNight ? R.mipmap.rjms_gjl_yd_icon : R.mipmap.yj_gjl_dy_icon);
        }
    }

    public boolean isPortrait() {
        // Reads the saved request, not the current configuration, and only exact PORTRAIT counts
        // as portrait.
        int orientation = SettingManager.getInstance().getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return true;
        }

        return false;
    }

    public void setRequestedOrientation(int orientation) {
        // In portrait the bottom bar stacks vertically at full width and shows its divider line.
        // In landscape it lies horizontally, and the seek bar and menu each take half the screen
        // width. With width 1920, each gets 960 and the catalog gets 1152 (60%) at full screen
        // height.
        boolean isVertical = (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // mBottomToolBar and bottomLayoutLine are used without null checks, so this must run after
        // binding.
        mBottomToolBar.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        bottomLayoutLine.setVisibility(isVertical ? View.VISIBLE : View.GONE);

        // 设置工具条布局
        if (mSeekBarLayout != null) {
            ViewGroup.LayoutParams layoutParams = mSeekBarLayout.getLayoutParams();
            layoutParams.width = isVertical ? ScreenUtils.getScreenWidth() : ScreenUtils.getScreenWidth() / 2;
            mSeekBarLayout.setLayoutParams(layoutParams);
        }
        if (bottomMenuLayout != null) {
            ViewGroup.LayoutParams layoutParams = bottomMenuLayout.getLayoutParams();
            layoutParams.width = isVertical ? ScreenUtils.getScreenWidth() : ScreenUtils.getScreenWidth() / 2;
            bottomMenuLayout.setLayoutParams(layoutParams);
        }

        // 设置章节目录布局
        if (bookCatalogView != null) {
            ViewGroup.LayoutParams layoutParams = bookCatalogView.getLayoutParams();
            layoutParams.width = isVertical ? ScreenUtils.getScreenWidth() : (int) (ScreenUtils.getScreenWidth() * 0.6f);
            layoutParams.height = isVertical ? mContext.getResources().getDimensionPixelOffset(R.dimen.catalog_layout_height) : ScreenUtils.getScreenHeight();
            bookCatalogView.setLayoutParams(layoutParams);
        }
        btnLandscape.setImageResource(isVertical ? R.mipmap.szh_gjl_yd_icon : R.mipmap.hzs_gjl_yd_icon);
    }

    protected void showMoreMenu(View view) {
        List<PopupWindowModel> popupWindowModels = new ArrayList<>();
        // Keys 53 to 56 identify the items in popupWindowClickListener; changing one here requires
        // the same change there.
        popupWindowModels.add(new PopupWindowModel(R.string.text_book_detail, R.mipmap.xq_yd_icon, 53));
        popupWindowModels.add(new PopupWindowModel(R.string.text_book_comment_btn, R.mipmap.pl_cd_yd_icon, 54));
        popupWindowModels.add(new PopupWindowModel(R.string.text_book_feedback, R.mipmap.fk_yjfk_grzx_icon, 55));
        popupWindowModels.add(new PopupWindowModel(R.string.text_reader_share, R.mipmap.fx_dy_icon, 56));

        PopupWindowView popupWindowView = new PopupWindowView(mContext);
        // Sizes are given in dp and converted to pixels; the third value is 10 dp minus 3 pixels.
        popupWindowView.initView(UIHelper.dip2px(mContext, 99), UIHelper.dip2px(mContext, 165), UIHelper.dip2px(mContext, 10) - 3, R.drawable.reader_more_popup_window_bg, popupWindowModels);
        //添加默认视图配置
        popupWindowView.setPopWinListViewDivider(R.drawable.popup_window_list_divider2);
        popupWindowView.setPopupWindowFontColor(getResources().getColor(R.color.white));
        popupWindowView.setPopupWindowFontSize(15);
        popupWindowView.setPopupWindowItemPadding(UIHelper.dip2px(mContext, 10));
        popupWindowView.showPopupWindow(view);
        // The click listener is attached after the window is shown.
        popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
    }

    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel popupWindowModel) {
            // Items are told apart by model key, not by position, so reordering the list keeps
            // each action.
            if (popupWindowModel.getModelKey() == 53) {   // 书籍详情
                if (ReadActivity.getInstance() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", ReadActivity.getInstance().getBid());
                    ReadActivity.getInstance().baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            } else if (popupWindowModel.getModelKey() == 54) {   // 书籍评论
                if (ReadActivity.getInstance() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", ReadActivity.getInstance().getBid());
                    ReadActivity.getInstance().baseStartActivity(CommentActivity.class, bundle);
                }
            } else if (popupWindowModel.getModelKey() == 55) {
                // Feedback opens a web page activity with its navigation bar and does not depend
                // on ReadActivity.
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("navTitle", mContext.getResources().getString(R.string.text_feedback));
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("url", "https://client.api.comicapp.example/api/h5/user-idea");
                mContext.startActivity(intent);
            } else if (popupWindowModel.getModelKey() == 56) { // 书籍分享
                // Sharing needs loaded book info; the link is the mobile book page plus the book
                // id, together with title, introduction and cover.
                if (bookDetailInfo != null) {
                    ShareUtils.showShare(mContext, "http://m.comicapp.example/book/" + bookDetailInfo.getBid(), bookDetailInfo.getBookTitle(), bookDetailInfo.getIntroduction(), bookDetailInfo.getCover());
                }
            }
        }
    };
}
