/*
 * Registration screen with phone, SMS code and password fields. One shared text watcher updates
 * the icons and clear buttons, and enables the register button only while all three fields are
 * non-empty. A get-code click checks the phone number and requests a code; success (type 1) starts
 * a 60-second countdown that re-enables the button when it finishes, and failure re-enables it at
 * once. A register click checks the phone number, a code of at least 4 characters and a password
 * of at least 6, then calls the presenter. Success (type 0) saves the user, returns RESULT_OK and
 * finishes. The timer is cancelled on success and on destroy.
 */
package com.elneza.bikancartoon.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.IdnoUtil;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_icon_iv)
    ImageView phoneIconIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.phone_num_clear_iv)
    ImageView phoneNumClearIv;
    @BindView(R.id.verify_code_icon_iv)
    ImageView verifyCodeIconIv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_code_clear_iv)
    ImageView verifyCodeClearIv;
    @BindView(R.id.pw_icon_iv)
    ImageView pwIconIv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.pw_clear_iv)
    ImageView pwClearIv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.user_agreement_tv)
    TextView userAgreementTv;
    /**
     * Copies of the field text, read again from the EditTexts before each use.
     */
    private String phoneNum;
    private String verifyCode;
    private String passWord;
    /**
     * Replaced with a new map from AbsHashParams for each request.
     */
    private Map<String, String> map;
    /**
     * Runs 60 s with 1 s ticks. With 42,300 ms left, the integer division shows "42s " followed by
     * the retry text.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s " + getString(R.string.text_get_verify_code_again));
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
        }

        @Override
        public void onFinish() {
            // After a successful code request, this is the only place the get-code button becomes
            // tappable again.
            getVerifyCodeTv.setEnabled(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_ec6941));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        // All three fields share one watcher, so an edit to any field re-evaluates every icon and
        // the register button.
        phoneEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);

        backIv.setOnClickListener(this);
        pwClearIv.setOnClickListener(this);
        phoneNumClearIv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        verifyCodeClearIv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        userAgreementTv.setOnClickListener(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads all three fields instead of s, because the shared watcher cannot tell which
            // field changed.
            phoneNum = phoneEt.getText().toString();
            verifyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();

            // The phone branch changes only the icon; the phone clear button's visibility is not
            // touched here.
            if (phoneNum.length() > 0) {
                phoneIconIv.setImageResource(R.mipmap.sjh_dl_kszc_icon);
            } else {
                phoneIconIv.setImageResource(R.mipmap.sjh_kszc_icon);
            }

            if (verifyCode.length() > 0) {
                verifyCodeIconIv.setImageResource(R.mipmap.mzm_dl_icon);
                verifyCodeClearIv.setVisibility(View.VISIBLE);
            } else {
                verifyCodeIconIv.setImageResource(R.mipmap.yzm_kszc_icon);
                verifyCodeClearIv.setVisibility(View.GONE);
            }

            if (passWord.length() > 0) {
                pwIconIv.setImageResource(R.mipmap.mm_dl_icon);
                pwClearIv.setVisibility(View.VISIBLE);
            } else {
                pwIconIv.setImageResource(R.mipmap.mm_wtx_dl_icon);
                pwClearIv.setVisibility(View.GONE);
            }
            // This check only needs non-empty fields; the length rules are enforced later, in the
            // register click.
            if ((phoneNum.length() > 0 && passWord.length() > 0) && (verifyCode.length() > 0)) {
                registerTv.setEnabled(true);
            } else {
                registerTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code_tv:
                // Disabled straight away so repeated taps cannot send more requests. It is
                // re-enabled after an invalid number, a type-1 failure, or when the countdown
                // ends.
                getVerifyCodeTv.setEnabled(false);
                phoneNum = phoneEt.getText().toString();
                if (!IdnoUtil.isMobilePhone(phoneNum)) {
                    ToastUtils.showLongToast(R.string.text_input_true_phone);
                    getVerifyCodeTv.setEnabled(true);
                    return;
                }
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("type", "1");
                mPresenter.getVerifyCode(map);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.phone_num_clear_iv://清除手机号
                phoneNum = phoneEt.getText().toString();
                // Clearing the text fires the watcher, which resets the icons, clear buttons and
                // register button.
                if (phoneNum.length() > 0) {
                    phoneEt.setText("");
                }
                break;
            case R.id.verify_code_clear_iv://清除验证码
                verifyCode = verifyCodeEt.getText().toString();
                if (verifyCode.length() > 0) {
                    verifyCodeEt.setText("");
                }
                break;
            case R.id.pw_clear_iv://清除密码
                passWord = passwordEt.getText().toString();
                if (passWord.length() > 0) {
                    passwordEt.setText("");
                }
                break;
            case R.id.register_tv://注册
                phoneNum = phoneEt.getText().toString();
                verifyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                if (!IdnoUtil.isMobilePhone(phoneNum)) {
                    ToastUtils.showLongToast(R.string.text_input_true_phone);
                    return;
                }
                // For example, "123" is rejected and "1234" passes.
                if (verifyCode.length() < 4) {
                    ToastUtils.showLongToast(R.string.text_input_verify_wrong);
                    return;
                }
                // For example, a 5-character password is rejected and a 6-character one passes.
                if (passWord.length() < 6) {
                    ToastUtils.showLongToast(R.string.text_password_length_wrong);
                    return;
                }
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", verifyCode);
                map.put("pwd", passWord);
                mPresenter.register(map);
                break;
            case R.id.user_agreement_tv://用户协议
                Bundle bundle = new Bundle();
                bundle.putString("navTitle", getString(R.string.text_agreement));
                bundle.putBoolean("showNavigationBar", true);
                bundle.putString("url", "http://client.api.example/api/h5/protocol");
                baseStartActivity(WebH5Activity.class, bundle);
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * Type 0 is a successful registration, whose payload must be a UserInfoEntity. Type 1 is a
     * successfully requested code. The timer is cancelled first so its callbacks stop once the
     * activity finishes.
     */
    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            case 0:
                ToastUtils.showToast(R.string.text_register_success);
                if (timer != null) {
                    timer.cancel();
                }
                UserInfoEntity entry = (UserInfoEntity) t;
                UserInfoManager.getInstance().saveUserInfo(entry);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 1:
                ToastUtils.showSingleToast(R.string.text_verify_success);
                // Stays disabled until the countdown's onFinish.
                getVerifyCodeTv.setEnabled(false);
                timer.start();
                break;
        }
    }

    @Override
    public void onFailStatus(int code, int type) {
        // Only a failed code request (type 1) re-enables the button; other failures change nothing
        // here.
        switch (type) {
            case 1:
                getVerifyCodeTv.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer update this activity's views after
        // destroy.
        if (timer != null) {
            timer.cancel();
        }
    }
}
