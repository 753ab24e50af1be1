/*
 * Task-center payload holding a growth string, a point string and a list of DailyTaskList groups,
 * parcelled in that order. taskDataChange first stamps each group with its list index through
 * setOrder. It then reverses the whole list, but only when some group whose isDailyTask is "0" is
 * not finished. Otherwise the groups keep the order in which they arrived.
 */
package com.elneza.bikancartoon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * description :任务中心数据
 */

public class DailyTaskData implements Parcelable {

    private String dailyGrowth;
    private String  point;
    private List<DailyTaskList> tasks;

    /**
     * Reads the two strings and then the typed list, mirroring writeToParcel; a null list comes
     * back as null.
     */
    protected DailyTaskData(Parcel in) {
        dailyGrowth =in.readString();
        point = in.readString();
        tasks = in.createTypedArrayList(DailyTaskList.CREATOR);
    }

    public static final Creator<DailyTaskData> CREATOR = new Creator<DailyTaskData>() {
        @Override
        public DailyTaskData createFromParcel(Parcel in) {
            return new DailyTaskData(in);
        }

        @Override
        public DailyTaskData[] newArray(int size) {
            return new DailyTaskData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dailyGrowth);
        dest.writeString(point);
        dest.writeTypedList(tasks);
    }

    public String getDailyGrowth() {
        return dailyGrowth;
    }

    public void setDailyGrowth(String dailyGrowth) {
        this.dailyGrowth = dailyGrowth;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public List<DailyTaskList> getTasks() {
        return tasks;
    }

    public void setTasks(List<DailyTaskList> tasks) {
        this.tasks = tasks;
    }

    //排续每日阅读
    public void taskDataChange() {
        if (tasks == null || tasks.isEmpty())
            return;
        //设置下标
        for (int i = 0; i < tasks.size(); i++) {
            // Orders are stamped again from the current positions on every call, so the comparator
            // below always sees 0..n-1.
            tasks.get(i).setOrder(i);
        }
        boolean isNeedSort = false;
        for (int i = 0; i < tasks.size(); i++) {
            DailyTaskList dailyTaskList = tasks.get(i);
            // A "0"-flagged group is enough to trigger the sort if it has an incomplete entry, or
            // no entries at all, because isTaskFinish returns false for an empty list. Writing
            // "0".equals means a null flag is simply no match.
            if ("0".equals(dailyTaskList.getIsDailyTask()) && !dailyTaskList.isTaskFinish()) {
                isNeedSort = true;
                break;
            }
        }
        if (!isNeedSort)
            return;

        // Collections.sort reorders the same list object, so any holder of the reference from
        // getTasks sees the new order.
        Collections.sort(tasks, new Comparator<DailyTaskList>() {
            @Override
            public int compare(DailyTaskList arg1, DailyTaskList arg2) {
                Integer order1 = arg1.getOrder();
                Integer order2 = arg2.getOrder();
                // Comparing order2 with order1 sorts by descending original index. Since the
                // indices are distinct, this reverses the list: groups stamped 0,1,2 end up as
                // 2,1,0.
                return order2.compareTo(order1);
            }
        });
    }
}
