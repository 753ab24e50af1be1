/*
 * Shows a level-up dialog: the level and a reward string travel in the arguments, are read back in
 * initData and drawn into three text views. The window sits at the bottom, is sized to the full
 * screen with a transparent background, and either the OK text or the close icon dismisses it.
 * Each dismissal posts an Update_Btn_Status message on the default EventBus.
 */
package com.elneza.bikancartoon.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseDialogFragment;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员等级提升
 */
public class GradUpgradeDialogFragment extends BaseDialogFragment {
    @BindView(R.id.text_level)
    TextView textLevel;
    @BindView(R.id.text_reward_info)
    TextView textRewardInfo;
    @BindView(R.id.text_in_account)
    TextView textInAccount;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.image_close)
    ImageView imageClose;

    private String mLevel;
    private String mReward;

    /**
     * 通过 setArguments 传参,系统重建 fragment 时仍能取到对应的参数.
     */
    public static GradUpgradeDialogFragment getInstance(String levelInfo, String reward) {
        GradUpgradeDialogFragment upgradeDialogFragment = new GradUpgradeDialogFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones initData reads back.
        bundle.putString("level", levelInfo);
        bundle.putString("reward", reward);
        upgradeDialogFragment.setArguments(bundle);
        return upgradeDialogFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_grad_upgrade_dialog;
    }

    @Override
    public void configViews() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Width and height both come from ScreenUtils, so the window spans the whole screen.
        window.setLayout(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        window.getAttributes().windowAnimations = R.style.dialogAnim;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLevel = bundle.getString("level", "");
            mReward = bundle.getString("reward", "");
        }
        // Example: a level of 3 shows as LV3.
        textLevel.setText("LV" + mLevel);
        // The reward holds up to two comma-separated parts: "a,b" puts a in textRewardInfo and b
        // in textInAccount, while "a" fills only the first. Parts after the second are ignored,
        // and an empty reward splits into one empty part, which clears textRewardInfo.
        String[] texts = mReward.split(",");

        if (texts.length > 0) {
            textRewardInfo.setText(texts[0]);
            if (texts.length > 1) {
                textInAccount.setText(texts[1]);
            }
        }
    }

    @Override
    public void bindEvent() {
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void getData() {

    }

    @Override
    public void unBindEvent() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the superclass handles the dismissal, so it follows both buttons and any
        // other way the dialog closes.
        EventBus.getDefault().post(new MessageEvent("Update_Btn_Status"));
    }
}
