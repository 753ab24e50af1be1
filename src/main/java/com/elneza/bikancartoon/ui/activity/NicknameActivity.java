/*
 * Edits the user's nickname and sends it to the server through UserInfoPresenter. The nickName
 * field is shared state: initData fills it with the stored name, which is also shown as the input
 * hint. The text watcher then overwrites it on every edit, and the save paths, the confirm dialog
 * and onSuccess all read it. Save is enabled only for three or more characters; leaving with such
 * text asks for confirmation, while shorter text just closes the screen. A successful edit stores
 * the name locally, returns RESULT_OK and finishes.
 */
package com.elneza.bikancartoon.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.TitleLayout;

import java.util.Map;

public class NicknameActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.nickname_et)
    EditText nicknameEt;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.clear_iv)
    ImageView clearIv;

    private String nickName;
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_change_nickname);
        initPresenter(new UserInfoPresenter(this));
        // The presenter is created here, before any click can call editUserInfo.
        showSoftKeyboard();
    }

    @Override
    public void initData() {
        nickName = UserInfoManager.getInstance().getNickName();
        // The current name is only a hint, so the field's text starts empty; leaving without
        // typing reads an empty string and closes without a dialog.
        nicknameEt.setHint(nickName);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        nicknameEt.addTextChangedListener(textWatcher);
        clearIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_iv:
                // Clearing the text also fires the watcher, which hides this button and disables
                // save.
                nicknameEt.setText("");
                clearIv.setVisibility(View.GONE);
                break;
            case R.id.save_tv:
                nickName = nicknameEt.getText().toString();
                // Builds a fresh base map from AbsHashParams for each request and adds the
                // nickname under nickName; the screen stays open until onSuccess or onFailStatus.
                map = AbsHashParams.getMap();
                map.put("nickName", nickName);
                mPresenter.editUserInfo(map);
                break;
            case R.id.left_layout_btn:
                nickName = nicknameEt.getText().toString();
                // Same rule as the back key: for example, "abc" shows the save dialog, while "ab"
                // finishes at once.
                if (nickName.length() >= 3) {
                    back();
                } else {
                    finish();
                }
            default:
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables save when the text differs from the last value; the length check below then
            // decides the final state.
            if (!TextUtils.isEmpty(nickName) && !nickName.equals(s.toString())) {
                saveTv.setEnabled(true);
            }
            nickName = nicknameEt.getText().toString();
            if (nickName.length() > 0) {
                clearIv.setVisibility(View.VISIBLE);
            } else {
                clearIv.setVisibility(View.GONE);
            }
            // Example: "ab" disables save and "abc" enables it, whatever the check above set.
            if (nickName.length() >= 3) {
                saveTv.setEnabled(true);
            } else {
                saveTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Confirmation before leaving: cancel finishes without saving, while confirm sends the same
     * request as the save button and leaves finishing to onSuccess.
     */
    private void back() {
        Dialog dialog = DialogManager.getInstance().initDialog(this, R.string.text_save_nickname, R.string.text_save, R.string.cancel, new OnDialogButtonClickListener() {

            @Override
            public void onDialogCancelClick() {
                finish();
            }

            @Override
            public void onDialogConfirmClick() {
                map = AbsHashParams.getMap();
                map.put("nickName", nickName);
                mPresenter.editUserInfo(map);
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            nickName = nicknameEt.getText().toString();
            if (nickName.length() >= 3) {
                back();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default finish does not run while the
            // dialog is shown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            // result of the edit-user-info request
            case 11:
                // nickName holds the latest edited text, so that is the value stored locally.
                UserInfoManager.getInstance().setNickName(nickName);
                ToastUtils.showToast(R.string.text_nickname_change_success);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailStatus(int status, int type) {
        // Save stays disabled after a failure until the next text change re-enables it.
        saveTv.setEnabled(false);
    }
}
