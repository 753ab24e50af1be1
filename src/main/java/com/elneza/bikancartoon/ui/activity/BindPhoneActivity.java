/*
 * Binds or changes the user's phone number through an SMS verification code, and can set a
 * password at the same time. configViews reads the intent action and the stored password flag to
 * choose the title, the skip button and whether the password row shows. bindEvent wires the clicks
 * and one shared text watcher that enables the confirm button. Both the get-code and confirm
 * clicks build a parameter map and pass it to the presenter, which answers through onSuccess or
 * onFailStatus with a type code. The action and isPwd fields set in configViews are read again by
 * the watcher, the click handler and onSuccess.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.IdnoUtil;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.TitleLayout;

import java.util.Map;

public class BindPhoneActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {


    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.set_password_ll)
    LinearLayout setPasswordLl;
    @BindView(R.id.password_et)
    EditText passwordEt;
    /**
     * Rebuilt from AbsHashParams.getMap() before each request and then filled with that request's
     * fields.
     */
    private Map<String, String> map;
    private String phoneNum;
    /**
     * "1" means the user already has a password. It is set only in the two bind modes and stays
     * null in change mode, so no password is ever asked for there.
     */
    private String isPwd;
    /**
     * Intent action that picks the mode: "bindPhone", "login_bindPhone", or anything else for
     * changing the number.
     */
    private String action;
    private String passWord;
    private String veriftyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

    }

    @Override
    public void configViews() {
        // The presenter is created here, before any click can reach mPresenter.
        initPresenter(new UserInfoPresenter(this));
        Intent intent = getIntent();
        action = intent.getAction();
        if ("bindPhone".equals(action)) {
            titleLayout.getTitleTv().setText(R.string.text_bind_phone);
            isPwd = UserInfoManager.getInstance().isPwd();
            if ("1".equals(isPwd)) {
                setPasswordLl.setVisibility(View.GONE);
            } else {
                setPasswordLl.setVisibility(View.VISIBLE);
            }

        } else if ("login_bindPhone".equals(action)) {
            titleLayout.getTitleTv().setText(R.string.text_bind_phone);
            titleLayout.getLeftImageIv().setVisibility(View.GONE);
            isPwd = UserInfoManager.getInstance().isPwd();
            String ref = UserInfoManager.getInstance().getRef();
            // Only a ref of exactly "0" hides the right text. Any other value, including empty or
            // null, shows it as a skip label, and tapping it finishes the screen.
            if (!TextUtils.isEmpty(ref) && "0".equals(ref)) {
                titleLayout.getRightTextTv().setVisibility(View.GONE);

            } else {
                titleLayout.getRightTextTv().setVisibility(View.VISIBLE);
                titleLayout.getRightTextTv().setText("跳过");
            }

            if ("1".equals(isPwd)) {
                setPasswordLl.setVisibility(View.GONE);
            } else {
                setPasswordLl.setVisibility(View.VISIBLE);
            }
        } else {
            titleLayout.getTitleTv().setText(R.string.text_change_phone);
            setPasswordLl.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and skip both close without calling setResult, so the caller does not get
            // RESULT_OK.
            case R.id.left_layout_btn:
            case R.id.right_layout_btn:
                finish();
                break;
            case R.id.get_verify_code_tv:
                // The button is disabled before validation to block repeated taps. It is enabled
                // again on an invalid number, on a type-1 failure, or when the countdown ends.
                getVerifyCodeTv.setEnabled(false);
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                // Request type sent to the server with the number. The confirm request sends no
                // type field.
                map.put("type", "2");
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    mPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                    getVerifyCodeTv.setEnabled(true);
                }
                break;
            case R.id.confirm_tv:
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                if (!IdnoUtil.isMobilePhone(phoneNum)) {
                    ToastUtils.showLongToast(R.string.text_input_true_phone);
                    return;
                }
                // Requires at least four characters, so "123" is rejected here even though the
                // watcher already enabled confirm.
                if (veriftyCode.length() < 4) {
                    ToastUtils.showLongToast(R.string.text_input_verify_wrong);
                    return;
                }
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", veriftyCode);
                // A password is sent only in the "bindPhone" and "login_bindPhone" modes when the
                // user has none ("0"). Changing the number sends just the number and the code.
                if (("bindPhone".equals(action) || "login_bindPhone".equals(action)) && "0".equals(isPwd)) {
                    // Requires at least six characters, so "abc12" shows the length error and
                    // nothing is sent.
                    if (passWord.length() < 6) {
                        ToastUtils.showLongToast(R.string.text_password_length_wrong);
                        return;
                    }
                    map.put("pwd", passWord);
                }
                mPresenter.bindPhone(map);
                break;
        }
    }


    /**
     * Runs 60000 ms in total with a tick every 1000 ms. It is started only from onSuccess type 1,
     * after the server confirms the code was sent.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division truncates, so 59400 ms left shows as "59s" followed by the retry
            // text.
            getVerifyCodeTv.setText((l / 1000) + "s " + getString(R.string.text_get_verify_code_again));
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
        }

        @Override
        public void onFinish() {
            // Restores the normal label and colour so a new code can be requested.
            getVerifyCodeTv.setEnabled(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_ec6941));
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All three fields are re-read whichever one changed, because the same watcher is
            // attached to each EditText.
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            // Confirm stays disabled until every required field is non-empty. The password counts
            // only in the "bindPhone" and "login_bindPhone" modes when isPwd is not "1". Lengths
            // are checked later, on click.
            if ("bindPhone".equals(action) || "login_bindPhone".equals(action)) {
                if ("1".equals(isPwd)) {
                    if (phoneNum.length() > 0 && veriftyCode.length() > 0) {
                        confirmTv.setEnabled(true);
                    } else {
                        confirmTv.setEnabled(false);
                    }
                } else {
                    if (phoneNum.length() > 0 && passWord.length() > 0 && veriftyCode.length() > 0) {
                        confirmTv.setEnabled(true);
                    } else {
                        confirmTv.setEnabled(false);
                    }
                }
            } else {
                if (phoneNum.length() > 0 && veriftyCode.length() > 0) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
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
            // verify code sent
            case 1:
                ToastUtils.showSingleToast(R.string.text_verify_success);
                // Stays disabled while the countdown runs. onFinish is what enables it again.
                getVerifyCodeTv.setEnabled(false);
                timer.start();
                break;
            // phone bound
            case 8:
                // Stores the number that was read on the last confirm click. If the field has been
                // edited since, that edit is not what gets saved.
                UserInfoManager.getInstance().setPhone(phoneNum);
                // A successful bind in no-password mode also set the password, so the stored flag
                // becomes "1".
                if ("0".equals(isPwd)) {
                    UserInfoManager.getInstance().setPwd("1");
                }
                ToastUtils.showSingleToast(R.string.text_bind_success);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFailStatus(int status, int type) {
        switch (type) {
            case 1:
                // Only a failed code request enables the button again. Failures of any other type
                // leave the views unchanged.
                getVerifyCodeTv.setEnabled(true);
                break;
        }
    }
}
