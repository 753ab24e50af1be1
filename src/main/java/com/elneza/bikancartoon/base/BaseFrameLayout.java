package com.elneza.bikancartoon.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * 功能描述：自定义View基类. Each constructor inflates getLayoutResId() into this view, binds
 * ButterKnife, then runs configViews, initData and bindEvent, so the hooks run before the
 * subclass's own field initializers.
 */

public abstract class BaseFrameLayout<T extends BaseContract.BasePresenter> extends FrameLayout {

    protected Context mContext;
    /**
     * This view itself, with the layout inflated into it.
     */
    protected View parentView;
    protected T mPresenter;

    public BaseFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        parentView = LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

    /**
     * 获取布局
     */
    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void configViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 绑定事件
     */
    public abstract void bindEvent();

    public void initPresenter(T t) {
        if (t != null) {
            this.mPresenter = t;
        }
    }
}
