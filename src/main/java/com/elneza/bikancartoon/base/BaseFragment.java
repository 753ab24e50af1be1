/*
 * Base for the app's fragments. onAttach keeps the host activity, and onCreateView inflates the
 * subclass's layout, binds it, then runs configViews, initData and bindEvent in that order. A
 * presenter handed to initPresenter is unsubscribed in onDestroy. The loading-dialog calls go to
 * the host activity.
 */
package com.elneza.bikancartoon.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.utils.UIHelper;

/**
 * 功能描述：Fragment基类
 */

public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment {

    protected FragmentActivity activity;
    protected View parentView;
    protected LayoutInflater inflater;
    /**
     * The host activity must be a BaseActivity, or the cast in onAttach throws.
     */
    protected BaseActivity mContext;
    protected T mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mContext = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container; true would make inflate return the container instead.
        parentView = inflater.inflate(getLayoutResId(), container, false);
        // Bound before the hooks run, so configViews, initData and bindEvent can use the fields.
        ButterKnife.bind(this, parentView);
        configViews();
        initData();
        bindEvent();
        return parentView;
    }

    /**
     * 获取布局
     */
    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * 绑定事件
     */
    public abstract void bindEvent();

    /**
     * 初始化数据
     */
    public abstract void initData();

    public abstract void configViews();

    public void initPresenter(T t) {
        // A null argument is ignored, so any presenter set earlier stays in place.
        if (t != null) {
            this.mPresenter = t;
        }
    }

    public FragmentActivity getSupportActivity() {
        // Uses the activity saved in onAttach, else asks the fragment; both are null before
        // attach.
        return activity != null ? activity : getActivity();
    }

    /**
     * 设置状态栏占位的高度: the view with id status_bar, if the layout has one.
     */
    protected void setStatusBarHeight() {
        // parentView is set only in onCreateView, so calling this earlier does nothing.
        if (parentView != null) {
            View mStatusBar = parentView.findViewById(R.id.status_bar);
            if (mStatusBar != null) {
                ViewGroup.LayoutParams mStatusBarLp = mStatusBar.getLayoutParams();
                // Replaces the layout's height with the status bar height in pixels.
                mStatusBarLp.height = UIHelper.getStatusHeight(getSupportActivity());
                mStatusBar.setLayoutParams(mStatusBarLp);
                mStatusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the host activity's loading dialog.
     */
    public void showDialog() {
        // mContext is null until onAttach, so calls made before then are dropped.
        if (mContext != null) {
            mContext.showDialog();
        }
    }

    public void dismissDialog() {
        if (mContext != null) {
            mContext.dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No presenter may ever have been set, hence the check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
