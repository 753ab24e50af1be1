/*
 * Shows the prop choices as rows with a single selection. Each item's selected flag drives the
 * state view and the name and price colours, and reSetItemState moves that flag to one position
 * and redraws the list. Icon size follows the orientation requested through SettingManager rather
 * than the current screen.
 */
package com.elneza.bikancartoon.ui.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.bean.RewardPropInfo;
import com.elneza.bikancartoon.manager.SettingManager;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseRecylerAdapter;
import com.elneza.bikancartoon.view.recyclerview.adapter.BaseViewHolder;

/**
 * 道具列表适配器
 */

public class RewardDialogAdapter extends BaseRecylerAdapter<RewardPropInfo> {

    private Activity context;


    public RewardDialogAdapter(Activity context) {
        super(context, R.layout.item_reward_list);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        RewardPropInfo info = getItem(position);
        holder.getView(R.id.prop_state).setSelected(info.isSelected());
        holder.setCircleImageUrl(CartoonApplication.getsInstance(), R.id.prop_icon, info.getImg(), R.mipmap.lc_default_head_avatar);
        holder.setText(R.id.prop_name, info.getName());
        ((TextView) holder.getView(R.id.prop_name)).setTextColor(context.getResources().getColor(info.isSelected() ? R.color.color_F0A80D : R.color.font_qian_black));
        // Price text is the amount followed by the currency string. The name and price colours
        // both switch to the accent colour only when the item is selected.
        holder.setText(R.id.prop_price, info.getMoney() + context.getResources().getString(R.string.text_luochen_money));
        ((TextView) holder.getView(R.id.prop_price)).setTextColor(context.getResources().getColor(!info.isSelected() ? R.color.color_9999999 : R.color.color_F0A80D));
        // The cast requires prop_icon to sit directly in a RelativeLayout; any other parent type
        // would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getView(R.id.prop_icon).getLayoutParams();
        // The icon is 80 dp square in portrait and 65 dp otherwise, converted to pixels.
        params.width = UIHelper.dip2px(context, isPortrait() ? 80 : 65);
        params.height = UIHelper.dip2px(context, isPortrait() ? 80 : 65);
        holder.getView(R.id.prop_icon).setLayoutParams(params);
    }

    /**
     * 判断是竖屏还是横屏
     *
     * @return true为竖屏，false为横屏
     */
    public boolean isPortrait() {
        // Only the exact portrait constant counts as portrait; sensor, unspecified or any other
        // requested value is treated as landscape.
        int screenOrientation = SettingManager.getInstance().getRequestedOrientation();
        return screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 刷新礼物item的选择状态
     *
     * @param position 选中的位置
     */
    public void reSetItemState(int position) {
        // Clears every item's flag so that exactly one item is selected afterwards.
        if (position < getCount()) {
            for (int i = 0; i < getCount(); i++) {
                getItem(i).setSelected(false);
            }
        }
        getItem(position).setSelected(true);
        // Uses a full refresh, because the previously selected row can be anywhere in the list.
        notifyDataSetChanged();
    }
}
