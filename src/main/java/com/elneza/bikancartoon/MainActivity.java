/*
 * Bottom-tab home screen. Clicks on the four tab layouts go to setCurrentItem, which adds each
 * tab's fragment to the content frame only once, hides or shows it after that, and marks the
 * matching button and label selected. initData creates a VersionPresenter and asks it for the
 * start-up advert and the version check. Results come back through onAdvert, which writes the
 * advert fields to SharedPreferences, and onSuccess, which offers an update dialog. configViews
 * must run before any setCurrentItem call, since it creates the fragments and added arrays.
 */
package com.elneza.bikancartoon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.AdvertEntity;
import com.elneza.bikancartoon.bean.AdvertInfo;
import com.elneza.bikancartoon.bean.VersionInfoEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.service.UpdateDataTask;
import com.elneza.bikancartoon.ui.contract.VersionContract;
import com.elneza.bikancartoon.ui.fragment.BookCaseFragment;
import com.elneza.bikancartoon.ui.fragment.FindCartoonFragment;
import com.elneza.bikancartoon.ui.fragment.PersonCenterFragment;
import com.elneza.bikancartoon.ui.fragment.RecommendFragment;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.presenter.VersionPresenter;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;

/**
 * 主页面：书架、推荐、发现、我的四个标签，切换时隐藏/显示对应的Fragment
 */
public class MainActivity extends BaseActivity<VersionPresenter> implements VersionContract.View, View.OnClickListener {

    @BindView(R.id.bookcase_btn)
    ImageButton bookcaseBtn;
    @BindView(R.id.bookcase_tv)
    TextView bookcaseTv;
    @BindView(R.id.bookcase_layout)
    LinearLayout bookcaseLayout;
    @BindView(R.id.choice_btn)
    ImageButton choiceBtn;
    @BindView(R.id.choice_tv)
    TextView choiceTv;
    @BindView(R.id.choice_layout)
    LinearLayout choiceLayout;
    @BindView(R.id.rank_list_btn)
    ImageButton rankListBtn;
    @BindView(R.id.rank_list_tv)
    TextView rankListTv;
    @BindView(R.id.rank_list_layout)
    LinearLayout rankListLayout;
    @BindView(R.id.my_btn)
    ImageButton myBtn;
    @BindView(R.id.my_tv)
    TextView myTv;
    @BindView(R.id.my_layout)
    LinearLayout myLayout;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.container)
    RelativeLayout container;

    /**
     * Set in onCreate and cleared in onDestroy, and only by the same instance.
     */
    private static MainActivity instance;

    /**
     * 0 书架, 1 推荐, 2 发现, 3 我的
     */
    private Fragment[] fragments;
    /**
     * Added to this activity's FragmentManager (the add may still be pending).
     */
    private boolean[] added;
    /**
     * -1 means no tab has been shown yet, so the first switch hides nothing.
     */
    private int currentItem = -1;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
    }

    @Override
    public void configViews() {
        fragments = new Fragment[]{BookCaseFragment.newInstance(), RecommendFragment.newInstance(),
                FindCartoonFragment.newInstance(), PersonCenterFragment.newInstance()};
        // Runs parallel to fragments, and every entry starts false.
        added = new boolean[fragments.length];
        // Shows the bookcase tab first: starting from -1, this call only adds fragment 0.
        setCurrentItem(0);
    }

    @Override
    public void initData() {
        initPresenter(new VersionPresenter(this));
        // 下次启动用的广告
        mPresenter.getAdvertUrl(AbsHashParams.getMap());
        mPresenter.checkVersion(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        bookcaseLayout.setOnClickListener(this);
        choiceLayout.setOnClickListener(this);
        rankListLayout.setOnClickListener(this);
        myLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id change nothing.
        switch (v.getId()) {
            case R.id.bookcase_layout:
                setCurrentItem(0);
                break;
            case R.id.choice_layout:
                setCurrentItem(1);
                break;
            case R.id.rank_list_layout:
                setCurrentItem(2);
                break;
            case R.id.my_layout:
                setCurrentItem(3);
                break;
        }
    }

    /**
     * 切换标签
     */
    public void setCurrentItem(int index) {
        // An out-of-range index, or a tap on the tab already shown, returns before any transaction
        // is built.
        if (index < 0 || index >= fragments.length || index == currentItem) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentItem >= 0) {
            transaction.hide(fragments[currentItem]);
        }
        // A fragment is added only the first time its tab is picked and shown after that, so its
        // view survives tab switches. Example: from tab 0, picking 2 hides 0 and adds 2; picking 0
        // again hides 2 and shows 0.
        if (added[index]) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.content, fragments[index]);
            added[index] = true;
        }
        // Lets the switch go through even after the activity has saved its state, at the cost that
        // the change may be lost on restore.
        transaction.commitAllowingStateLoss();
        currentItem = index;

        // Exactly one button and label pair ends up selected, following the index order 0 to 3.
        bookcaseBtn.setSelected(index == 0);
        bookcaseTv.setSelected(index == 0);
        choiceBtn.setSelected(index == 1);
        choiceTv.setSelected(index == 1);
        rankListBtn.setSelected(index == 2);
        rankListTv.setSelected(index == 2);
        myBtn.setSelected(index == 3);
        myTv.setSelected(index == 3);
    }

    @Override
    public void onSuccess(VersionInfoEntity info) {
        final VersionInfoEntity.VersionInfo versionInfo = info.getData();
        // No dialog appears unless the response carries a version with a download url.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getUrl())) {
            return;
        }
        // A null version name or null content is shown as empty text.
        DialogManager.getInstance().initDialog(this, "发现新版本 " + (versionInfo.getVersionName() == null ? "" : versionInfo.getVersionName()),
                versionInfo.getContent() == null ? "" : versionInfo.getContent(), new OnDialogButtonClickListener() {
                    // Cancel does nothing here.
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        // Passes the application context and a file name built from the version
                        // name, e.g. bikancartoon_2.1.apk for version 2.1.
                        new UpdateDataTask(getApplicationContext(), "bikancartoon_" + versionInfo.getVersionName() + ".apk")
                                .execute(versionInfo.getUrl());
                    }
                }).show();
    }

    /**
     * request 0: 启动广告，保存给AdvertActivity下次启动时读取
     */
    @Override
    public <T> void onAdvert(T data, int request) {
        if (request != 0) {
            return;
        }
        // The data is cast to AdvertEntity, so request 0 must deliver that type.
        AdvertInfo advertInfo = ((AdvertEntity) data).getData();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        if (advertInfo != null) {
            sp.putString("advert_url", advertInfo.getUrl());
            sp.putInt("advert_time", advertInfo.getTime());
            sp.putString("advert_type", advertInfo.getType());
            sp.putString("advert_data", advertInfo.getData());
            sp.putBoolean("advert_is_pay", advertInfo.isPay());
        } else {
            // With no advert, only advert_time is reset to 0; the url, type, data and pay keys
            // keep their earlier values.
            sp.putInt("advert_time", 0);
        }
    }

    /**
     * This screen shows no loading indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already have replaced instance, and this check keeps that newer
        // reference.
        if (instance == this) {
            instance = null;
        }
    }
}
