/*
 * Binds points-history rows from IntegrationRecord: a title, a formatted creation time, and the
 * points change coloured by its sign.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.IntegrationRecord;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

public class IntegrationAdapter extends BaseRecylerAdapter<IntegrationRecord> {
    public IntegrationAdapter(Context context){ super(context,R.layout.item_integration_record); }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        IntegrationRecord integrationRecord = getItem(position);
        holder.setText(R.id.record_item_name,integrationRecord.getTitle());
        // createTime is turned into a string because FormatUtils.getTenDate takes its timestamp as
        // text.
        holder.setText(R.id.record_item_time, FormatUtils.getTenDate(String.valueOf(integrationRecord.getCreateTime())));
        // A "+" anywhere in the points text picks the gain colour, as in "+20"; any other text,
        // like "-5", gets the second colour.
        if(integrationRecord.getPoints().contains("+")){
            holder.setTextColor(R.id.record_info, Color.parseColor("#EEA910"));
        } else {
            holder.setTextColor(R.id.record_info, Color.parseColor("#EC6941"));
        }
        holder.setText(R.id.record_info,integrationRecord.getPoints());
    }
}
