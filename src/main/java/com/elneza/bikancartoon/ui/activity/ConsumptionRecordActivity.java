/*
 * Displays two record lists as swipeable pages under a tab strip, a SubscribeRecordFragment and a
 * WorksRecordFragment, with a title bar whose left button closes the screen. configViews builds
 * the pager and a CommonNavigator whose titles come from CHANNELS, then ViewPagerHelper ties
 * indicator and pager together so swiping moves the tab and tapping a tab moves the pager. Title
 * order in CHANNELS and fragment order in the adapter must match, because entry i of one labels
 * page i of the other.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.ui.adapter.BookCaseFragmentAdapter;
import com.elneza.bikancartoon.ui.fragment.SubscribeRecordFragment;
import com.elneza.bikancartoon.ui.fragment.WorksRecordFragment;
import com.elneza.bikancartoon.view.ColorFlipPagerTitleView;
import com.elneza.bikancartoon.view.TitleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 消费记录：订阅记录(SubscribeRecordFragment)和打赏记录(WorksRecordFragment)
 */
public class ConsumptionRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tabLayout)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Two titles, one per fragment; a title without a matching fragment would give a tab whose
     * click targets a page that doesn't exist.
     */
    private final static String[] CHANNELS = new String[]{"订阅记录", "打赏记录"};
    /**
     * Arrays.asList returns a fixed-size list, so changing the tabs means editing CHANNELS rather
     * than adding to this list.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_record);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("消费记录");

        // Fragments are added in the same order as the CHANNELS titles so index 0 and 1 line up.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new SubscribeRecordFragment());
        fragments.add(new WorksRecordFragment());
        BookCaseFragmentAdapter adapter = new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps the other page's fragment alive instead of
        // destroying it on swipe.
        viewPager.setOffscreenPageLimit(2);

        magicIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields zero tabs; mDataList is set at declaration, so in practice
                // this returns 2.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title shows its CHANNELS entry at 17sp, grey when idle and dark when
                // selected, and moves the pager to its own index on click.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_9999999));
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.font_qian_black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each listener keeps the position of the tab it was
                        // built for.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 50dp width set below instead of the
                // title's width, with a 4dp height and 4dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4));
                indicator.setColors(mContext.getResources().getColor(R.color.color_fde23d));
                return indicator;
            }
        });
        // Adjust mode spreads the tabs evenly across the full indicator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Bound after the navigator is set, so page scrolls and selections from the pager are
        // forwarded to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left button is registered with this listener; any other id
            // falls through.
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }
}
