/*
 * Parcelable record for one task entry, holding an id, image, content text, reward text, a
 * completion flag, a progress string and a JumpScheme. The Parcel constructor and writeToParcel
 * handle the same six fields in the same order, and the boolean travels as a single byte.
 * DailyTaskList reads the completion flag in two places: to decide whether a group is finished,
 * and to move completed entries behind pending ones.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyTaskInfo implements Parcelable {

    private String taskID;
    private String taskImg;
    private String taskContent;
    private String taskReward;
    /**
     * When true, this entry counts as done in DailyTaskList.isTaskFinish and is moved to the tail
     * by sortTaskList.
     */
    private boolean taskCompletionStatues;
    /**
     * Progress is kept as text, not a number, so any counting or formatting is up to whoever
     * displays it.
     */
    private String taskCompletionProgress;
    private JumpScheme jumpScheme;

    /**
     * Fields are read back in the exact sequence writeToParcel emits them. Adding a field to one
     * method but not the other shifts every later read by one position.
     */
    protected DailyTaskInfo(Parcel in) {
        taskID = in.readString();
        taskImg = in.readString();
        taskContent = in.readString();
        taskReward = in.readString();
        // The flag arrives as one byte, and any non-zero byte reads back as true.
        taskCompletionStatues = in.readByte() != 0;
        taskCompletionProgress = in.readString();
    }

    public static final Creator<DailyTaskInfo> CREATOR = new Creator<DailyTaskInfo>() {
        @Override
        public DailyTaskInfo createFromParcel(Parcel in) {
            return new DailyTaskInfo(in);
        }

        @Override
        public DailyTaskInfo[] newArray(int size) {
            return new DailyTaskInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskID);
        dest.writeString(taskImg);
        dest.writeString(taskContent);
        dest.writeString(taskReward);
        // Writes true as 1 and false as 0 for the readByte in the Parcel constructor.
        dest.writeByte((byte) (taskCompletionStatues ? 1 : 0));
        dest.writeString(taskCompletionProgress);
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskImg() {
        return taskImg;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getTaskReward() {
        return taskReward;
    }

    public void setTaskReward(String taskReward) {
        this.taskReward = taskReward;
    }

    public boolean isTaskCompletionStatues() {
        return taskCompletionStatues;
    }

    public void setTaskCompletionStatues(boolean taskCompletionStatues) {
        this.taskCompletionStatues = taskCompletionStatues;
    }

    public String getTaskCompletionProgress() {
        return taskCompletionProgress;
    }

    public void setTaskCompletionProgress(String taskCompletionProgress) {
        this.taskCompletionProgress = taskCompletionProgress;
    }

    public JumpScheme getJumpScheme() {
        return jumpScheme;
    }

    public void setJumpScheme(JumpScheme jumpScheme) {
        this.jumpScheme = jumpScheme;
    }
}
