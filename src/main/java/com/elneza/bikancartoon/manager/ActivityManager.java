/*
 * Keeps one process-wide stack of open activities, created lazily through the holder class when
 * getInstance is first called. addActivity pushes activities and removeActivity drops them, so
 * currentActivity is accurate only if every activity registers and unregisters itself.
 * finishActivity works on the same stack, while unbindReferences uses no shared state.
 */
package com.elneza.bikancartoon.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.Stack;

/**
 * 管理打开中的 Activity：最后加入的是当前 Activity
 */
public class ActivityManager {

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return ActivityManagerHolder.instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity that was added twice stays in the
        // stack once.
        activityStack.remove(activity);
    }

    /**
     * 当前 Activity，没有时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束所有该类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Uses the iterator's remove so entries can be dropped during the loop without a
        // ConcurrentModificationException. The match is on the exact class, so instances of
        // subclasses are not finished.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 释放视图树上的监听和背景，便于回收
     */
    public void unbindReferences(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        view.setOnClickListener(null);
        // Recurses into the children of view groups but skips AdapterView, so the children of an
        // AdapterView are not visited.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindReferences(group.getChildAt(i));
            }
        }
    }

    /**
     * Holder idiom: the JVM initialises instance once, when this class is first loaded.
     */
    private static class ActivityManagerHolder {
        private static final ActivityManager instance = new ActivityManager();
    }
}
