/*
 * Shows one titled group of daily tasks as a list and turns a tap on a task into navigation.
 * configViews creates the adapter and the RecyclerView setup that setDailyTaskList later fills.
 * onItemClick looks up the tapped task's JumpScheme path and opens the matching screen, shows a
 * rating dialog, or switches the main screen's tab and closes the host activity. Paths that match
 * no branch do nothing.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.bean.DailyTaskInfo;
import com.elneza.bikancartoon.bean.DailyTaskList;
import com.elneza.bikancartoon.bean.JumpScheme;
import com.elneza.bikancartoon.ui.activity.BindPhoneActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.PersonInfoActivity;
import com.elneza.bikancartoon.ui.activity.SignActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.adapter.DailyTasksAdapter;
import com.elneza.bikancartoon.ui.listener.OnItemClickListener;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.MeasureRecyclerView;
import com.elneza.bikancartoon.view.recyclerview.decoration.DividerDecoration;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * Receives its own item taps, because the adapter is built with this view as its
 * OnItemClickListener.
 */
public class DailyTasksView extends BaseFrameLayout implements OnItemClickListener {

    @BindView(R.id.task_title)
    TextView taskTitle;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.recycler_view)
    MeasureRecyclerView mRecyclerView;

    /**
     * Set only by the two-argument constructor; the branches that call finish on it need that
     * constructor.
     */
    BaseActivity activity;

    private DailyTasksAdapter dailyTasksAdapter;

    public DailyTasksView(Context context, BaseActivity activity) {
        super(context);
        this.activity = activity;
    }

    public DailyTasksView(Context context) {
        super(context);
    }

    public DailyTasksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyTasksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_daily_tasks;
    }

    @Override
    public void configViews() {
        // The adapter is created here, so setDailyTaskList and onItemClick depend on configViews
        // having run first.
        dailyTasksAdapter = new DailyTasksAdapter(mContext, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // The two 15 dp values are converted to pixels with the view's context before they reach
        // the decoration.
        DividerDecoration decoration = new DividerDecoration(ContextCompat.getColor(mContext, R.color.color_e5e5e5), 1,
                UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(dailyTasksAdapter);
        // Fixed size is set after the adapter; items still come from addAllItem calls on the
        // adapter.
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }

    /**
     * Appends the items to whatever the adapter already holds, and a null task name would throw at
     * the contains check below.
     */
    public void setDailyTaskList(DailyTaskList dailyTaskList) {
        setTaskTitle(dailyTaskList.getTaskName());
        dailyTasksAdapter.addAllItem(dailyTaskList.getItems());

        // Matches when the task name contains the literal, provided the task is unfinished. The
        // line is never hidden here once shown.
        if (dailyTaskList.getTaskName().contains("\u65b0\u624b\u4efb\u52a1") && !dailyTaskList.isTaskFinish()) {
            setBottomLineVisibility(true);
        }
    }

    public void setTaskTitle(String value) {
        taskTitle.setText(value);
    }

    public void setBottomLineVisibility(boolean visible) {
        // Uses INVISIBLE rather than GONE, so the line keeps its space when hidden.
        bottomLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions at or past the adapter's count, for example position 3 in a list of 3.
        if (dailyTasksAdapter == null || dailyTasksAdapter.getCount() <= position) {
            return;
        }

        DailyTaskInfo dailyTaskInfo = dailyTasksAdapter.getItem(position);
        if (dailyTaskInfo == null) {
            return;
        }

        JumpScheme jumpScheme = dailyTaskInfo.getJumpScheme();
        if (jumpScheme == null) {
            return;
        }

        // Exact string match on the path, and the first matching branch wins.
        if ("/pay/vip".equals(jumpScheme.getPath())) {
            Intent intent = new Intent(mContext, WebH5Activity.class);
            intent.putExtra("showNavigationBar", true);
            intent.setAction("monthly");
            mContext.startActivity(intent);
        } else if ("/user/bindPhone".equals(jumpScheme.getPath())) {
            Intent intent = new Intent(mContext, BindPhoneActivity.class);
            intent.setAction("bindPhone");
            mContext.startActivity(intent);
        } else if ("/user/editInfo".equals(jumpScheme.getPath())) {
            Intent intent = new Intent(mContext, PersonInfoActivity.class);
            mContext.startActivity(intent);
        } else if ("/app/remark".equals(jumpScheme.getPath())) { //五星评论
            // Opens the rating dialog instead of starting an activity.
            fiveStarGrade(dailyTaskInfo);
        } else if ("/user/login".equals(jumpScheme.getPath())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else if ("/check-in".equals(jumpScheme.getPath())) {
            Intent intent = new Intent(mContext, SignActivity.class);
            mContext.startActivity(intent);
        } else if ("/recommend/home".equals(jumpScheme.getPath())) {
            // Switches the main screen to tab index 1 through its static instance, then closes the
            // host activity to return there.
            MainActivity.getInstance().setCurrentItem(1);
            activity.finish();
        } else if ("/recommend/home".equals(jumpScheme.getPath())) {
            MainActivity.getInstance().setCurrentItem(1);
            activity.finish();
        } else if ("/recommend/home".equals(jumpScheme.getPath())) {
            MainActivity.getInstance().setCurrentItem(1);
            activity.finish();
        } else if ("/share/invite".equals(jumpScheme.getPath())) { //邀请好友
            Intent intent = new Intent(mContext, WebH5Activity.class);
            intent.setAction("add_friend");
            intent.putExtra("navTitle", mContext.getResources().getString(R.string.text_add_friend));
            intent.putExtra("showNavigationBar", true);
            intent.putExtra("url", "https://client.api.example/api/h5/invite-friends");
            mContext.startActivity(intent);
        } else if ("/recommend/home".equals(jumpScheme.getPath())) {
            MainActivity.getInstance().setCurrentItem(1);
            activity.finish();
        } else if ("/recommend/home".equals(jumpScheme.getPath())) { //首页阅读界面
            MainActivity.getInstance().setCurrentItem(1);
            activity.finish();
        } else if ("/pay/charge".equals(jumpScheme.getPath())) { //充值中心界面
            Intent intent = new Intent(mContext, WebH5Activity.class);
            intent.setAction("pay");
            mContext.startActivity(intent);
        }
    }

    /**
     * 评分评论
     */
    public void fiveStarGrade(DailyTaskInfo dailyTaskInfo) {
        // A null task shows nothing.
        if (dailyTaskInfo != null) {
            StoreGradeView storeGradeView = new StoreGradeView(mContext); //评论view
            //弹框
            DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                    .setContentHolder(new ViewHolder(storeGradeView))
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setOnClickListener(storeGradeView.onClickListener)
                    .setGravity(Gravity.CENTER)
                    .create();
            // The dialog is created before setData, because the grade view receives the dialog
            // instance itself along with the task.
            storeGradeView.setData(dialogPlus, dailyTaskInfo);
            dialogPlus.show();
        }
    }
}
