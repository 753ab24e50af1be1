/*
 * Hosts a two-page pager with a tab indicator, a manage button, a search button and a sign icon.
 * Page 0 is backed by CollectFragment and page 1 by HistoryFragment. configViews builds the pages
 * and tabs and registers for EventBus messages, and bindEvent wires clicks and page changes.
 * initData chooses between loading daily tasks only and checking today's sign state. The
 * isCollectEdit and isHistoryEdit flags track edit mode per page: manage clicks set them and the
 * exit methods clear them. The switch methods show or hide the manage button by the item count of
 * the page's adapter.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.DailyTaskData;
import com.elneza.bikancartoon.bean.DailyTaskInfo;
import com.elneza.bikancartoon.bean.DailyTaskList;
import com.elneza.bikancartoon.bean.SignInfo;
import com.elneza.bikancartoon.bean.SignInfoEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.SearchActivity;
import com.elneza.bikancartoon.ui.activity.SignActivity;
import com.elneza.bikancartoon.ui.adapter.BookCaseFragmentAdapter;
import com.elneza.bikancartoon.ui.contract.DailyTaskContract;
import com.elneza.bikancartoon.ui.contract.SignContract;
import com.elneza.bikancartoon.ui.presenter.DailyTaskPresenter;
import com.elneza.bikancartoon.ui.presenter.SignInfoPresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.elneza.bikancartoon.view.ColorFlipPagerTitleView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab titles in page order. Index 0 must match collectFragment and index 1 historyFragment,
     * because the indicator adapter and onPageSelected both rely on these positions.
     */
    private static final String[] CHANNELS = new String[] { "收藏", "历史" };

    private List<String> mDataList = Arrays.asList(CHANNELS);
    @BindView(R.id.tabLayout)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.manage_book_iv)
    ImageView manageBookIv;
    @BindView(R.id.book_shelf_sign_iv)
    ImageView bookShelfSignIv;
    /**
     * Both children are created in configViews; the manage, switch and exit methods dereference
     * them without a null check.
     */
    private CollectFragment collectFragment;
    private HistoryFragment historyFragment;
    /**
     * Per-page edit-mode flags, set by onClick and cleared by the exit methods and by
     * onDestroyView.
     */
    private boolean isCollectEdit;
    private boolean isHistoryEdit;
    @BindView(R.id.search_iv)
    ImageView searchIv;

    private static BookCaseFragment instance;
    private boolean isAutoSign;
    private View rootView;

    /**
     * Replaced on each creatDialog call; the click listener, dismiss listener and timer all act on
     * whichever dialog was built last.
     */
    private DialogPlus signDialog;
    private Animation rotateAnimation;
    private Animation translateAnimation;
    /**
     * Any click inside the dialog content closes it, which then runs dismissListener.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            signDialog.dismiss();
        }
    };
    /**
     * Stops the auto-close timer and both animations whether the dialog closed by click or by the
     * timer, so none keeps running afterwards.
     */
    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            if (timer != null) {
                timer.cancel();
            }

            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }

            if (translateAnimation != null) {
                translateAnimation.cancel();
            }
        }
    };
    /**
     * The interval equals the total of 2000 ms, so onTick does no work and onFinish closes the
     * dialog two seconds after creatDialog starts the timer.
     */
    private CountDownTimer timer = new CountDownTimer(2000, 2000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            signDialog.dismiss();
        }
    };
    /**
     * Created in configViews; checkTodaySign calls it without a null check.
     */
    private SignInfoPresenter signInfoPresenter;

    private SignContract.View signView = new SignContract.View() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        // Only result type 2 is handled and other types are ignored. The sign flag goes into
        // UserInfoManager so the exit methods can restore the icon later. The icon is hidden once
        // today is signed and shown otherwise; null data leaves both the flag and the icon
        // unchanged.
        @Override
        public void onSuccess(SignInfoEntity signInfo, int type) {
            switch (type) {
                case 2:
                    SignInfo data = signInfo.getData();
                    if (data != null) {
                        UserInfoManager.getInstance().setTodaySign(data.isTodayIsSign());
                        if (data.isTodayIsSign()) {
                            bookShelfSignIv.setVisibility(View.GONE);
                        } else {
                            bookShelfSignIv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    private DailyTaskPresenter dailyTaskPresenter;
    /**
     * Latest daily task data read by getDailyTaskInfo; a null result from the presenter keeps the
     * earlier value.
     */
    private DailyTaskData dailyTaskData;
    private DailyTaskContract.View dailyTaskView = new DailyTaskContract.View() {
        @Override
        public void showDailyTask(DailyTaskData data) {
            if (data != null) {
                dailyTaskData = data;
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }
    };
    /**
     * Set in onHiddenChanged so that onResume and onPause skip the analytics page events while the
     * fragment is hidden, rather than sending a second start or end for the page.
     */
    private boolean isHidden;
    private Map<String, String> map;

    public static BookCaseFragment newInstance() {
        if (instance == null) {
            // Caches one static instance, so every call after the first returns the same fragment
            // and its fields for as long as the process lives. The edit flags reset with the view.
            instance = new BookCaseFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookcase;
    }

    @Override
    public void initData() {
        // The isOpen preference defaults to true when unset. True hides the sign icon and only
        // loads daily tasks; false runs checkTodaySign, which also loads daily tasks when the user
        // is logged in.
        if (SharedPreferencesUtil.getInstance().getBoolean("isOpen", true)) {
            bookShelfSignIv.setVisibility(View.GONE);
            getDailyTask();
        } else {
            checkTodaySign();
        }
    }

    /**
     * 签到
     */
    public void checkTodaySign() {
        // Logged out: no request is sent and the sign icon is shown. Logged in: the icon's
        // visibility is set later, in signView.onSuccess.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            map = AbsHashParams.getMap();
            map.put("tid", "iymbl_com");
            signInfoPresenter.getTodaySign(map);
            getDailyTask();
        } else {
            bookShelfSignIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void configViews() {
        setStatusBarHeight();
        // Paired with the unregister in onDestroyView. It lets onMessageEventPostThread receive
        // the refresh and sign messages.
        EventBus.getDefault().register(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        BookApi.setInstanceUrl();
        signInfoPresenter = new SignInfoPresenter(signView);
        Bundle collectArgs = new Bundle();
        collectArgs.putString("text", getResources().getString(R.string.text_bookshelf));
        collectFragment =  new CollectFragment();
        collectFragment.setArguments(collectArgs);

        fragments.add(collectFragment);

        Bundle historyArgs = new Bundle();
        historyArgs.putString("text", getResources().getString(R.string.text_reading_record));
        historyFragment = new HistoryFragment();
        historyFragment.setArguments(historyArgs);

        fragments.add(historyFragment);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragments));
        // Keeps both pages alive offscreen, so the adapters checked by the manage and switch
        // methods stay attached across page changes.
        viewPager.setOffscreenPageLimit(2);
        magicIndicator.setBackgroundColor(Color.parseColor("#fde23d"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are the same, so only the line indicator marks the
                // selected tab.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#341f11"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#341f11"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final per title, so each tab jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 5));
                indicator.setLineWidth(UIUtil.dip2px(context, 34));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4));
                indicator.setColors(Color.parseColor("#341f11"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager so tab selection and the line follow swipes as well as
        // tab taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void bindEvent() {
        bookShelfSignIv.setOnClickListener(this);
        manageBookIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For page 1, exitCollectEdit runs first and its switchCollectEdit sets the manage
                // button from the collect list. switchHistoryEdit then runs last and overrides
                // that from the history list. For example, with 3 collected items and 0 history
                // items, the button ends up hidden. Page 0 does the same in reverse.
                if (position == 1) {
                    exitCollectEdit();
                    switchHistoryEdit();
                } else if (position == 0) {
                    exitHistoryEdit();
                    switchCollectEdit();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * POSTING delivers on the poster's thread. BookShelf refreshes the collect page, BookHistory
     * refreshes the history page, and SIGN re-checks today's sign state; any other message is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("BookShelf")) {
            collectFragment.onRefresh();
        } else if (messageEvent.getMessage().equals("BookHistory")) {
            historyFragment.onRefresh();
        } else if (messageEvent.getMessage().equals("SIGN")) {
            checkTodaySign();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Analytics page start and end follow visibility here, while onResume and onPause cover
        // the visible case.
        if (hidden) {
            TCAgent.onPageEnd(getActivity(), "画架");
        } else {
            TCAgent.onPageStart(getActivity(), "画架");
        }
        isHidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            TCAgent.onPageStart(getActivity(), "画架");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden) {
            TCAgent.onPageEnd(getActivity(), "画架");
        }
    }

    /**
     * Builds and shows the sign reward dialog: the amount with a "+" prefix, a spinning
     * background, and the text sliding up. The auto-close timer closes it after two seconds. Each
     * call replaces the stored dialog and animations, so the listeners only see the newest ones.
     */
    private void creatDialog(String toadyMoney, int continueDays) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_award, null);
        ImageView bgIv = (ImageView) view.findViewById(R.id.bg_iv);
        ImageView getMoneyIv = (ImageView) view.findViewById(R.id.get_money_iv);
        TextView textView = (TextView) view.findViewById(R.id.dialog_sign_tv);
        textView.setText("+" + toadyMoney);

        // The icon depends on the streak: continueDays 7 or more picks qrbx_icon, and 6 or fewer
        // picks jb_icon.
        if (continueDays >= 7) {
            getMoneyIv.setBackgroundResource(R.mipmap.qrbx_icon);
        } else {
            getMoneyIv.setBackgroundResource(R.mipmap.jb_icon);
        }

        //rotation
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_sign);
        // add LinearInterpolator
        rotateAnimation.setInterpolator(new LinearInterpolator());

        bgIv.startAnimation(rotateAnimation);

        // Moves the text from y 0 to y -300 px over 1500 ms; setFillAfter keeps it at the end
        // position instead of snapping back.
        translateAnimation = new TranslateAnimation(0, 0, 0,
                                                    -300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1500);
        textView.setAnimation(translateAnimation);
        translateAnimation.startNow();

        signDialog = DialogPlus.newDialog(getActivity())
            .setContentHolder(new ViewHolder(view))
            .setContentBackgroundResource(getResources().getColor(R.color.transparent))
            .setOnClickListener(onClickListener)
            .setOnDismissListener(dismissListener)
            .setGravity(Gravity.CENTER)
            .create();

        signDialog.show();
        // The timer is a shared field, so starting it again on a later dialog restarts the
        // two-second countdown.
        timer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must match the register in configViews, because configViews registers again when the
        // view is rebuilt and EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this);
        // Edit flags reset with the view, since the rebuilt pages start outside edit mode.
        isCollectEdit = false;
        isHistoryEdit = false;

        if (signInfoPresenter != null) {
            signInfoPresenter.unSubscribe();
        }

        // Same cleanup as dismissListener, for when the view goes away while the dialog is still
        // up.
        if (timer != null) {
            timer.cancel();
        }

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }

        if (translateAnimation != null) {
            translateAnimation.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Map<String, String> kv;
        switch (view.getId()) {
            case R.id.manage_book_iv:
                // The manage button acts only when the current page's list has at least one item.
                // The first tap enters edit mode and hides the sign icon. A second tap leaves edit
                // mode through exitCollectEdit or exitHistoryEdit.
                if (viewPager.getCurrentItem() == 0) {
                    // An empty or not-yet-created list makes the manage tap do nothing.
                    if (collectFragment.collectAdapter != null && collectFragment.collectAdapter.getItemCount() > 0) {
                        if (isCollectEdit) {
                            exitCollectEdit();
                        } else {
                            isCollectEdit = true;
                            manageBookIv.setVisibility(View.VISIBLE);
                            manageBookIv.setImageResource(R.mipmap.qx_bj_dh_icon);
                            bookShelfSignIv.setVisibility(View.GONE);
                            collectFragment.openManage();
                        }
                    }
                } else if (viewPager.getCurrentItem() == 1) {
                    if (historyFragment.historyAdapter != null && historyFragment.historyAdapter.getItemCount() > 0) {
                        if (isHistoryEdit) {
                            exitHistoryEdit();
                        } else {
                            isHistoryEdit = true;
                            manageBookIv.setVisibility(View.VISIBLE);
                            manageBookIv.setImageResource(R.mipmap.qx_bj_dh_icon);
                            bookShelfSignIv.setVisibility(View.GONE);
                            historyFragment.openManage();
                        }
                    }
                }
                break;
            case R.id.search_iv:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                // Opening search also leaves edit mode on the current page.
                switchPage();
                break;
            case R.id.book_shelf_sign_iv:
                intent = new Intent(getActivity(), SignActivity.class);
                startActivity(intent);
                //TCAgent功能埋点--画架--签到
                kv = new HashMap<>();
                // deviceid is the MD5 of the MAC address from CartoonApplication, or of "Android"
                // when the MAC is null.
                kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac()
                                                             != null ?
                                                         CartoonApplication.getsInstance().getMac() : "Android"));
                TCAgent.onEvent(getActivity(), "画架", "签到", kv);
                break;
        }

    }

    /**
     * Leaves edit mode on the current page only. The viewPager null check lets callers use it
     * before the view is bound.
     */
    public void switchPage() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                exitCollectEdit();
            } else if (viewPager.getCurrentItem() == 1) {
                exitHistoryEdit();
            }
        }
    }

    /**
     * If collect edit is on, it clears the flag, restores the sign icon and calls openRecord on
     * the list. The icon is hidden only when the user is logged in and has signed today; otherwise
     * it is shown. switchCollectEdit runs even when not editing, so the manage button is refreshed
     * either way.
     */
    public void exitCollectEdit() {
        if (isCollectEdit) {
            isCollectEdit = false;
            if (UserInfoManager.getInstance().getLoginStatus()) {
                if (UserInfoManager.getInstance().isTodaySign()) {
                    bookShelfSignIv.setVisibility(View.GONE);
                } else {
                    bookShelfSignIv.setVisibility(View.VISIBLE);
                }
            } else {
                bookShelfSignIv.setVisibility(View.VISIBLE);
            }
            collectFragment.openRecord();
        }
        switchCollectEdit();
    }

    /**
     * Shows the manage button with its normal icon when the collect list has items. A null adapter
     * or zero items hides it.
     */
    private void switchCollectEdit() {
        if (collectFragment.collectAdapter != null && collectFragment.collectAdapter.getItemCount() > 0) {
            manageBookIv.setVisibility(View.VISIBLE);
            manageBookIv.setImageResource(R.mipmap.bj_dh_hj_icon);
        } else {
            manageBookIv.setVisibility(View.GONE);
        }
    }

    /**
     * Same as exitCollectEdit, applied to the history page.
     */
    public void exitHistoryEdit() {
        if (isHistoryEdit) {
            isHistoryEdit = false;
            if (UserInfoManager.getInstance().getLoginStatus()) {
                if (UserInfoManager.getInstance().isTodaySign()) {
                    bookShelfSignIv.setVisibility(View.GONE);
                } else {
                    bookShelfSignIv.setVisibility(View.VISIBLE);
                }
            } else {
                bookShelfSignIv.setVisibility(View.VISIBLE);
            }
            historyFragment.openRecord();
        }
        switchHistoryEdit();
    }

    private void switchHistoryEdit() {
        if (historyFragment.historyAdapter != null && historyFragment.historyAdapter.getItemCount() > 0) {
            manageBookIv.setVisibility(View.VISIBLE);
            manageBookIv.setImageResource(R.mipmap.bj_dh_hj_icon);
        } else {
            manageBookIv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when logged out. The presenter is created once and reused, and results arrive
     * through dailyTaskView.showDailyTask.
     */
    private void getDailyTask() {
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            if (dailyTaskPresenter == null) {
                dailyTaskPresenter = new DailyTaskPresenter(dailyTaskView);
            }
            dailyTaskPresenter.getDailyTask(AbsHashParams.getMap());
        }
    }

    /**
     * Finds the first group whose isDailyTask is "0", then the first item in it whose jump path is
     * "/app/remark" and which is not completed. It returns null when no data is stored, no such
     * group exists or every matching item is done.
     */
    public DailyTaskInfo getDailyTaskInfo() {
        if (dailyTaskData != null && dailyTaskData.getTasks() != null) {
            for (int i = 0; i < dailyTaskData.getTasks().size(); i++) {
                DailyTaskList dailyTaskList = dailyTaskData.getTasks().get(i);
                if (dailyTaskList != null) {
                    // Calling equals on the constant keeps a null isDailyTask value from throwing.
                    if ("0".equals(dailyTaskList.getIsDailyTask())) {
                        if (dailyTaskList.getItems() != null) {
                            for (int j = 0; j < dailyTaskList.getItems().size(); j++) {
                                DailyTaskInfo info = dailyTaskList.getItems().get(j);
                                if ("/app/remark".equals(info.getJumpScheme().getPath()) &&
                                    !info.isTaskCompletionStatues()) {
                                    return info;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
