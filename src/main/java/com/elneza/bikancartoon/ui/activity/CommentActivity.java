/*
 * Shows a book's comments in two swipeable tabs, each a CommentFragment given the same BookId but
 * a different CommentType, "hot" or "new". A MagicIndicator navigator labels the tabs from
 * mDataList and is bound to the ViewPager, so taps and swipes stay in step. The header offers
 * back, search, and a write button that opens the login screen when the user is not logged in, and
 * CommentSendActivity with the BookId otherwise.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.adapter.BookCaseFragmentAdapter;
import com.elneza.bikancartoon.ui.fragment.CommentFragment;
import com.elneza.bikancartoon.view.ColorFlipPagerTitleView;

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

public class CommentActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.btn_comment)
    ImageView btnComment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Overwritten in configViews by the "BookId" extra, which is null when the extra is absent;
     * the value is passed to both fragments and to the send screen.
     */
    private String bid="0";
    private final static String[] CHANNELS = new String[]{"最热", "最新"};
    /**
     * The label at index i is drawn over fragment i, so this order must match the order fragments
     * are added in configViews: the first label goes with the hot fragment, the second with the
     * new one.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Registers with the ReadActivity instance only when one exists; otherwise nothing is
        // registered.
        if(ReadActivity.getInstance()!=null){
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void configViews() {
        bid=getIntent().getStringExtra("BookId");

        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle=new Bundle();
        bundle.putString("text",getResources().getString(R.string.text_comment_hot));
        bundle.putString("BookId",bid);
        bundle.putString("CommentType","hot");
        CommentFragment commentFragment=new CommentFragment();
        commentFragment.setArguments(bundle);

        fragments.add(commentFragment );

        // A new Bundle, so the first fragment's arguments keep "hot" and are not overwritten by
        // the second fragment's values.
        bundle=new Bundle();
        bundle.putString("text",getResources().getString(R.string.text_comment_new));
        bundle.putString("BookId",bid);
        bundle.putString("CommentType","new");
        commentFragment=new CommentFragment();
        commentFragment.setArguments(bundle);
        fragments.add(commentFragment);

        BookCaseFragmentAdapter adapter=new BookCaseFragmentAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        // With only two pages, this keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);

        magicIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives 2 here, one title per fragment.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_9999999));
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.font_qian_black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the page at the same index, so titles and pages
                        // must stay in the same order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 50 dp width set below, whatever
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4));
                indicator.setColors(mContext.getResources().getColor(R.color.color_fde23d));
                return indicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Passes page scroll and selection events to the indicator, so the underline and title
        // colours follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        btnComment.setOnClickListener(onClickListener);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_search:
                    baseStartActivity(SearchActivity.class);
                    break;
                case R.id.btn_comment:
                    // Not logged in leads to the login screen; otherwise the write screen opens
                    // with this book's id.
                    if(!(UserInfoManager.getInstance().getLoginStatus())){
                        baseStartActivity(LoginActivity.class);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", bid);
                        baseStartActivity(CommentSendActivity.class, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
