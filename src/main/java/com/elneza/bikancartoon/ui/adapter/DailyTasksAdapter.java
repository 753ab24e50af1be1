/*
 * Binds daily-task rows: each DailyTaskInfo fills an icon, a title, a reward text and a progress
 * label, and a finish marker takes the progress label's place once the task is complete. When the
 * progress label of an unfinished task is tapped, the row position goes back to the
 * OnItemClickListener given to the constructor.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.DailyTaskInfo;
import com.elneza.bikancartoon.ui.listener.OnItemClickListener;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

public class DailyTasksAdapter extends BaseRecylerAdapter<DailyTaskInfo> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    public DailyTasksAdapter(Context context, OnItemClickListener onItemClickListener) {
        super(context, R.layout.item_daily_tasks);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {
        final DailyTaskInfo dailyTaskInfo = getItem(position);
        if (dailyTaskInfo != null) {
            holder.setImageUrl(CartoonApplication.getsInstance(), R.id.task_icon, dailyTaskInfo.getTaskImg());
            holder.setText(R.id.task_title, dailyTaskInfo.getTaskContent());
            holder.setText(R.id.task_desc, dailyTaskInfo.getTaskReward());
            // The two views are opposites: the finish marker shows only when
            // isTaskCompletionStatues() is true, and the progress label only when it is false.
            holder.setVisible(R.id.task_finish, dailyTaskInfo.isTaskCompletionStatues());
            holder.setVisible(R.id.task_state, !dailyTaskInfo.isTaskCompletionStatues());
            // Unbounded progress is shown raw in full-width brackets padded with tabs. That means
            // text containing "∞", or text that is part of "(0/∞)" such as "0/∞". Any other
            // progress, like "2/5", goes through the text_daily_task_state format string.
            if ("(0/∞)".contains(dailyTaskInfo.getTaskCompletionProgress()) || dailyTaskInfo.getTaskCompletionProgress().contains("∞")){
                holder.setText(R.id.task_state, "\t（" +dailyTaskInfo.getTaskCompletionProgress()+"）\t");
            } else {
                holder.setText(R.id.task_state, context.getResources().getString(R.string.text_daily_task_state,dailyTaskInfo.getTaskCompletionProgress()));
            }
            // Only unfinished tasks get a click handler. Position is captured as final, so the
            // callback reports the row this bind was for.
            if (!dailyTaskInfo.isTaskCompletionStatues()) {
                holder.setOnClickListener(R.id.task_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }
}
