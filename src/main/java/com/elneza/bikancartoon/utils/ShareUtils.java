/*
 * Shows a chooser dialog of three share targets and shares a web page through ShareSDK to the one
 * picked. Both showShare overloads end in the second one. It builds one ShareParams from the page
 * fields and opens the dialog. On a pick it attaches a PlatformActionListener that forwards the
 * outcome to the caller's RedPlatformActionListener. The first overload supplies a listener that
 * reports each outcome as a Toast, and closing the dialog without a pick also counts as a cancel.
 */
package com.elneza.bikancartoon.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elneza.bikancartoon.ui.listener.RedPlatformActionListener;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享：选择平台后通过 ShareSDK 分享网页
 */
public class ShareUtils {

    /**
     * Parallel to LABELS: the row index the user taps selects the platform name at the same index,
     * so both arrays must keep the same order and length.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final String[] LABELS = {"微信", "QQ", "新浪微博"};

    /**
     * 分享结果以 Toast 提示
     */
    public static void showShare(Context context, String url, String title, String text, String imageUrl) {
        showShare(context, url, title, text, imageUrl, new RedPlatformActionListener() {
            @Override
            public void onCancel() {
                ToastUtils.showToast("分享已取消");
            }

            @Override
            public void onComplete() {
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError() {
                ToastUtils.showToast("分享失败");
            }
        });
    }

    /**
     * @param listener 在主线程收到分享结果；关闭选择框也算取消
     */
    public static void showShare(Context context, String url, String title, String text, String imageUrl,
                                 final RedPlatformActionListener listener) {
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        // The page URL also serves as the title link, so tapping the title opens the same page.
        params.setTitleUrl(url);
        params.setImageUrl(imageUrl);
        // A one-element array lets the anonymous listeners change a flag that a captured local
        // boolean could not. It tells a dismissal after a pick apart from one without a pick.
        final boolean[] picked = {false};
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before sharing starts. The dialog then dismisses itself, and
                        // onDismiss reads this flag so that a pick is not also reported as a
                        // cancel.
                        picked[0] = true;
                        Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                                if (listener != null) listener.onComplete();
                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                if (listener != null) listener.onError();
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                if (listener != null) listener.onCancel();
                            }
                        });
                        platform.share(params);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A null listener silently drops every outcome, here and in the three
                        // callbacks above.
                        if (!picked[0] && listener != null) listener.onCancel();
                    }
                })
                .show();
    }
}
