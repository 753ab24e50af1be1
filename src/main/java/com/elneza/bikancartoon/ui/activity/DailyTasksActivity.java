/*
 * Shows the user's daily tasks with today's growth and point gains, and links to the help, growth
 * level and points screens. initData fetches the task data through DailyTaskPresenter when the
 * user is signed in. Otherwise it opens login with request code 19, then fetches or closes
 * depending on the result. showDailyTask fills in the totals, replaces any task rows already in
 * the container with one DailyTasksView per task group, and scrolls back to the top. After the
 * first successful load, every onStart fetches again.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.DailyTaskData;
import com.elneza.bikancartoon.bean.DailyTaskList;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.DailyTaskContract;
import com.elneza.bikancartoon.ui.presenter.DailyTaskPresenter;
import com.elneza.bikancartoon.ui.view.DailyTasksView;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日任务
 */

public class DailyTasksActivity extends BaseActivity<DailyTaskPresenter> implements DailyTaskContract.View {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_help)
    TextView btnHelp;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.btn_up)
    View btnUp;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.btn_score)
    View btnScore;
    @BindView(R.id.container_layout)
    LinearLayout containerLayout;

    /**
     * Becomes true after the first non-null data arrives and is never reset; until then onStart
     * does not fetch, and loading is left to initData and onActivityResult.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_tasks);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isLoad) {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 19 is the login started by initData: RESULT_OK fetches the data, and any other
        // result closes the screen.
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                getData();
            } else {
                finish();
            }
        } else if(requestCode == 25) {
            if (resultCode == RESULT_OK) {
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be turned back on afterwards; the same holds for tvScore.
        tvUp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUp.getPaint().setAntiAlias(true);   //抗锯齿

        tvScore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvScore.getPaint().setAntiAlias(true);   //抗锯齿
    }

    @Override
    public void initData() {
        initPresenter(new DailyTaskPresenter(this));
        // 检查用户登录状态
        if(UserInfoManager.getInstance().getLoginStatus()){
            getData();
        }else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 19);
        }
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnHelp.setOnClickListener(onClickListener);
        btnUp.setOnClickListener(onClickListener);
        btnScore.setOnClickListener(onClickListener);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The analytics map is built on every click, but only the level and points cases send
            // it; the device id is the MD5 of the MAC address, or of "Android" when no MAC is
            // available.
            Map<String, String> kv = new HashMap<>();
            kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_help:
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("navTitle", mContext.getResources().getString(R.string.text_help_center));
                    intent.putExtra("showNavigationBar", true);
                    intent.putExtra("url", "https://client.api.example/api/h5/help");
                    startActivity(intent);
                    break;
                case R.id.btn_up:
                    // 点击 成长等级
                    baseStartActivity(GrowGradeActivity.class);
                    TCAgent.onEvent(mContext, "每日任务", "成长等级", kv);
                    break;
                case R.id.btn_score:
                    // 点击 我的积分
                    baseStartActivity(MyIntegrationActivity.class);
                    TCAgent.onEvent(mContext, "每日任务", "我的积分", kv);
                    break;
            }
        }
    };

    /**
     * Does nothing while the presenter is not yet created; the request carries only the map
     * AbsHashParams.getMap returns.
     */
    private void getData(){
        if(mPresenter!=null){
            mPresenter.getDailyTask(AbsHashParams.getMap());
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showDailyTask(DailyTaskData data) {
        // Null data leaves both the screen and isLoad unchanged.
        if(data!=null){
            isLoad = true;
            // Both values are shown with a leading plus, so a growth of 15 appears as "+15".
            tvUp.setText("+" +data.getDailyGrowth());
            tvScore.setText("+" +data.getPoint());
            if(data.getTasks()!=null){
                data.taskDataChange();
                int i;
                // Old task rows are removed while other children stay. After a removal the next
                // child shifts into index i, so i-- makes the loop check it. With children
                // [header, rowA, rowB], removing rowA at 1 moves rowB to 1, and the recheck
                // removes it too.
                for (i=0;i<containerLayout.getChildCount();i++){
                    View view = containerLayout.getChildAt(i);
                    if(view instanceof DailyTasksView){
                        containerLayout.removeView(view);
                        i--;
                    }
                }

                List<DailyTaskList> tasksList = data.getTasks();
                // Each group is sorted and then appended as its own DailyTasksView, after any
                // remaining children, in list order.
                for(i=0;i<tasksList.size();i++){
                    DailyTaskList dailyTaskList = tasksList.get(i);
                    dailyTaskList.sortTaskList();
                    DailyTasksView dailyTasksView = new DailyTasksView(mContext,this);
                    dailyTasksView.setDailyTaskList(dailyTaskList);
                    containerLayout.addView(dailyTasksView);
                }
            }
            // The scroll position is reset so that a reload starts at the top.
            if(mScrollView!=null) {
                mScrollView.scrollTo(0,0);
            }
        }
    }

    @Override
    public void onCompleted() {

    }
}
