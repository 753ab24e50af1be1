/*
 * Shows two child pages in a ViewPager under a clip-style tab strip and switches the sign and
 * search icons according to the page and a stored alpha. It also opens the search or sign screen
 * on tap and turns "Task_Refresh" bus events into presenter task requests. configViews registers
 * with EventBus, creates the presenter and installs the pages. initData builds the tab strip and
 * links it to the pager, and bindEvent attaches the click and page listeners. onDestroyView undoes
 * the EventBus registration and the page listener. The page listener and setToolBarBtnImage share
 * transAlpha.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.activity.SearchActivity;
import com.elneza.bikancartoon.ui.activity.SignActivity;
import com.elneza.bikancartoon.ui.adapter.BookCaseFragmentAdapter;
import com.elneza.bikancartoon.ui.presenter.TaskPresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.UIHelper;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab strip and pager stay in step through ViewPagerHelper, and tab taps move the pager directly.
 */
public class RecommendFragment extends BaseFragment<TaskPresenter> {

    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.btn_sign)
    ImageView btnSign;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.tabLayout)
    protected MagicIndicator tabLayout;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * Holds the one fragment returned by newInstance, so it lives as long as the class does.
     */
    private static RecommendFragment instance;

    /**
     * Creates the fragment on the first call only; later calls return that same object.
     */
    public static RecommendFragment newInstance() {
        if (null == instance) {
            instance = new RecommendFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recommend;
    }

    /**
     * Marked as needing API 23 (M). It pairs the EventBus registration with the unregister in
     * onDestroyView, because registering again without that unregister would make EventBus throw.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void configViews() {
        EventBus.getDefault().register(this);
        initPresenter(new TaskPresenter());
        setStatusBarHeight();//设置状态栏高度
        // Page order matters: index 0 is HomePageFragment and index 1 is ChoiceFragment, and
        // onPageSelected treats position 1 specially.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomePageFragment());
        fragments.add(new ChoiceFragment());
        BookCaseFragmentAdapter myAdapter = new BookCaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(myAdapter);
        // With only two pages, a limit of 2 keeps both child fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
    }


    @Override
    public void initData() {
        // Tab titles and their count come from the recommend_tabs array, so title i is paired with
        // page i of the adapter.
        final List<String> mDataList = Arrays.asList(getResources().getStringArray(R.array.recommend_tabs));
        tabLayout.setBackgroundResource(R.drawable.shape_recommend_tab_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                // The font size is given as 15 sp and converted to pixels first.
                clipPagerTitleView.setTextSize(UIHelper.sp2px(mContext, 15));
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 18), 0, UIUtil.dip2px(context, 18), 0);
                clipPagerTitleView.setTextColor(Color.parseColor("#ffffffff"));
                // White is used for the plain title text and the red clip colour for the part the
                // white indicator covers as it slides.
                clipPagerTitleView.setClipColor(Color.parseColor("#f25449"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Line height equals the 28 dp dimension and the radius is half of it, giving a
                // pill; for example 56 px tall gives a 28 px radius, so the ends are fully round.
                float navigatorHeight = context.getResources().getDimension(R.dimen.spacing_dp_28);
                indicator.setLineHeight(navigatorHeight );
                indicator.setRoundRadius(navigatorHeight/2);
                indicator.setColors(Color.parseColor("#ffffffff"));
                return indicator;
            }
        });

        tabLayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the tab strip so the indicator follows
        // swipes.
        ViewPagerHelper.bind(tabLayout, viewPager);//绑定viewPager。
    }

    @Override
    public void bindEvent() {
        // Both buttons share one listener that branches on the view id.
        btnSign.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in configViews; the page listener is removed too so it is not
        // kept on the pager.
        EventBus.getDefault().unregister(this);
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // On page 1 the alternate icons are forced. On other pages the choice falls back to
            // the last transAlpha passed to setToolBarBtnImage.
            setToolBarBtnImage(position == 1,transAlpha);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search:
                    mContext.baseStartActivity(SearchActivity.class);
                    break;
                case R.id.btn_sign:
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent);
                    Map<String, String> kv = new HashMap<>();
                    // The device id sent with the sign event is the MD5 of the application's MAC
                    // value, or of the literal "Android" when that value is null.
                    String deviceId = MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android");
                    kv.put("deviceid", deviceId);
                    TCAgent.onEvent(getActivity(), "推荐", "签到", kv);
                    break;
            }
        }
    };


    /**
     * POSTING delivers on the poster's thread, so userTask runs on whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // getMessage must be non-null, since equals is called on it. The attached object must be a
        // String, because it is cast below.
        if (messageEvent.getMessage().equals("Task_Refresh")) {
            Object object = messageEvent.getObject();
            if (object != null) {
                String code = (String) object;
                // Empty codes and a presenter not yet created are skipped without a request.
                if (mPresenter != null && !TextUtils.isEmpty(code)) {
                    Map<String, String> maps = AbsHashParams.getMap();
                    maps.put("code", code);
                    mPresenter.userTask(maps);
                }
            }
        }
    }

    /**
     * 设置工具栏按钮是否显示
     *
     * @param visibility
     */
    public void setToolBarBtnVisibility(int visibility) {
        btnSign.setVisibility(visibility);
        btnSearch.setVisibility(visibility);
        tabLayout.setVisibility(visibility);
    }

    /**
     * Last alpha given to setToolBarBtnImage, kept so a later page change can reuse it.
     */
    private int transAlpha = 0;

    /**
     * 根据当前页面和透明度设置按钮图标
     */
    public void setToolBarBtnImage(boolean value ,int transAlpha) {
        // Stored before choosing, so the next onPageSelected repeats this alpha.
        this.transAlpha = transAlpha;
        // Example: page 0 with alpha 128 picks the first icon set, page 0 with alpha 100 picks the
        // second set, and page 1 picks the first set at any alpha.
        if(value || transAlpha > 127){
            btnSign.setImageResource(R.mipmap.icon_jx_qd);
            btnSearch.setImageResource(R.mipmap.icon_tjtj_search);
        }else{
            btnSign.setImageResource(R.mipmap.icon_tjsy_qd);
            btnSearch.setImageResource(R.mipmap.icon_tjsy_search);
        }
    }
}
