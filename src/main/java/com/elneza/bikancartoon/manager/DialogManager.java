/*
 * Builds ready-to-show dialogs for the app: a spinning loading indicator, confirm/cancel prompts
 * in several variants, a top-anchored DialogPlus panel and a member-level dialog. Every method
 * creates a new dialog and returns it unshown, so the caller decides when to show it. In the
 * prompt dialogs, each button dismisses the dialog first and then, if a listener was supplied,
 * calls onDialogConfirmClick or onDialogCancelClick. The dialogs share no state. The only shared
 * thing is the holder-based singleton that gives access to the methods.
 */
package com.elneza.bikancartoon.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class DialogManager {

    private DialogManager() {
    }

    /**
     * The holder class is not loaded until getInstance first touches it, so the JVM's class
     * initialisation makes the instance both lazy and created only once without explicit locking.
     */
    private static class DialogManagerHolder {
        private final static DialogManager instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.instance;
    }

    /**
     * Returns a cancelable dialog whose image spins without stopping until the dialog is
     * dismissed.
     */
    public Dialog loadingDialog(Activity activity) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.loading_iv);
        // A LinearInterpolator keeps the rotation at a constant speed, so there is no visible
        // easing at the end of each turn.
        Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_loading);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        iv.startAnimation(rotateAnimation);
        final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Clearing the animation on dismiss stops the endless rotation from continuing on the
        // detached view. Dismissal by the back key also reaches this listener, because the dialog
        // is cancelable.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                iv.clearAnimation();
            }
        });
        return dialog;
    }

    /**
     * In this variant, the title and both button labels are given as string resource ids and
     * resolved with the context. All three ids must therefore be valid resources.
     */
    public Dialog initDialog(Context context, int titleID, int confirmID, int cancelID, final OnDialogButtonClickListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(titleID));

        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setText(context.getString(cancelID));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closed. A null listener is allowed, and the button then only closes the
                // dialog.
                dialog.dismiss();
                if (listener != null) listener.onDialogCancelClick();
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setText(context.getString(confirmID));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Uses the same layout as the resource-id variant but sets only the title text. The buttons
     * keep whatever labels the layout defines.
     */
    public Dialog initDialog(Context context, String title, final OnDialogButtonClickListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onDialogCancelClick();
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Uses the second common layout and forces the subtitle view visible, so the layout is free to
     * hide it by default.
     */
    public Dialog initDialog(Context context, String title, String subTitle, final OnDialogButtonClickListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_view_2, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        TextView tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setText(subTitle);

        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onDialogCancelClick();
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

    /**
     * Wraps a caller-supplied view. The cancel and confirm views are optional: each is wired only
     * if the view contains a view with that id, so any layout can be used.
     */
    public Dialog initDialog(Context context, View contentView, final OnDialogButtonClickListener listener) {

        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        // Without this null check, a layout that has no cancel view would throw a
        // NullPointerException here.
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onDialogCancelClick();
                }
            });
        }

        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onDialogConfirmClick();
                }
            });
        }

        return dialog;
    }

    /**
     * Bare variant: it wires no buttons, so closing the dialog is left to the caller or the back
     * key.
     */
    public Dialog initDialog(Context context, View contentView) {

        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Builds a panel anchored at the top that shows the given money text, using an empty string
     * when money is null. It takes its context from MainActivity.getInstance(), so that instance
     * must exist when this is called.
     */
    public DialogPlus creatPlus(String money) {
        View header = LayoutInflater.from(MainActivity.getInstance()).inflate(R.layout.view_first_login_activity, null);
        TextView moneyTv = (TextView) header.findViewById(R.id.login_money_tv);
        moneyTv.setText(money == null ? "" : money);

        DialogPlus dialogPlus = DialogPlus.newDialog(MainActivity.getInstance())
                .setContentHolder(new ViewHolder(header))
                .setContentBackgroundResource(MainActivity.getInstance().getResources().getColor(R.color.transparent))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        int id = view.getId();
                        // Only a click on the view with id know_tv closes the panel. Clicks on
                        // other views inside it are ignored here.
                        if (id == R.id.know_tv) {
                            dialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.TOP)
                .create();
        return dialogPlus;
    }

    /**
     * Chooses the level badge from the level string. Only "2" through "5" change the image; any
     * other value, null included, leaves the image the layout sets.
     */
    public Dialog memberLevelDialog(Context context, String currentLevel, final OnDialogButtonClickListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_member_level_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_view);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        ImageView mlIv = (ImageView) view.findViewById(R.id.ml_iv);
        if ("2".equals(currentLevel)){
            mlIv.setImageResource(R.mipmap.icon_hydj_szl);
        }else if ("3".equals(currentLevel)){
            mlIv.setImageResource(R.mipmap.icon_hydj_sgz);
        }else if ("4".equals(currentLevel)){
            mlIv.setImageResource(R.mipmap.icon_hydj_szz);
        }else if ("5".equals(currentLevel)){
            mlIv.setImageResource(R.mipmap.icon_hydj_sqz);
        }

        ImageView ivClose = (ImageView) view.findViewById(R.id.close_iv);
        // The close icon counts as a cancel, so the listener's cancel callback runs after the
        // dialog closes.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onDialogCancelClick();
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.check_ml_tv);
        // The check_ml_tv view acts as the confirm button: it closes the dialog and then reports a
        // confirm to the listener.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }

}
