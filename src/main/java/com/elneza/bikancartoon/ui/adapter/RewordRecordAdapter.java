/*
 * Binds reward record rows. Activity name, reward type and confirm time fall back to empty text
 * when null, the amount is shown with a leading plus sign, and the time goes through
 * FormatUtils.getTenDate.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.app.Activity;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.UserRecord;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

public class RewordRecordAdapter extends BaseRecylerAdapter<UserRecord> {

    private Activity context ;

    public RewordRecordAdapter(Activity context) {
        super(context,R.layout.item_reword_record_list);
        this.context = context ;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        UserRecord item = getItem(position);
        // A null item leaves the row's views untouched, still showing whatever they last held.
        if(item != null){
            holder.setText(R.id.activity_name_tv,item.getActivityName() == null ? "" : item.getActivityName()); //奖励名称
            holder.setText(R.id.reword_money_tv,"+" + item.getRewordMoney());//奖励数量
            holder.setText(R.id.money_type_tv,item.getRewordType() == null ? "" : item.getRewordType());//奖励类型
            holder.setText(R.id.time_tv,item.getConfirmTime() == null ? "" : FormatUtils.getTenDate(item.getConfirmTime()));//奖励时间
        }
    }
}
