/*
 * End-of-book panel for the reader, with a finished or ongoing state, a collect toggle, links to
 * comments and the bookshelf, and a paged strip of similar books. Setup runs through three
 * base-class hooks: configViews finds the views, initData sizes the panel for the orientation and
 * loads the similar-book list from ReadActivity, and bindEvent attaches one shared click listener.
 * setState stores the chapter that later clicks act on, so collect and comment do nothing until it
 * has been called. The fields sameBookList, sameBookIndex and sameBookCount are shared.
 * setSameBookData advances the page, and updateSameBookView draws the slice those three fields
 * select.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.ChapterContents;
import com.elneza.bikancartoon.manager.SettingManager;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.CommentActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.ScreenUtils;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReaderFinishView extends BaseFrameLayout {

	TextView tvBookState;

	TextView tvDesc;

	TextView btnCollect;

	TextView btnComment;

	TextView btnBookShelf;

	View ivRefresh;
	View errorLayout;
	View errorBtn;

	LinearLayout sameBookLayout;

	/**
	 * Number of slots per page: 3 in portrait and 5 otherwise. It is recomputed in initData and in
	 * the layout listener.
	 */
	private int sameBookCount = 3;

	/**
	 * One-based page number. 0 means no page has been chosen yet, and updateSameBookView treats it
	 * like page 1.
	 */
	private int sameBookIndex = 0;

	private List<BookInfo> sameBookList = null;

	/**
	 * Only the value 9 changes the texts in update; any other value leaves the layout's default
	 * texts.
	 */
	private int state = 1; // 9 结束

	public ReaderFinishView(Context context) {
		super(context);
	}

	public ReaderFinishView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReaderFinishView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.view_reader_finish;
	}

	@Override
	public void configViews() {
		tvBookState = (TextView) findViewById(R.id.tv_book_state);
		tvDesc = (TextView) findViewById(R.id.tv_desc);
		btnCollect = (TextView) findViewById(R.id.btn_collect);
		btnComment = (TextView) findViewById(R.id.btn_comment);
		btnBookShelf = (TextView) findViewById(R.id.btn_book_shelf);
		ivRefresh = findViewById(R.id.ivRefresh);
		errorLayout = findViewById(R.id.error_layout);
		errorBtn = findViewById(R.id.errorView_tv);
		sameBookLayout = (LinearLayout) findViewById(R.id.same_book_layout);
	}

	@Override
	public void initData() {
		// Children past the slot count are hidden. A layout with fewer children than slots shows
		// only what it has.
		sameBookCount = isPortrait() ? 3 : 5;
		if (sameBookLayout != null) {
			for (int i = 0; i < sameBookLayout.getChildCount(); i++) {
				View view = sameBookLayout.getChildAt(i);
				view.setVisibility(View.GONE);
				if (i < sameBookCount) {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
		final int width = CartoonApplication.getsInstance().getWidth();
		final int height = CartoonApplication.getsInstance().getHeight();
		boolean isPortrait = isPortrait();
		// Portrait uses the application width as the panel width; otherwise the application height
		// is used. The height is the application height in both cases.
		ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.width = isPortrait ? width : height;
			layoutParams.height = height;
			parentView.setLayoutParams(layoutParams);
			// The params already exist, so the panel is being laid out again, and the current page
			// is redrawn without reloading the list.
			updateSameBookView();
		} else {
			// First setup. Resetting the index to 0 makes setSameBookData advance to page 1.
			sameBookIndex = 0;
			sameBookList = ReadActivity.getSameBookList();
			setSameBookData();
			isGlobalLayout = false;
			parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The flag limits the sizing to the first layout pass, though the listener
					// stays registered for later passes.
					if (!isGlobalLayout) {
						isGlobalLayout = !isGlobalLayout;
						boolean isPortrait = isPortrait();
						ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
						layoutParams.width = isPortrait ? width : height;
						layoutParams.height = height;
						sameBookCount = isPortrait ? 3 : 5;
						updateSameBookView();
					}
				}
			});
		}
	}

	/**
	 * Guards the one-time work of the global layout listener. It is set back to false before each
	 * listener is added.
	 */
	private boolean isGlobalLayout = false;

	@Override
	public void bindEvent() {
		btnCollect.setOnClickListener(onClickListener);
		btnComment.setOnClickListener(onClickListener);
		btnBookShelf.setOnClickListener(onClickListener);
		ivRefresh.setOnClickListener(onClickListener);
		errorBtn.setOnClickListener(onClickListener);
	}

	/**
	 * Chapter given to setState. The click handlers read it, and collect and comment are skipped
	 * while it is null.
	 */
	private ChapterContents chapter = null;

	/**
	 * Reads the argument rather than the field. chapter must be non-null whenever btnCollect
	 * exists, since its collected flag picks the icon.
	 */
	public void update(ChapterContents chapter) {
		if (state == 9) {
			tvBookState.setText(mContext.getResources().getString(R.string.text_reader_finish));
			tvDesc.setText(mContext.getResources().getString(R.string.text_reader_comment_tips));
		}
		if (btnCollect != null) {
			// A collected flag of 1 selects one icon; any other value selects the other.
			Drawable top = getResources().getDrawable(
					chapter.getColloctioned() == 1 ? R.mipmap.ysc_dy_icon : R.mipmap.sc_yd__icon);
			// setCompoundDrawables draws nothing without bounds, so they are set here. The minimum
			// width is used for both sides, which gives a square icon.
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumWidth());
			btnCollect.setCompoundDrawables(null, top, null, null);
		}
	}

	/**
	 * 设置状态
	 *
	 * @param state
	 *            9 已完结
	 * @param chapter
	 */
	public void setState(int state, ChapterContents chapter) {
		this.state = state;
		this.chapter = chapter;
		update(chapter);
	}

	/**
	 * Only an exact SCREEN_ORIENTATION_PORTRAIT request counts as portrait. Any other saved value,
	 * such as unspecified or sensor, is treated as landscape and gives 5 slots.
	 */
	public boolean isPortrait(){
		int  orientation = SettingManager.getInstance().getRequestedOrientation();
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation;
	}
	public ReaderFinishView.OnClickListener onClickListener = new ReaderFinishView.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_collect:
				//未登录时不切换收藏状态
				EventBus.getDefault().post(new MessageEvent("ReaderCollect"));
				if (SharedPreferencesUtil.getInstance().getBoolean("is_login") && chapter != null) {
					// Flips 1 to 0 and any other value to 1, then redraws the icon.
					chapter.setColloctioned(chapter.getColloctioned() == 1 ? 0 : 1);
					update(chapter);
				}
				break;
			case R.id.btn_comment:
				if (chapter != null && mContext != null) {
					Bundle bundle = new Bundle();
					bundle.putString("BookId", chapter.getBid());
					Intent intent = new Intent(mContext, CommentActivity.class);
					intent.putExtras(bundle);
					// REORDER_TO_FRONT brings an existing CommentActivity forward instead of
					// stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
				}
				break;
			case R.id.btn_book_shelf:
				if (mContext != null) {
					// If the main screen already exists, it is told to show the bookshelf and is
					// switched to tab 0 before being brought back.
					if (MainActivity.getInstance() != null) {
						EventBus.getDefault().post(new MessageEvent("BookShelf"));
						MainActivity.getInstance().setCurrentItem(0);
					}
					Intent intent = new Intent(mContext, MainActivity.class);
					// CLEAR_TOP finishes the activities above an existing MainActivity, so the
					// reader is closed on the way back.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				}
				break;
			case R.id.ivRefresh:
				rotateAnim(v, 0);
				// The 700 ms delay matches the spin duration, so the next page appears as the icon
				// stops.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						setSameBookData();
					}
				}, 700);

				break;
			case R.id.errorView_tv:
				// Retries by fetching the list again. The page index is kept, so setSameBookData
				// advances from its current value.
				sameBookList = ReadActivity.getSameBookList();
				setSameBookData();
				break;
			}
		}
	};

	/**
	 * Spins the view one full turn about its centre, starting from the given angle. For example, 0
	 * turns it from 0 to 360 degrees, so its resting pose looks unchanged.
	 */
	public void rotateAnim(View view, float fromDegress) {
		if (view != null) {
			Animation rotateAnimation = new RotateAnimation(fromDegress, fromDegress + 360, RotateAnimation.RELATIVE_TO_SELF,
					0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

			rotateAnimation.setFillAfter(true);// 停留在结束状态

			rotateAnimation.setDuration(700);
			rotateAnimation.setInterpolator(new AccelerateInterpolator());// 动画速率的控制

			view.startAnimation(rotateAnimation);
		}
	}

	/**
	 * Moves to the next page and wraps back to page 1. A null or empty list shows the error layout
	 * instead. With 6 books and 3 slots there are 2 pages, so index 3 wraps to 1 and pages alternate
	 * between 0–2 and 3–5. With 7 books the page count rounds up to 3, and the third page shows 4–6.
	 */
	public void setSameBookData() {
		// Any exception is swallowed, and the views stay as they were.
		try {
			if (sameBookList != null && sameBookList.size() > 0) {
				errorLayout.setVisibility(GONE);
				// The refresh icon appears only when the list holds more books than one page, for
				// example 4 books with 3 slots.
				if (sameBookList.size() <= sameBookCount) {
					ivRefresh.setVisibility(GONE);
				} else {
					ivRefresh.setVisibility(VISIBLE);
				}
				sameBookIndex++;
				if ((sameBookList.size() + sameBookCount - 1) / sameBookCount < sameBookIndex && sameBookList.size() % sameBookCount <= sameBookCount) {
					sameBookIndex = 1;
				}
				updateSameBookView();
			} else {
				errorLayout.setVisibility(VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	public void updateSameBookView() {
		int start = 0;
		// end is the exclusive end of the page. For example, page 2 with 3 slots gives 6, and that
		// value is then capped to the list size.
		int end = sameBookIndex * sameBookCount;
		if (end <= 0) {
			end = sameBookCount;
		}
		// 最多只能显示start - end 个
		if (sameBookList != null) {
			if (sameBookList.size() <= sameBookCount) {
				ivRefresh.setVisibility(GONE);
			} else {
				ivRefresh.setVisibility(VISIBLE);
			}
			if (end > sameBookList.size()) {
				end = sameBookList.size();
			}
		}
		// The last page is filled backwards from its end. With 5 books, page 2 and 3 slots, end is
		// 5 and start is 2, so book 2 repeats from page 1. With fewer books than slots, start
		// stays 0.
		if (end > 0 && end > sameBookCount) {
			start = end - sameBookCount;
		}
		List<BookInfo> subList = null;
		// With a null list no slice is made, and every slot is left invisible.
		if (sameBookList != null && sameBookList.size() >= end) {
			subList = sameBookList.subList(start, end);
		}
		if (sameBookLayout != null) {
			for (int i = 0; i < sameBookLayout.getChildCount(); i++) {
				final int index = i;
				View view = sameBookLayout.getChildAt(i);
				// Slots past the count are GONE. Slots within it start INVISIBLE, so an empty slot
				// keeps its space, and they become VISIBLE only when a book fills them.
				view.setVisibility(View.GONE);
				if (i < sameBookCount) {
					view.setVisibility(INVISIBLE);
					BookInfo info = null;
					if (subList != null && subList.size() > i) {
						info = subList.get(i);
					}
					if (info != null) {
						view.setVisibility(View.VISIBLE);
						ImageView ivCover = (ImageView) view.findViewById(R.id.ivBookIcon);
						if (ivCover != null) {
							ScreenUtils.setViewLayoutParams(ivCover, sameBookCount, 15 , 11);
							Glide.with(mContext).load(info.getCover()).placeholder(R.mipmap.zwt_sma_icon).into(ivCover);
							final BookInfo bookInfo = info;
							// Opens the book's detail screen, then records a TCAgent event with
							// the one-based slot position and an MD5 hash of the device
							// identifier.
							ivCover.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Bundle bundle = new Bundle();
									String bookId = bookInfo.getBid();
									// An empty or null book id is sent as "0".
									if (TextUtils.isEmpty(bookId)) {
										bookId = "0";
									}
									bundle.putString("BookId", bookId);
									Intent intent = new Intent();
									intent.setClass(mContext, BookDetailActivity.class);
									intent.putExtras(bundle);
									mContext.startActivity(intent);
									Map<String, String> kv = new HashMap<String, String>();
									// Falls back to the literal "Android" when no MAC is
									// available, so a hash is still sent.
									String deviceId = CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android";
									deviceId = MD5Utils.getMD5String(deviceId);
									kv.put("deviceid", deviceId);
									TCAgent.onEvent(mContext, "最后一页", String.valueOf(index + 1), kv);
								}
							});

						}
						TextView tvTitle = (TextView) view.findViewById(R.id.tvBookTitle);
						tvTitle.setText(info.getBookTitle() != null ? info.getBookTitle() : "");
						TextView tvCount = (TextView) view.findViewById(R.id.tvReaderCount);
						if (!TextUtils.isEmpty(info.getState())) {
							// A state of "9" or 完结 means finished and shows the finished label.
							// Anything else, including an empty state, shows the last update
							// title.
							if (info.getState().equals("9") || info.getState().equals("完结")) {
								tvCount.setText(mContext.getResources().getString(R.string.text_book_finish));
							} else {
								tvCount.setText(info.getLastUpdateTitle());
							}
						} else {
							tvCount.setText(info.getLastUpdateTitle());
						}
					}
				}
			}
		}
	}

}
