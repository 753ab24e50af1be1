/*
 * Fills a three-place reward podium: each slot gets its rank badge and crown, and, when the list
 * has an entry for that place, the user's circular avatar, name and amount. configViews looks up
 * the three slot views in rank order and draws them; setRewardRankingInfoList stores the list and
 * reruns configViews, so the podium redraws with the new data.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.bean.RewardRankingInfo;
import com.elneza.bikancartoon.view.recyclerview.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class RewardRankingHeaderView extends BaseFrameLayout {

    /**
     * Index 0 is first place; null until setRewardRankingInfoList, in which case only badges are
     * drawn.
     */
    private List<RewardRankingInfo> rewardRankingInfoList = null;

    /**
     * Slot views for places 1 to 3, rebuilt on every configViews call.
     */
    private List<View> rankNoList = null;

    public RewardRankingHeaderView(Context context) {
        super(context);
    }

    public RewardRankingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardRankingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reward_ranking_header;
    }

    @Override
    public void configViews() {

        rankNoList = new ArrayList<>();

        View rankNo1 = parentView.findViewById(R.id.rank_no_1);
        rankNoList.add(rankNo1);
        View rankNo2 = parentView.findViewById(R.id.rank_no_2);
        rankNoList.add(rankNo2);
        View rankNo3 = parentView.findViewById(R.id.rank_no_3);
        rankNoList.add(rankNo3);

        // Draws at once, so the badges appear even before any list is set.
        updateView();

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }

    public void setRewardRankingInfoList(List<RewardRankingInfo> rewardRankingInfoList) {
        this.rewardRankingInfoList = rewardRankingInfoList;
        // Rerunning configViews rather than just updateView also looks up the slot views again
        // before drawing.
        configViews();
    }

    public void updateView() {

        if (rankNoList != null) {

            for (int i = 0; i < rankNoList.size(); i++) {
                View rankNo = rankNoList.get(i);

                ImageView rankingNo = (ImageView) rankNo.findViewById(R.id.ranking_no);
                // Index 0 gets the first-place image, 1 the second and 2 or more the third; the
                // crown below follows the same rule.
                rankingNo.setImageResource(i >= 2 ? R.mipmap.icon_mhxq_dsb_no3 : (i >= 1 ? R.mipmap.icon_mhxq_dsb_no2 : R.mipmap.icon_mhxq_dsb_no1));

                ImageView ivVipType = (ImageView) rankNo.findViewById(R.id.iv_vip_type);
                ivVipType.setImageResource(i >= 2 ? R.mipmap.icon_mhxq_dsb_no3hg : (i >= 1 ? R.mipmap.icon_mhxq_dsb_no2hg : R.mipmap.icon_mhxq_dsb_no1hg));


                // A list shorter than three, or a null entry, leaves that slot's avatar, name and
                // amount as they were; they are not cleared.
                if (rewardRankingInfoList != null && rewardRankingInfoList.size() > i) {
                    RewardRankingInfo rewardRankingInfo = rewardRankingInfoList.get(i);

                    if (rewardRankingInfo != null) {
                        ImageView ivHead = (ImageView) rankNo.findViewById(R.id.iv_head);
                        Glide.with(mContext)
                                .load(rewardRankingInfo.getUserAvatar())
                                .placeholder(R.mipmap.lc_default_head_avatar)
                                .transform(new GlideCircleTransform(mContext))
                                .into(ivHead);

                        TextView textName = (TextView) rankNo.findViewById(R.id.text_name);
                        textName.setText(rewardRankingInfo.getUserName());
                        TextView textMoney = (TextView) rankNo.findViewById(R.id.text_money);
                        textMoney.setText(rewardRankingInfo.getVipMoney());

                        TextView textMoneyType = (TextView) rankNo.findViewById(R.id.text_money_type);
                        // The amount's unit label always comes from the same string resource.
                        textMoneyType.setText(mContext.getResources().getString(R.string.text_luochen_money));

                    }

                }

            }

        }

    }


}
