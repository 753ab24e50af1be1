/*
 * Shows a paywall panel for a locked chapter in the reader and turns the reader's choices into
 * EventBus messages. setSubscribeView takes a chapter and the login and balance state from
 * UserInfoManager, picks one of three subscribe states, and shows or hides the VIP, ticket and
 * price views. The click listener reads that state, plus the auto-subscribe toggle, to decide
 * which MessageEvent to post. A one-time global layout listener stretches the parent view to the
 * full screen size.
 */
package com.elneza.bikancartoon.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookDetailAdsInfo;
import com.elneza.bikancartoon.bean.ChapterContents;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.manager.SettingManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class ReaderSubscribeView extends BaseFrameLayout {
	/**
	 * subscribeType holds one of these three values. setSubscribeView sets it, and both the
	 * subscribe click and the subscribe button label read it.
	 */
	private int SUBSCRIBE_TYPE_1 = 1;// 账号未登录
	private int SUBSCRIBE_TYPE_2 = 2; // 账号未充值
	private int SUBSCRIBE_TYPE_3 = 3; // 账号可订阅
	private int subscribeType = SUBSCRIBE_TYPE_3;
	/**
	 * Auto-subscribe toggle: it starts true, the button flips it, and a reset in setSubscribeView
	 * sets it back to true. It is sent as autoPay 1 or 0.
	 */
	private boolean isSubscribe = true;
	/**
	 * Only assigned when the chapter belongs to a monthly book; otherwise it keeps whatever an
	 * earlier chapter set. It is sent with the RechargeSubscribeVip event.
	 */
	private BookDetailAdsInfo ads;
	private ChapterContents chapter = null;
	/**
	 * Stored by setSubscribeView and sent as the last field of the ReaderSubscribe payload.
	 */
	private int position = 0;
	/**
	 * Guards the global layout listener so the parent is resized only on its first callback.
	 */
	private boolean isGlobalLayout = false;
	TextView tvChapter;
	TextView tvBuyCoin;
	TextView tvOldCoin;
	TextView btnAutoSubscribe;
	TextView btnVip;
	TextView btnSubscribe;
	TextView tvCoin;
	ImageView ivIcon;
	View btnTickets;
	TextView textTickets;

	public ReaderSubscribeView(Context context) {
		super(context);
	}

	public ReaderSubscribeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReaderSubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.view_reader_subscribe;
	}

	@Override
	public void configViews() {
		// These lookups must run before bindEvent or setSubscribeView touch the fields.
		tvChapter = (TextView) findViewById(R.id.tv_chapter);
		tvBuyCoin = (TextView) findViewById(R.id.tv_buy_coin);
		tvOldCoin = (TextView) findViewById(R.id.tv_old_coin);
		btnAutoSubscribe = (TextView) findViewById(R.id.btn_auto_subscribe);
		btnVip = (TextView) findViewById(R.id.btn_vip);
		btnSubscribe = (TextView) findViewById(R.id.btn_subscribe);
		tvCoin = (TextView) findViewById(R.id.tv_coin);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		btnTickets = findViewById(R.id.btn_tickets);
		textTickets = (TextView) findViewById(R.id.text_tickets);
		textTickets.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		textTickets.getPaint().setAntiAlias(true);//抗锯齿
		tvOldCoin.getPaint().setAntiAlias(true);//抗锯齿
		// setFlags replaces the whole flag set, so anti-aliasing is included in the mask next to
		// strike-through; the same is why anti-aliasing is set again after the underline flag
		// above.
		tvOldCoin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		// The icon mirrors isSubscribe, which is true at this point.
		Drawable image = getResources().getDrawable(isSubscribe ? R.mipmap.gx_dy_icon : R.mipmap.wgx_dy_idon);
		image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
		btnAutoSubscribe.setCompoundDrawables(image, null, null, null);
	}

	@Override
	public void initData() {

	}

	@Override
	public void bindEvent() {
		btnAutoSubscribe.setOnClickListener(onClickListener);
		btnSubscribe.setOnClickListener(onClickListener);
		btnVip.setOnClickListener(onClickListener);
		btnTickets.setOnClickListener(onClickListener);

		// Cleared so the listener added below resizes the parent once for this binding.
		isGlobalLayout = false;
		parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
			public void onGlobalLayout() {
				// The listener is never removed, so each later layout pass comes back here and
				// does nothing.
				if (!isGlobalLayout) {
					isGlobalLayout = !isGlobalLayout;
					int width = 0;
					int height = 0;
					Point point = new Point();
					ScreenUtils.getScreenSize(point);
					// A non-positive size from getScreenSize falls back to ScreenUtils' own width
					// or height.
					if (point.x > 0) {
						width = point.x;
					} else {
						width = ScreenUtils.getScreenWidth();
					}
					if (point.y > 0) {
						height = point.y;
					} else {
						height = ScreenUtils.getScreenHeight();
					}
					// Assumes parentView already has layout params; the screen size overwrites
					// both dimensions.
					ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
					layoutParams.width = width;
					layoutParams.height = height;
					parentView.setLayoutParams(layoutParams);
				}
			}
		});
		// Orientation is read only once, at bind time.
		ivIcon.setVisibility(isPortrait() ? VISIBLE : GONE);
	}

	/**
	 * Only the exact SCREEN_ORIENTATION_PORTRAIT value counts; any other stored orientation
	 * returns false.
	 */
	public boolean isPortrait() {
		int orientation = SettingManager.getInstance().getRequestedOrientation();
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			return true;
		}
		return false;
	}

	public OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each handled button posts a MessageEvent on the default EventBus, keyed by a string
			// tag.
			switch (v.getId()) {
				case R.id.btn_auto_subscribe:
					isSubscribe = !isSubscribe;
					Drawable image = getResources().getDrawable(isSubscribe ? R.mipmap.gx_dy_icon : R.mipmap.wgx_dy_idon);
					image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
					btnAutoSubscribe.setCompoundDrawables(image, null, null, null);
					break;
				case R.id.btn_vip:
					// A logged-out user gets the login event instead of the VIP recharge event.
					if (!UserInfoManager.getInstance().getLoginStatus()) {
						EventBus.getDefault().post(new MessageEvent("ReaderViewLoginSubscribe"));
						return;
					}
					EventBus.getDefault().post(new MessageEvent("RechargeSubscribeVip", ads));
					break;
				case R.id.btn_subscribe:
					// The action depends on the state chosen in the last setSubscribeView call.
					if (subscribeType == SUBSCRIBE_TYPE_1) {
						EventBus.getDefault().post(new MessageEvent("ReaderViewLoginSubscribe"));
					} else if (subscribeType == SUBSCRIBE_TYPE_2) {
						EventBus.getDefault().post(new MessageEvent("RechargeSubscribe"));
					} else if (subscribeType == SUBSCRIBE_TYPE_3) {
						// Nothing is posted when no ReadActivity instance exists.
						if (ReadActivity.getInstance() != null) {
							int autoPay = isSubscribe ? 1 : 0;
							int bid = 0;
							int cid = 0;
							// With no chapter, both ids stay 0.
							if (chapter != null) {
								bid = Integer.parseInt(chapter.getBid());
								cid = Integer.parseInt(chapter.getCid());
							}
							// Payload is bid, cid, autoPay, ticket flag, position; for example bid
							// 12, cid 34, auto on, position 2 gives "12,34,1,0,2".
							EventBus.getDefault().post(new MessageEvent("ReaderSubscribe",
									String.valueOf(bid + "," + cid + "," + autoPay + "," + 0 + "," + position)));
						}
					}
					break;
				// Same payload as a subscribe, but the fourth field is 1 to mark paying with
				// tickets.
				case R.id.btn_tickets://用阅券
					if (ReadActivity.getInstance() != null) {
						int autoPay = isSubscribe ? 1 : 0;
						int bid = 0;
						int cid = 0;
						if (chapter != null) {
							bid = Integer.parseInt(chapter.getBid());
							cid = Integer.parseInt(chapter.getCid());
						}
						EventBus.getDefault().post(new MessageEvent("ReaderSubscribe",
								String.valueOf(bid + "," + cid + "," + autoPay + "," + 1 + "," + position)));
					}

					break;
				default:
					break;
			}
		}
	};

	/**
	 * Refreshes all state and views for one chapter; isReset true also turns auto-subscribe back
	 * on.
	 */
	public void setSubscribeView(ChapterContents chapter, int position, boolean isReset) {
		this.chapter = chapter;
		this.position = position;
		if (!UserInfoManager.getInstance().getLoginStatus()) {
			subscribeType = SUBSCRIBE_TYPE_1;
			if (tvCoin != null && mContext != null) {
				tvCoin.setText(mContext.getString(R.string.text_coin, "0", "0"));
			}
		} else {
			String vipMoney = UserInfoManager.getInstance().getVipMoney();
			String giftMoney = UserInfoManager.getInstance().getGiftMoney();
			// A null balance counts as 0; empty or non-numeric text would make Float.valueOf
			// throw.
			float vMoney = vipMoney == null ? 0 : Float.valueOf(vipMoney).floatValue();
			float gMoney = giftMoney == null ? 0 : Float.valueOf(giftMoney).floatValue();
			// The price is 0 when there is no chapter or its price text is empty, so any logged-in
			// balance qualifies.
			int chapterPrice = chapter == null || TextUtils.isEmpty(chapter.getChapterPrice()) ? 0 : Integer.parseInt(chapter.getChapterPrice());
			if (chapter == null) {
				subscribeType = SUBSCRIBE_TYPE_2;
			} else if (vMoney >= chapterPrice || gMoney >= chapterPrice || (vMoney + gMoney) >= chapterPrice) {
				subscribeType = SUBSCRIBE_TYPE_3;
			} else {
				subscribeType = SUBSCRIBE_TYPE_2;
			}
			if (tvCoin != null && mContext != null) {
				tvCoin.setText(mContext.getString(R.string.text_coin, vipMoney, giftMoney));
			}
		}

		// For monthly books, the VIP button shows the ad title unless the user is already monthly
		// or the title is empty; tickets are always hidden.
		if (chapter != null && chapter.isBookIsMonthly()) {
			ads = chapter.getAds();
			btnVip.setText(ads != null ? ads.getTitle() : "");
			if (ReadActivity.getInstance() != null) {
				UserInfo userInfo = ReadActivity.getInstance().getUserInfo();
				if (userInfo != null && userInfo.isMonthly()) {
					btnVip.setVisibility(GONE);
				} else {
					btnVip.setVisibility(VISIBLE);
				}
			} else {
				btnVip.setVisibility(VISIBLE);
			}
			// An empty title hides the button even if the branch above made it visible.
			if (TextUtils.isEmpty(btnVip.getText().toString())) {
				btnVip.setVisibility(GONE);
			}
			btnTickets.setVisibility(GONE);
		} else {
			btnVip.setVisibility(GONE);
			// For other books, the ticket button appears only when the chapter has free tickets,
			// with their count in the text.
			if (chapter != null && chapter.getFreeReadTickets() > 0) {
				btnTickets.setVisibility(VISIBLE);
				textTickets.setText(mContext.getString(R.string.text_reader_tickets, chapter.getFreeReadTickets()));
			} else {
				btnTickets.setVisibility(GONE);
			}
		}

		if (chapter != null && tvChapter != null) {
			tvChapter.setText(chapter.getTitle());
		}
		// The struck-through original price is shown only for monthly users or users at level 2 or
		// above.
		tvOldCoin.setVisibility(chapter != null && (chapter.isUserIsMonthly() || chapter.getUserLevel() >= 2) ? VISIBLE : GONE);
		if (tvOldCoin != null && mContext != null) {
			String money = chapter == null ? "0" : String.valueOf(chapter.getOriginalChapterPrice());
			tvOldCoin.setText(mContext.getString(R.string.text_book_subscribe_coin, money));
		}

		// Hidden first so text from a previous chapter is not left showing when this chapter has
		// no level price info.
		tvBuyCoin.setVisibility(GONE);
		if (chapter != null && !TextUtils.isEmpty(chapter.getUserLevelPriceInfo()) && tvBuyCoin != null && mContext != null) {
			tvBuyCoin.setText(chapter.getUserLevelPriceInfo());
			tvBuyCoin.setVisibility(VISIBLE);
		}


		if (btnSubscribe != null) {
			if (subscribeType == SUBSCRIBE_TYPE_1) {
				btnSubscribe.setText(R.string.text_reader_subscribe_login);
			} else if (subscribeType == SUBSCRIBE_TYPE_2) {
				btnSubscribe.setText(R.string.text_reader_subscribe_recharge);
			} else if (subscribeType == SUBSCRIBE_TYPE_3) {
				btnSubscribe.setText(R.string.text_reader_subscribe);
			}
		}
		// Resetting redraws the icon so it matches isSubscribe set back to true.
		if (isReset && btnAutoSubscribe != null) {
			isSubscribe = true;
			Drawable image1 = getResources().getDrawable(isSubscribe ? R.mipmap.gx_dy_icon : R.mipmap.wgx_dy_idon);
			image1.setBounds(0, 0, image1.getMinimumWidth(), image1.getMinimumHeight());
			btnAutoSubscribe.setCompoundDrawables(image1, null, null, null);
		}
	}
}
