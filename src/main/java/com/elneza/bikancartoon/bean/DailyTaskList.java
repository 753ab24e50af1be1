/*
 * Parcelable group of tasks with a name, an isDailyTask flag string and a list of DailyTaskInfo
 * entries. isTaskFinish reports whether every entry is complete. sortTaskList reorders items in
 * place so pending entries come before completed ones. The order field is set from outside by
 * DailyTaskData.taskDataChange just before it sorts the groups.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskList implements Parcelable {

    private String taskName;
    private String isDailyTask;
    private List<DailyTaskInfo> items;
    /**
     * Position stamp read by DailyTaskData's comparator. It starts at 0 and is neither written to
     * nor read from the Parcel.
     */
    private int order = 0;

    public static final Creator<DailyTaskList> CREATOR = new Creator<DailyTaskList>() {
        @Override
        public DailyTaskList createFromParcel(Parcel in) {
            return new DailyTaskList(in);
        }

        @Override
        public DailyTaskList[] newArray(int size) {
            return new DailyTaskList[size];
        }
    };

    /**
     * Reads name, flag and typed list in the same order writeToParcel writes them.
     */
    protected DailyTaskList(Parcel in) {
        taskName = in.readString();
        isDailyTask = in.readString();
        items = in.createTypedArrayList(DailyTaskInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskName);
        dest.writeString(isDailyTask);
        dest.writeTypedList(items);
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getIsDailyTask() {
        return isDailyTask;
    }

    public void setIsDailyTask(String isDailyTask) {
        this.isDailyTask = isDailyTask;
    }

    public List<DailyTaskInfo> getItems() {
        return items;
    }

    public void setItems(List<DailyTaskInfo> items) {
        this.items = items;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public boolean isTaskFinish(){
        boolean isFinish = false;
        // A null or empty list counts as not finished. An empty group flagged "0" therefore still
        // makes DailyTaskData reverse its groups.
        if (items == null || items.isEmpty())
            return isFinish;
        for (int i = 0; i < items.size(); i++) {
            DailyTaskInfo taskInfo = items.get(i);
            // Returns false at the first incomplete entry, and true only after every entry passes.
            // For example, flags true,true,false give false.
            if (!taskInfo.isTaskCompletionStatues())
                return isFinish;
        }
        return true;
    }

    //将完成的任务与未完成的任务区分显示
    public void sortTaskList(){
        if (items == null || items.isEmpty())
            return;
        // Splitting into two lists keeps the relative order inside each part. From A(pending),
        // B(done), C(pending) the result is A, C, B.
        List<DailyTaskInfo> finishTask = new ArrayList<>();
        List<DailyTaskInfo> newTask = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DailyTaskInfo taskInfo = items.get(i);
            if (taskInfo.isTaskCompletionStatues()){
                finishTask.add(taskInfo);
            }else{
                newTask.add(taskInfo);
            }
        }
        // The same list object is cleared and refilled, so holders of the getItems reference see
        // the new order. This requires items to be mutable, which holds for the ArrayList that
        // createTypedArrayList builds.
        items.clear();
        items.addAll(newTask);
        items.addAll(finishTask);
    }
}
