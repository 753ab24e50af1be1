/*
 * Base for bottom-anchored dialog fragments. onCreateView inflates the subclass layout, removes
 * the title, and pins the window to the bottom centre at full screen width with a transparent
 * background and the dialogAnim animation. It also records the host as a BaseActivity.
 * onViewCreated binds ButterKnife to the returned view and then runs configViews, initData and
 * bindEvent; onDestroyView runs unBindEvent and unsubscribes the presenter. Loading-dialog calls
 * go to the host activity's shared dialog.
 */
package com.elneza.bikancartoon.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.utils.ScreenUtils;

/**
 * 功能描述：dialog基类
 */

public abstract class BaseDialogFragment<T extends BaseContract.BasePresenter> extends DialogFragment {

    protected FragmentActivity activity;
    protected View parentView;
    protected BaseActivity mContext;
    protected T mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(getLayoutResId(), container, false);
        //去除dialog标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        //设置dialog显示位置
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        parentView = inflater.inflate(getLayoutResId(), (ViewGroup) dialogWindow.findViewById(android.R.id.content), false);
        //设置透明背景
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen width reported by ScreenUtils and height wraps the content, so the
        // panel spans the bottom edge.
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置动画
        dialogWindow.getAttributes().windowAnimations = R.style.dialogAnim;
        activity = getActivity();
        // The host must be a BaseActivity or this cast throws ClassCastException; showDialog and
        // dismissDialog below rely on it.
        mContext = (BaseActivity) activity;
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        configViews();
        initData();
        bindEvent();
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

    /**
     * 解除事件绑定
     */
    public abstract void unBindEvent();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unBindEvent runs before the presenter is unsubscribed, each time the view is torn down.
        unBindEvent();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


    public void initPresenter(T t) {
        if (t != null) {
            this.mPresenter = t;
        }
    }

    public void showDialog() {
        // Shows the host's loading dialog, which stays hidden unless the host is ActivityManager's
        // current activity.
        mContext.showDialog();
    }

    public void dismissDialog() {
        mContext.dismissDialog();
    }
}
