/*
 * Runs a first-launch guide: a ViewPager of four full-screen images with one indicator dot per
 * page and skip and start buttons. initImage builds the page views and sets the adapter, then
 * initPoints sizes the dot array from those views, so the dots depend on the images being built
 * first. onPageSelected highlights the current dot, and on the last page it hides the dots and the
 * skip button and shows the start button. The back key is swallowed, so only skip or start leave,
 * and both open MainActivity and finish.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.ui.adapter.GuideAdapter;
import com.elneza.bikancartoon.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.splash_vp)
    ViewPager mSplashVp;

    @BindView(R.id.splash_jump)
    ImageView mSplashJump;

    @BindView(R.id.splash_start)
    ImageView mSplashStart;

    private ViewPager vp;
    /**
     * 轮播图集合
     */
    private int[] imageIdArray;

    private List<View> mViewList;
    /**
     * 用于放置底部小圆点的数组
     */
    private ImageView[] ivPointArray;

    private ImageView iv_point;

    private ViewGroup pointLayout;

    @Override
    public void configViews() {
        hideStatusBar();
    }

    @Override
    public void initData() {

        initImage();

        initPoints();
    }

    /**
     * 初始化轮播图的点
     */
    private void initPoints() {
        // The dot container is looked up directly rather than through a bound field.
        pointLayout = findViewById(R.id.guide_ll_point);

        // One dot per page view, so ivPointArray and imageIdArray have the same length, which
        // onPageSelected relies on.
        ivPointArray = new ImageView[mViewList.size()];

        for (int i = 0; i < mViewList.size(); i++) {
            iv_point = new ImageView(this);
            // Each dot is 8 dp square with a 10 dp left margin, converted through UIHelper.dip2px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIHelper.dip2px(this,8f), UIHelper.dip2px(this, 8f));
            params.setMargins(UIHelper.dip2px(this, 10f), 0, 0, 0);
            iv_point.setLayoutParams(params);
            ivPointArray[i] = iv_point;
            // Only the first dot starts focused, matching the pager's opening page.
            if (i == 0) {
                //默认选中第一张图片
                iv_point.setBackgroundResource(R.drawable.dot_focused);
            } else {
                iv_point.setBackgroundResource(R.drawable.dot_normal);
            }
            pointLayout.addView(ivPointArray[i]);
        }
    }

    /**
     * 初始化轮播图
     */
    private void initImage() {
        //初始化图片资源
        imageIdArray = new int[]{
                R.mipmap.splash_1,
                R.mipmap.splash_2,
                R.mipmap.splash_3,
                R.mipmap.splash_4,
        };

        //将图片装载到列表中
        mViewList = new ArrayList<>();

        // Each page is an ImageView that fills the pager and uses the splash image as its
        // background.
        for (int i = 0, len = imageIdArray.length; i < len; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundResource(imageIdArray[i]);
            mViewList.add(imageView);
        }
        //设置Adapter
        mSplashVp.setAdapter(new GuideAdapter(mViewList));

    }

    @Override
    public void bindEvent() {
        // This activity itself receives the page change callbacks.
        mSplashVp.setOnPageChangeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the guide cannot be dismissed this way.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //绑定控件
        ButterKnife.bind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected dot is set focused and every other dot normal; with four images, selecting
        // position 1 focuses dot 1 and resets dots 0, 2 and 3.
        for (int i = 0, len = imageIdArray.length; i < len; i++) {
            ivPointArray[position].setBackgroundResource(R.drawable.dot_focused);
            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.dot_normal);
            }
        }

        //判断是否是最后一页，若是则隐藏小圆点
        if (position == imageIdArray.length - 1){
            pointLayout.setVisibility(View.GONE);
        }else {
            pointLayout.setVisibility(View.VISIBLE);
        }
        //判断是否是最后一页，若是则隐藏跳过按钮
        if (position == imageIdArray.length - 1){
            mSplashJump.setVisibility(View.GONE);
        }else {
            mSplashJump.setVisibility(View.VISIBLE);
        }


        //判断是否是最后一页，若是则显示开始按钮
        if (position == imageIdArray.length - 1){
            mSplashStart.setVisibility(View.VISIBLE);
        }else {
            mSplashStart.setVisibility(View.GONE);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @OnClick({R.id.splash_start,R.id.splash_jump})
    public void onClick(View view) {
        switch (view.getId()){
            // Skip and start both open MainActivity and finish, so the guide is not kept in the
            // back stack.
            case R.id.splash_jump:
                startActivity(new Intent(GuideActivity.this,MainActivity.class));
                finish();
                break;
            case R.id.splash_start:
                startActivity(new Intent(GuideActivity.this,MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
