/*
 * Builds the content of a rating-prompt dialog that shows the task's reward and reacts to its
 * three buttons. The caller creates the DialogPlus, uses the public onClickListener for its
 * clicks, and calls setData so the view can close the dialog itself. Close only dismisses, cancel
 * opens the feedback web page, and confirm reports the task through TaskPresenter and then opens
 * the app's store listing.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.bean.DailyTaskInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.ApkManager;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.presenter.TaskPresenter;
import com.elneza.bikancartoon.utils.MarketUtil;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.Map;

public class StoreGradeView extends BaseFrameLayout<TaskPresenter> {
    private TextView textGrade;
    private DialogPlus dialogPlus;

    public StoreGradeView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_grade_dialog;
    }

    @Override
    public void configViews() {
        textGrade = (TextView) findViewById(R.id.text_grade);
    }

    @Override
    public void initData() {
        initPresenter(new TaskPresenter());
    }

    @Override
    public void bindEvent() {

    }

    /**
     * Any id other than the three buttons does nothing; every branch dismisses only when setData
     * has supplied a dialog.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    break;
                case R.id.btn_cancel:
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("navTitle", mContext.getResources().getString(R.string.text_feedback));
                    intent.putExtra("showNavigationBar", true);
                    intent.putExtra("url", "https://client.api.example/api/h5/user-idea");
                    mContext.startActivity(intent);
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    break;
                case R.id.btn_sure:
                    // The task is reported before the store opens, so it is sent even if no market
                    // app handles the request.
                    userTask();
                    String packageName = ApkManager.getInstance().getPackageName(mContext);
                    MarketUtil.toMarket(mContext, packageName, null);
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Must run before any button click, as the handlers use dialogPlus; item supplies the reward
     * placed into the tip string.
     */
    public void setData(DialogPlus dialogPlus,DailyTaskInfo item){
        this.dialogPlus = dialogPlus;
        textGrade.setText(String.format(mContext.getResources().getString(R.string.text_grade_tips_2),item.getTaskReward()));
    }

    /**
     * Sends the task code with the shared base parameters from AbsHashParams.getMap through the
     * presenter that initData created.
     */
    public void userTask(){
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("code","1004");
        //评分有奖
        mPresenter.userTask(maps);
    }
}
