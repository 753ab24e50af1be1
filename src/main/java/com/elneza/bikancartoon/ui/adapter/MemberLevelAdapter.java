/*
 * Binds membership-level rows from UserInfo.MemberLevel: name, description, conditions, and a
 * button and line icon whose look depends on whether the level is already reached. Tapping the
 * button opens WebH5Activity with the "pay" action, waiting for a result, and records an analytics
 * event through TCAgent.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class MemberLevelAdapter extends BaseRecylerAdapter<UserInfo.MemberLevel> {
    /**
     * Kept as an Activity, not a plain Context, because the click handler needs
     * startActivityForResult.
     */
    private Activity context;
    public MemberLevelAdapter(Activity context){
        super(context, R.layout.member_level_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        UserInfo.MemberLevel memberLevel =getItem(position);
        if(memberLevel!=null){
            holder.setText(R.id.level_name_tv, memberLevel.getLevelName());
            holder.setText(R.id.desc_tv, memberLevel.getDesc());
            holder.setText(R.id.conditions_tv, memberLevel.getConditions());
            TextView levelUpTv = (TextView) holder.getView(R.id.people_up_tv);
            // A reached level disables the button, so its clicks are not delivered. An unreached
            // level enables it again, which matters because a recycled row may have been disabled.
            if(memberLevel.isState()){
                levelUpTv.setText(context.getString(R.string.text_finished));
                levelUpTv.setBackgroundResource(R.color.color_cccccc);
                levelUpTv.setEnabled(false);
                holder.setImageDrawableRes(context,R.id.people_line_iv,R.mipmap.icon_hydj_hui);
            }else {
                levelUpTv.setText(context.getString(R.string.text_go_finish));
                levelUpTv.setBackgroundResource(R.color.color_FF8763);
                levelUpTv.setEnabled(true);
                holder.setImageDrawableRes(context,R.id.people_line_iv,R.mipmap.icon_hydj_chen);
            }
            // The same kind of listener is set on every bind; it only runs while the button is
            // enabled.
            levelUpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebH5Activity.class);
                    intent.setAction("pay");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The result returns to this activity's onActivityResult under request code
                    // 48.
                    context.startActivityForResult(intent,48);
                    Map<String, String> kv = new HashMap<String, String>();
                    // The device id sent with the event is the MD5 of the MAC address, or of the
                    // literal "Android" when getMac() returns null.
                    kv.put("deviceid", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
                    TCAgent.onEvent(context, "会员等级", "去提升", kv);
                }
            });
        }
    }
}
