/*
 * Shows the signed-in user's growth level page: avatar, current and next level, a progress bar
 * toward the next level and a list of per-level rewards, from which the user can claim a reward or
 * go to the daily tasks. configViews creates the list adapter and registers with EventBus.
 * initData either loads the data or first sends the user to LoginActivity. bindEvent wires the
 * buttons and list clicks. Loaded data arrives through showGrowGrade and a reward claim's reply
 * through exchangeSuccess, while mPos remembers the clicked row so a later "Update_Btn_Status"
 * event can mark that row as received.
 */
package com.elneza.bikancartoon.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.ExchangeGrowthBean;
import com.elneza.bikancartoon.bean.GrowGradeBean;
import com.elneza.bikancartoon.bean.GrowGradeItem;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.adapter.GrowGradeAdapter;
import com.elneza.bikancartoon.ui.contract.GrowGradeContract;
import com.elneza.bikancartoon.ui.fragment.GradUpgradeDialogFragment;
import com.elneza.bikancartoon.ui.presenter.GrowGradePresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;
import com.elneza.bikancartoon.view.recyclerview.glide.GlideCircleTransform;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成长等级
 */
public class GrowGradeActivity extends BaseActivity<GrowGradePresenter> implements GrowGradeContract.View {

    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_help)
    TextView btnHelp;
    @BindView(R.id.avatar_iv)
    ImageView avatarImage;
    @BindView(R.id.avatar_vip_iv)
    ImageView avatarVipIv;
    @BindView(R.id.text_grade)
    TextView textGrade;
    @BindView(R.id.btn_make_tasks)
    TextView btnMakeTasks;
    @BindView(R.id.text_current_grade)
    TextView textCurrentGrade;
    @BindView(R.id.text_next_grade)
    TextView textNextGrade;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.text_grow_value)
    TextView textGrowValue;
    @BindView(R.id.text_grow_state)
    TextView textGrowState;
    @BindView(R.id.btn_vip)
    TextView btnVip;
    @BindView(R.id.recycler_view)
    MeasureRecyclerView recyclerView;

    /**
     * Created in configViews and used by bindEvent, the event handler and showGrowGrade, so all of
     * these depend on configViews having run first.
     */
    private GrowGradeAdapter growGradeAdapter;
    /**
     * Kept as a field so onDestroy can cancel an animation still running, which stops further
     * progress bar updates once the page is gone.
     */
    private ValueAnimator valueAnimator;
    /**
     * Row last clicked in the list, never 0 since that position is ignored; the EventBus handler
     * updates whichever row this holds when the event arrives.
     */
    private int mPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_grade);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in configViews so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (null != valueAnimator){
            valueAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * POSTING delivers on the thread that posted the event, and the handler changes an adapter row
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Other messages are ignored; for example, after a claim on row 3 this event marks item 3
        // as received, sets its button text and redraws only that row.
        if (messageEvent.getMessage().equals("Update_Btn_Status")) {
            GrowGradeItem item = growGradeAdapter.getItem(mPos);
            item.setReceived(1);
            item.setButtonTxt("已领取");
            growGradeAdapter.notifyItemChanged(mPos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0x0013 is the login request started by initData: a successful login loads the data, and
        // any other result closes the page because it needs a signed-in user.
        if (requestCode == 0x0013) {
            if (resultCode == RESULT_OK) {
                getData();
            } else {
                finish();
            }
        }else if (requestCode == 0x0019 && resultCode == RESULT_OK){
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        growGradeAdapter = new GrowGradeAdapter(this);
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll by
        // itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Divider takes the narrow divider color with the values 1, 0, 0.
        recyclerView.addItemDecoration(new
                DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow), 1, 0, 0));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        // A signed-out user is sent to LoginActivity first, and the data load then waits for
        // onActivityResult.
        if (UserInfoManager.getInstance().getLoginStatus()) {
            getData();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 0x0013);
        }
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnHelp.setOnClickListener(onClickListener);
        btnMakeTasks.setOnClickListener(onClickListener);
        btnVip.setOnClickListener(onClickListener);
        growGradeAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 never reacts to clicks.
                if (position != 0) {
                    mPos = position;
                    GrowGradeItem item = growGradeAdapter.getItem(mPos);
                    // Three cases: complete and unclaimed sends a claim, complete and already
                    // claimed does nothing, and incomplete or a null item goes to the daily tasks.
                    if (null != item && item.isComplete() == 1) {
                        if (item.isReceived() == 0) {
                            Map<String, String> map = AbsHashParams.getMap();
                            map.put("level", String.valueOf(item.getLevel()));
                            // The reward is requested by the row's level, and the reply comes back
                            // through exchangeSuccess.
                            mPresenter.exchangeGrowthReward(map);
                        }
                    } else {
                        baseStartActivity(DailyTasksActivity.class, false);
                        Map<String, String> kv = new HashMap<>();
                        // The device id is the MD5 of the MAC address, or of "Android" when getMac
                        // returns null.
                        kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() == null ? "Android" : CartoonApplication.getsInstance().getMac()));
                        TCAgent.onEvent(mContext, "成长等级", "做任务",kv);
                        // The page is closed after starting the task screen, so it is not left
                        // behind it.
                        finish();
                    }
                }
            }
        });
    }

    private void getData() {
        // A new GrowGradePresenter is built on every load, both the first and each reload from
        // onActivityResult, before the list request goes out through mPresenter.
        initPresenter(new GrowGradePresenter(this));
        Map<String, String> map = AbsHashParams.getMap();
        mPresenter.getGrowGradeList(map);
    }

    /**
     * A single listener serves all four buttons and tells them apart by view id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_help:
                    // Help opens WebH5Activity with the help center title, a visible navigation
                    // bar and a fixed page address.
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("navTitle", mContext.getResources().getString(R.string.text_help_center));
                    intent.putExtra("showNavigationBar", true);
                    intent.putExtra("url", "https://client.api.example/api/h5/help");
                    startActivity(intent);
                    break;
                case R.id.btn_make_tasks:
                    // Does the same as clicking an incomplete list row: it opens daily tasks, logs
                    // the event with the device id and closes this page.
                    baseStartActivity(DailyTasksActivity.class, false);
                    Map<String, String> kv = new HashMap<>();
                    kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() == null ? "Android" : CartoonApplication.getsInstance().getMac()));
                    TCAgent.onEvent(mContext, "成长等级", "做任务",kv);
                    finish();
                    break;
                case R.id.btn_vip:
                    // VIP opens WebH5Activity with the "monthly" action and leaves this page open
                    // underneath.
                    Intent intent1 = new Intent(mContext, WebH5Activity.class);
                    intent1.setAction("monthly");
                    intent1.putExtra("showNavigationBar", true);
                    startActivity(intent1);
                    Map<String, String> kv1 = new HashMap<>();
                    kv1.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() == null ? "Android" : CartoonApplication.getsInstance().getMac()));
                    TCAgent.onEvent(mContext, "成长等级", "开通VIP",kv1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showGrowGrade(final GrowGradeBean data) {
        Glide.with(CartoonApplication.getsInstance())
                .load(data.getUserInfo().getAvatar())
                .error(R.mipmap.tx_dl_gezx_icon)
                .placeholder(R.mipmap.tx_dl_gezx_icon)
                .transform(new GlideCircleTransform(mContext))
                .into(avatarImage);
        // The VIP badge is hidden only when the user has neither a yearly (isYear is 0) nor a
        // monthly membership.
        if (data.getUserInfo().isYear() == 0 && !data.getUserInfo().isMonthly()) {
            avatarVipIv.setVisibility(View.GONE);
        }

        int currentLevel = data.getCurrentLevel();
        textGrade.setText(String.format(getString(R.string.text_grow_grade), "LV" + currentLevel));
        textCurrentGrade.setText(String.format(getString(R.string.text_cur_level), Integer.toString(currentLevel)));
        // The next level label is always current plus one; at level 4 the labels read 4 and 5.
        textNextGrade.setText(String.format(getString(R.string.text_cur_level), Integer.toString(currentLevel + 1)));
        // Monthly members get the second VIP button text, and everyone else gets the first.
        btnVip.setText(mContext.getResources().getString(data.getUserInfo().isMonthly() ? R.string.text_grow_grade_vip2 : R.string.text_grow_grade_vip));
        // The bar's maximum is the growth needed for the next level, so its fill shows current
        // growth against that threshold.
        progressBar.setMax(data.getNextLevelValue());
        // At or above the maximum level there is no next level to count toward, so total growth is
        // shown and the speed text is hidden.
        if (data.getCurrentLevel() >= data.getMaxLevel()) {
            textGrowValue.setText(String.format(getString(R.string.text_grow_total_value), Integer.toString(data.getCurrentGrowth())));
            textGrowState.setVisibility(View.GONE);
        } else {
            // Remaining growth is nextLevelValue minus currentGrowth; with 500 and 320 the text
            // shows 180.
            textGrowValue.setText(String.format(getString(R.string.text_grow_value), Integer.toString(data.getNextLevelValue() - data.getCurrentGrowth())));
            textGrowState.setText(data.getIsSpeedUp() == 1 ? getString(R.string.text_grow_fast) : getString(R.string.text_grow_slow));
            textGrowState.setVisibility(View.VISIBLE);
        }

        // Items are added to the adapter before it is attached, so the first layout already has
        // the rows.
        growGradeAdapter.addAllItem(data.getItems());
        recyclerView.setAdapter(growGradeAdapter);
        final int progress = data.getCurrentGrowth();
        // Waits 500 ms after posting before starting the fill animation, using the growth value
        // captured in progress.
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                setProgressAnimation(progress);
            }
        }, 500);
    }

    private void setProgressAnimation(int progress) {
        // Animates from 0 up to progress over 1000 ms; ProgressBar clamps any value above its
        // maximum, so growth beyond the threshold shows a full bar.
        valueAnimator = ValueAnimator.ofInt(0, progress).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, which are parsed back from their string form.
                progressBar.setProgress(Integer.parseInt(animation.getAnimatedValue().toString()));
            }
        });
        valueAnimator.start();
    }

    @Override
    public void exchangeSuccess(ExchangeGrowthBean data) {
        // Shows the upgrade dialog with the level and info returned by the claim.
        GradUpgradeDialogFragment upgradeDialogFragment =
                GradUpgradeDialogFragment.getInstance(data.getLevel(), data.getInfo());
        upgradeDialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }
}
