/*
 * Binds growth-level rows from GrowGradeItem: a level label and a growth-value label built from
 * format resources, up to two HTML reward lines, and a claim button. The button's colours and
 * background follow the item's completion and claim flags. The reward lines and button are only
 * updated when the item has a GrowGradeRewardDesc; without one, those views are left as they are.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.GrowGradeItem;
import com.elneza.bikancartoon.bean.GrowGradeRewardDesc;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

public class GrowGradeAdapter extends BaseRecylerAdapter<GrowGradeItem> {

    private Context mContext;

    public GrowGradeAdapter(Context context){
        super(context, R.layout.item_grow_grade);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        GrowGradeItem growGradeItem = getItem(position);
        // Level and growth value are turned into strings before formatting, so the format
        // resources must use a string placeholder for them. For example, level 3 fills "3" into
        // the text_cur_level pattern.
        holder.setText(R.id.tv_level, String.format(mContext.getString(R.string.text_cur_level), Integer.toString(growGradeItem.getLevel()))); //设置当前等级
        holder.setText(R.id.tv_grow_scores, String.format(mContext.getString(R.string.text_item_grow_grade_title), Integer.toString(growGradeItem.getGrowthValue()))); //设置当前成长值

        GrowGradeRewardDesc growGradeRewardDesc = growGradeItem.getRewardDesc();
        if(growGradeRewardDesc != null){
            // An empty or null first reward empties the line. The second reward line is hidden
            // instead.
            if(growGradeRewardDesc.getReward1() != null && growGradeRewardDesc.getReward1().length() > 0){
                // Reward text is parsed as HTML, so markup in it styles the line instead of
                // appearing literally.
                holder.setText(R.id.tv_first_weal, Html.fromHtml(growGradeRewardDesc.getReward1()));//设置第一行福利内容
            }else {
                holder.setText(R.id.tv_first_weal, "");
            }
            if(growGradeRewardDesc.getReward2() != null && growGradeRewardDesc.getReward2().length() > 0){
                holder.setVisible(R.id.tv_second_weal, View.VISIBLE);
                holder.setText(R.id.tv_second_weal, Html.fromHtml(growGradeRewardDesc.getReward2()));//设置第二行福利内容
            }else {
                holder.setVisible(R.id.tv_second_weal, View.GONE);
            }
            //设置领取福利按钮是否显示
            if(growGradeItem.getLevel() == 0){
                holder.setVisible(R.id.tv_get_weal, View.GONE);
            }else {
                holder.setVisible(R.id.tv_get_weal, View.VISIBLE);
                // The flags are ints compared with 1. Complete and received gives grey text on the
                // received shape. Complete but not received gives white text on the unreceived
                // shape. Anything else gives black text on the uncomplete shape.
                if(growGradeItem.isComplete() == 1){
                    if(growGradeItem.isReceived() == 1){
                        holder.setTextColor(R.id.tv_get_weal, Color.parseColor("#999999"));
                        holder.setBackgroundColorRes(R.id.tv_get_weal, R.drawable.shape_grow_grad_received);
                    }else {
                        holder.setTextColor(R.id.tv_get_weal, Color.parseColor("#ffffff"));
                        holder.setBackgroundColorRes(R.id.tv_get_weal, R.drawable.shape_grow_grad_unreceive);
                    }
                }else {
                    holder.setTextColor(R.id.tv_get_weal, Color.parseColor("#000000"));
                    holder.setBackgroundColorRes(R.id.tv_get_weal, R.drawable.shape_grow_grad_uncomplete);
                }
                // The button label comes from getButtonTxt() and is set after the style for every
                // non-zero level.
                holder.setText(R.id.tv_get_weal, growGradeItem.getButtonTxt());
            }
        }
    }
}
