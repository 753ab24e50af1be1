/*
 * Binds the reward ranking rows, each showing a rank, avatar, name, amount, and membership and
 * level badges. Ranks are numbered from the row position plus four. A null item leaves the row's
 * views untouched.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.RewardRankingInfo;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

/**
 * 点击打赏礼物榜列表的适配器
 */

public class RewardRankingAdapter extends BaseRecylerAdapter<RewardRankingInfo> {

    private Context context;

    public RewardRankingAdapter(Context context) {
        super(context, R.layout.item_reward_ranking);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        RewardRankingInfo info = getItem(position);
        if (info != null) {
            View view = holder.getView(R.id.reward_ranking_item);
            // The background is reset to white on every bind; the null check lets a row without
            // this id still bind its other views.
            if (view != null) {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // Row position 0 is shown as rank 4, position 1 as rank 5, and so on.
            holder.setText(R.id.text_rank, String.valueOf(position + 4)); //排名
            holder.setCircleImageUrl(CartoonApplication.getsInstance(), R.id.iv_head, info.getUserAvatar(), R.mipmap.lc_default_head_avatar); //用户头像
            holder.setText(R.id.text_name, info.getUserName());//用户名
            holder.setText(R.id.text_money, String.valueOf(info.getVipMoney())); //打赏金额
            holder.setVisible(R.id.tvYear, info.getIsYear() > 0);//是否包年
            // The VIP icon shows only for monthly users without a yearly plan; a yearly user gets
            // the year tag instead.
            holder.setVisible(R.id.iv_vip, info.getIsYear() > 0 || !info.isMonthly() ? false : true);//是否是vip
            int levelid = Integer.valueOf(info.getUserLevel());//用户等级
            ImageView iv_level = ((ImageView) holder.getView(R.id.iv_level));
            // Level 3 and above gets one badge and level 2 another; anything lower, including 0 or
            // negatives, gets the third.
            iv_level.setImageResource(levelid >= 3 ? R.mipmap.icon_sjxqpl_bnl : levelid >= 2 ? R.mipmap.icon_sjxqpl_bjl : R.mipmap.icon_sjxqpl_byl);
        }
    }
}
