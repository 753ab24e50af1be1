/*
 * Shows a launch advertisement for a configured number of seconds before moving on to the main
 * screen. configViews reads the ad image URL and its duration from shared preferences. With no
 * duration it goes straight to the guide on first launch or to MainActivity; otherwise it loads
 * the image and starts a countdown whose ticks relabel the skip button and whose end opens
 * MainActivity. Tapping the ad opens its target above MainActivity and logs an analytics event,
 * the back key is ignored, and the timer is cancelled on finish and destroy so it cannot open the
 * main screen a second time.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.utils.AppUtils;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告图Activity
 */

public class AdvertActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.advert_iv) ImageView advertIv;
    @BindView(R.id.pass_tv) TextView passTv;
    private MyTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        hideStatusBar();
        String advertUrl = SharedPreferencesUtil.getInstance().getString("advert_url", "");
        int advertTime = SharedPreferencesUtil.getInstance().getInt("advert_time", 0);
        if(advertTime < 1) {
            // The guide_shown flag is written before navigating, so later launches without an ad
            // go to MainActivity instead of GuideActivity.
            boolean firstStart = !SharedPreferencesUtil.getInstance().getBoolean("guide_shown", false);
            SharedPreferencesUtil.getInstance().putBoolean("guide_shown", true);
            startActivity(new Intent(this, firstStart ? GuideActivity.class : MainActivity.class));
            finish();
        } else {
            Glide.with(AppUtils.getAppContext()).load(advertUrl).error(R.mipmap.splash_icon).into(advertIv);
            // One second is added to the stored duration: advertTime 3 gives a 4000 ms countdown
            // ticking every 1000 ms, and onTick floors the remaining milliseconds to whole seconds
            // for the label.
            timer = new MyTimer((advertTime + 1) * 1000, 1000L);
            timer.start();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        advertIv.setOnClickListener(this);
        passTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert_iv:
                String type = SharedPreferencesUtil.getInstance().getString("advert_type");
                String data = SharedPreferencesUtil.getInstance().getString("advert_data");
                // In this branch slot 0 is MainActivity and slot 1 the ad target; startActivities
                // stacks them, so backing out of the target lands on MainActivity.
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(mContext, MainActivity.class);
                if("0".equals(type)) {
                    if(!TextUtils.isEmpty(data)) {
                        boolean isPay = SharedPreferencesUtil.getInstance().getBoolean("advert_is_pay", false);
                        intents[1] = new Intent(mContext, WebH5Activity.class);
                        intents[1].putExtra("url", data);
                        if(isPay) {
                            // Paid ads get an action: monthly when the URL contains monthly,
                            // otherwise pay.
                            if(data.contains("monthly")) {
                                intents[1].setAction("monthly");
                            } else {
                                intents[1].setAction("pay");
                            }
                        }
                        startActivities(intents);
                    }
                } else if ("1".equals(type)) {
                    intents[1] = new Intent(mContext, BookDetailActivity.class);
                    intents[1].putExtra("BookId", data);
                    startActivities(intents);
                }
                // Slot 1 stays null for an unknown type or for a web ad without data, and then
                // only MainActivity opens.
                if (intents[1] == null) {
                    startActivity(intents[0]);
                }
                Map<String, String> event = new HashMap<>();
                // The device id is the MD5 of getMac(), or of the string Android when getMac()
                // returns null.
                event.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null?CartoonApplication.getsInstance().getMac():"Android") );
                TCAgent.onEvent(this, "启动广告", "启动广告", event);
                finish();
                break;
            case R.id.pass_tv:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling here stops onFinish from starting MainActivity again after a tap or a skip
        // has already left the screen.
        if(timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed, so the screen can only be left through the skip button, an ad
                // tap or the end of the countdown.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            passTv.setText(millisUntilFinished / 1000 + "s 跳过");
        }

        @Override
        public void onFinish() {
            startActivity(new Intent(AdvertActivity.this, MainActivity.class));
            finish();
        }
    }
}
