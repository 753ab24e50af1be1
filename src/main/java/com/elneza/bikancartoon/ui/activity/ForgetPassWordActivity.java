/*
 * Resets a password by phone: the user asks for a verification code, then submits phone, code and
 * new password through UserInfoPresenter, and on success the phone number goes back to the caller
 * as the activity result. The confirm control stays disabled until all three inputs are non-empty,
 * watched by one shared TextWatcher. The get-code control is disabled as soon as it is tapped and
 * enabled again on an invalid number, a failed code request, or when the 60-second countdown ends.
 * Presenter replies arrive in onSuccess and onFailStatus keyed by a request type.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.IdnoUtil;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.TitleLayout;

import java.util.Map;

/**
 * 忘记密码：验证码 + 新密码(api/user/retrieve-pwd)，成功后把手机号带回登录页
 */
public class ForgetPassWordActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * phoneNum, verifyCode and passWord hold the latest input, refreshed by the watcher and again
     * on each click; phoneNum is the value returned in the result intent.
     */
    private String phoneNum;
    private String verifyCode;
    private String passWord;
    /**
     * The parameter map is fetched fresh from AbsHashParams.getMap() for each request before its
     * fields are put.
     */
    private Map<String, String> map;

    /**
     * Counts down 60 s in 1 s ticks; with 42,300 ms left the label shows "42s " plus the retry
     * text, since integer division drops the remainder.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s " + getString(R.string.text_get_verify_code_again));
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
        }

        @Override
        public void onFinish() {
            // On finish the control becomes usable again and gets back its normal label and accent
            // colour.
            getVerifyCodeTv.setEnabled(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_ec6941));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
        titleLayout.getTitleTv().setText("找回密码");
        // Disabled at start because all fields are empty; the watcher enables it once each has
        // text.
        confirmTv.setEnabled(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher serves all three fields, so any edit recomputes the whole enable state rather
     * than only the field that changed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phoneNum = phoneEt.getText().toString();
            verifyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            // Only checks for non-empty text; phone format and lengths are validated on click.
            confirmTv.setEnabled(phoneNum.length() > 0 && verifyCode.length() > 0 && passWord.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.get_verify_code_tv:
                // Disabled before validation so repeated taps can't send duplicate requests; the
                // invalid-number path below must enable it again.
                getVerifyCodeTv.setEnabled(false);
                phoneNum = phoneEt.getText().toString();
                if (!IdnoUtil.isMobilePhone(phoneNum)) {
                    ToastUtils.showLongToast(R.string.text_input_true_phone);
                    getVerifyCodeTv.setEnabled(true);
                    return;
                }
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("type", "3");
                mPresenter.getVerifyCode(map);
                break;
            case R.id.confirm_tv:
                // The fields are read again here rather than relying on the watcher's copies.
                phoneNum = phoneEt.getText().toString();
                verifyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                if (!IdnoUtil.isMobilePhone(phoneNum)) {
                    ToastUtils.showLongToast(R.string.text_input_true_phone);
                    return;
                }
                // Checks run in order phone, code of at least 4 characters, password of at least
                // 6; the first failure shows a toast and stops, so a valid phone with code "123"
                // never reaches the presenter.
                if (verifyCode.length() < 4) {
                    ToastUtils.showLongToast(R.string.text_input_verify_wrong);
                    return;
                }
                if (passWord.length() < 6) {
                    ToastUtils.showLongToast(R.string.text_password_length_wrong);
                    return;
                }
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", verifyCode);
                map.put("pwd", passWord);
                mPresenter.findPassWord(map);
                break;
        }
    }

    /**
     * type 1: 验证码已发送; type 6: 密码已重置
     */
    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            case 1:
                ToastUtils.showSingleToast(R.string.text_verify_success);
                // Keeps the control disabled for the countdown, which enables it again in
                // onFinish.
                getVerifyCodeTv.setEnabled(false);
                timer.start();
                break;
            case 6:
                // Stops the countdown before finishing so no later tick touches this screen's
                // views.
                timer.cancel();
                ToastUtils.showSingleToast("密码已重置");
                Intent intent = new Intent();
                // The caller receives the phone number under "phoneNum" together with RESULT_OK.
                intent.putExtra("phoneNum", phoneNum);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onFailStatus(int status, int type) {
        // Only a failed code request re-enables the get-code control; a failed reset leaves the
        // form as it is.
        if (type == 1) {
            getVerifyCodeTv.setEnabled(true);
        }
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so it doesn't keep updating a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
