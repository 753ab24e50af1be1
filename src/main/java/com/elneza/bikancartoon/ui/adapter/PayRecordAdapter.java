/*
 * Binds payment-record rows from UserRecord: payment type and order number after resource labels,
 * a formatted add time, and the amount with a success or failure status.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.UserRecord;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

public class PayRecordAdapter extends BaseRecylerAdapter<UserRecord> {
    private Activity context;
    public PayRecordAdapter(Activity context){
        super(context, R.layout.item_pay_record_list);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        UserRecord item = getItem(position);
        if(item!=null){
            // Each label comes from a string resource and the item value is appended directly
            // after it.
            holder.setText(R.id.pay_type_tv,context.getString(R.string.text_pay_type)+item.getpType());
            holder.setText(R.id.order_code_tv,context.getString(R.string.text_order_code)+item.getOrderNumber());
            holder.setText(R.id.time_tv,FormatUtils.getTenDate(item.getAddTime()));
            TextView moneyTv = (TextView) holder.getView(R.id.pay_money_tv);
            // Only the string "1" counts as success. Null or any other value takes the failure
            // branch, which shows the same amount but in grey with the failure text.
            if("1".equals(item.getIsSuccess())){
                moneyTv.setText("￥"+String.valueOf(item.getPayAmount()));
                moneyTv.setTextColor(context.getResources().getColor(R.color.color_72C661));
                holder.setText(R.id.pay_status_tv,context.getString(R.string.text_deal_success));
            }else {
                moneyTv.setText("￥"+String.valueOf(item.getPayAmount()));
                moneyTv.setTextColor(context.getResources().getColor(R.color.color_9999999));
                holder.setText(R.id.pay_status_tv,context.getString(R.string.text_deal_fail));
            }
        }
    }
}
