/*
 * Hosts the push-message list from fragment_push_message, giving the RecyclerView a vertical
 * linear layout and an empty-state view.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFragment;
import com.elneza.bikancartoon.view.recyclerview.MyRecyclerview;

/**
 * 推送消息列表
 */
public class PushMessageFragment extends BaseFragment {

    @BindView(R.id.push_msg_rv)
    MyRecyclerview pushMsgRv;
    @BindView(R.id.empty_view)
    View emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_push_message;
    }

    @Override
    public void configViews() {
        // pushMsgRv and emptyView must already be bound when configViews runs, or these calls
        // throw NullPointerException.
        pushMsgRv.setLayoutManager(new LinearLayoutManager(activity));
        pushMsgRv.setEmptyView(emptyView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
