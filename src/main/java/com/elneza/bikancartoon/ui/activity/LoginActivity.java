/*
 * Runs the sign-in screen: phone-and-password login, login through QQ, WeChat or Weibo via
 * ShareSDK, and a one-tap panel that repeats the last successful login from values saved in shared
 * preferences. configViews reads the saved platformName to choose between the full form and the
 * one-tap panel, and loads the saved credentials into the activity's fields. onClick and the
 * ShareSDK callbacks fill those same fields and pass a parameter map to the presenter's login or
 * thirdLogin. onSuccess writes the fields back to preferences, so platformName, phoneNum and the
 * third-party ids must already hold the current attempt's values before the presenter answers.
 * ShareSDK outcomes are relayed as Messages through UIHandler to callback, which does the work.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.IdnoUtil;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.recyclerview.glide.GlideCircleTransform;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener, PlatformActionListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_icon_iv)
    ImageView phoneIconIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.pw_icon_iv)
    ImageView pwIconIv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.go_register_tv)
    TextView goRegisterTv;
    @BindView(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @BindView(R.id.sina_login_iv)
    ImageView sinaLoginIv;
    @BindView(R.id.phone_num_clear_iv)
    ImageView phoneNumClearIv;
    @BindView(R.id.pw_clear_iv)
    ImageView pwClearIv;
    @BindView(R.id.qq_login_iv)
    ImageView qqLoginIv;
    @BindView(R.id.login_ll)
    LinearLayout loginLl;
    @BindView(R.id.last_login_way_tv)
    TextView lastLoginWayTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.avatar_way_iv)
    ImageView avatarWayIv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.fast_login_tv)
    TextView fastLoginTv;
    @BindView(R.id.other_login_tv)
    TextView otherLoginTv;
    @BindView(R.id.fast_login_ll)
    LinearLayout fastLoginLl;

    /**
     * Request parameters, rebuilt from AbsHashParams.getMap() before each presenter call and
     * reused for the register-id call in onSuccess.
     */
    private Map<String, String> map;
    /**
     * Mirrors the phone field. textWatcher, onClick and configViews all write it, and onSuccess
     * saves it as fast_account.
     */
    private String phoneNum;
    private String passWord;

    /**
     * Third-party credentials of the login in progress, or the ones restored for one-tap login.
     * onSuccess saves each under a fast_ key whatever it holds at that moment, so the next one-tap
     * login resends exactly those values.
     */
    private String Gender;
    private String union_id;
    private String oType;
    private String open_id;
    private String access_token;
    /**
     * The current login route: "phone" or the ShareSDK platform name. It is saved as platformName
     * and read back in configViews to pick the panel, the label and the badge icon.
     */
    private String platformName;



    /**
     * Only RESULT_OK results act. Code 51 is the request code used for RegisterActivity, so a
     * finished registration closes this screen with RESULT_OK too. Code 24 is the request code
     * used for ForgetPassWordActivity, and its returned phone number refills the form. super runs
     * in every case.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 51:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 24:
                    //判断忘记密码是否成功
                    if (data != null) {
                        //获取修改过后的手机号
                        phoneNum = data.getStringExtra("phoneNum");
                        //重置手机号，并清楚原有密码
                        phoneEt.setText(phoneNum);
                        // Setting passwordEt to empty also fires textWatcher, which hides the
                        // password clear icon and disables the login button until a new password
                        // is typed.
                        passWord = "";
                        passwordEt.setText(passWord);
                    }
                    break;
                default:
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by both inputs. On any change it rereads both fields, so phoneNum and passWord always
     * match the form. Each icon and clear button follows whether its own field is empty. Login is
     * enabled only when both fields are non-empty; for example, phone "138" with an empty password
     * leaves it disabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            phoneNum = phoneEt.getText().toString();
            passWord = passwordEt.getText().toString();
            if (phoneNum.length() > 0) {
                phoneIconIv.setImageResource(R.mipmap.zh_ytx_dl_icon);
                phoneNumClearIv.setVisibility(View.VISIBLE);
            } else {
                phoneIconIv.setImageResource(R.mipmap.zh_dl__icon);
                phoneNumClearIv.setVisibility(View.GONE);
            }

            if (passWord.length() > 0) {
                pwIconIv.setImageResource(R.mipmap.mm_dl_icon);
                pwClearIv.setVisibility(View.VISIBLE);
            } else {
                pwIconIv.setImageResource(R.mipmap.mm_wtx_dl_icon);
                pwClearIv.setVisibility(View.GONE);
            }

            if (phoneNum.length() > 0 && passWord.length() > 0) {
                loginTv.setEnabled(true);
            } else {
                loginTv.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the @BindView lookups find the inflated
        // views.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        setStatusBarHeight();

        //获取sp中用户登录方式
        platformName = SharedPreferencesUtil.getInstance().getString("platformName");

        // An empty or missing saved platformName means no remembered login, so only the full form
        // shows. Otherwise the one-tap panel shows and every fast_ value is loaded into the fields
        // that fast_login_tv later sends.
        if (TextUtils.isEmpty(platformName)) {
            loginLl.setVisibility(View.VISIBLE);
            fastLoginLl.setVisibility(View.GONE);
        } else {
            loginLl.setVisibility(View.GONE);
            fastLoginLl.setVisibility(View.VISIBLE);

            phoneNum=SharedPreferencesUtil.getInstance().getString("fast_account");
            passWord=SharedPreferencesUtil.getInstance().getString("fast_passWord");
            union_id=SharedPreferencesUtil.getInstance().getString("fast_union_id");
            oType=SharedPreferencesUtil.getInstance().getString("fast_oType");
            open_id=SharedPreferencesUtil.getInstance().getString("fast_open_id");
            access_token=SharedPreferencesUtil.getInstance().getString("fast_access_token");
            Gender=SharedPreferencesUtil.getInstance().getString("fast_Gender");

            //一键登录用户昵称
            if("phone".equals(platformName)){
                //手机号登录，获取手机号，对手机号重新塑造放入昵称
                if(IdnoUtil.isMobilePhone(phoneNum)){
                    // Masks the middle of a number that IdnoUtil.isMobilePhone accepts by keeping
                    // indices 0–2 and 7–10. For example, an 11-digit "13812345678" becomes
                    // "138****5678". Numbers it rejects are shown unmasked.
                    String phone= phoneNum.substring(0,3) + "****" + phoneNum.substring(7, 11);
                    userNameTv.setText(phone);
                }else{
                    userNameTv.setText(phoneNum);
                }
            }else{
                //三方登录，放入昵称
                userNameTv.setText(SharedPreferencesUtil.getInstance().getString("fast_nickname"));
            }

            //一键登录头像
            Glide.with(this).load(SharedPreferencesUtil.getInstance().getString("fast_Avatar")).error(R.mipmap.tx_dl_gezx_icon).placeholder(R.mipmap.tx_dl_gezx_icon).transform(new GlideCircleTransform(mContext)).into(avatarIv);

            //登录方式标识
            if("phone".equals(platformName)){
                //手机号登录
                lastLoginWayTv.setText("\u6700\u8fd1\u4f7f\u7528\u8d26\u53f7\u767b\u5f55");
                // Each remembered platform sets its own label and badge. A platformName outside
                // these four leaves both unchanged from the layout.
                avatarWayIv.setImageResource(R.mipmap.icon_scdl_sj);
            }else if("QQ".equals(platformName)){
                //QQ登录
                lastLoginWayTv.setText("\u6700\u8fd1\u4f7f\u7528QQ\u767b\u5f55");
                avatarWayIv.setImageResource(R.mipmap.icon_scdl_qq);
            }else if("Wechat".equals(platformName)){
                //微信登录
                lastLoginWayTv.setText("\u6700\u8fd1\u4f7f\u7528\u5fae\u4fe1\u767b\u5f55");
                avatarWayIv.setImageResource(R.mipmap.icon_scdl_wx);
            }else if("SinaWeibo".equals(platformName)){
                //微博登录
                lastLoginWayTv.setText("\u6700\u8fd1\u4f7f\u7528\u5fae\u535a\u767b\u5f55");
                avatarWayIv.setImageResource(R.mipmap.icon_scdl_wb);
            }


        }
        // The presenter is set up here, before the one-tap button or any login click can reach
        // mPresenter.
        initPresenter(new UserInfoPresenter(this));

    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        // Both inputs share the one textWatcher, and every click target below routes to onClick.
        phoneEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        backIv.setOnClickListener(this);
        pwClearIv.setOnClickListener(this);
        phoneNumClearIv.setOnClickListener(this);
        sinaLoginIv.setOnClickListener(this);
        wxLoginIv.setOnClickListener(this);
        goRegisterTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        qqLoginIv.setOnClickListener(this);
        fastLoginTv.setOnClickListener(this);
        otherLoginTv.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Emptying a field triggers textWatcher, which hides this clear icon and disables
            // login. An already empty field is left alone.
            case R.id.phone_num_clear_iv:
                phoneNum = phoneEt.getText().toString();
                if (phoneNum.length() > 0) {
                    phoneEt.setText("");
                }
                break;
            case R.id.pw_clear_iv:
                passWord = passwordEt.getText().toString();
                if (passWord.length() > 0) {
                    passwordEt.setText("");
                }
                break;
            // The avatar and "other login" both leave the one-tap panel for the full form. The
            // fields loaded in configViews stay as they were.
            case R.id.avatar_iv:
            case R.id.other_login_tv:
                loginLl.setVisibility(View.VISIBLE);
                fastLoginLl.setVisibility(View.GONE);
                break;
            case R.id.forget_password_tv:
                baseStartActivityForResult(ForgetPassWordActivity.class, 24);
                break;
            case R.id.login_tv:
                phoneNum = phoneEt.getText().toString();
                passWord = passwordEt.getText().toString();
                // platformName is set before the request so that onSuccess records this as a phone
                // login, overriding any remembered third-party route.
                platformName="phone";
                map = AbsHashParams.getMap();
                map.put("account", phoneNum);
                map.put("pwd", passWord);
                mPresenter.login(map);
                break;
            case R.id.go_register_tv:
                baseStartActivityForResult(RegisterActivity.class, 51);
                break;
            // WeChat needs its client app; when that check fails, a toast shows instead. Any
            // existing authorisation is removed before showUser, so the user goes through
            // authorisation again and the result arrives at this activity's listener methods.
            case R.id.wx_login_iv:
                Platform wechatfd = ShareSDK.getPlatform(Wechat.NAME);
                wechatfd.setPlatformActionListener(this);
                if (wechatfd.isClientValid()) {
                    if (wechatfd.isAuthValid()) {
                        wechatfd.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    wechatfd.showUser(null);
                } else {
                    ToastUtils.showSingleToast(R.string.text_weixin_tips);
                }

                break;
            // Weibo and QQ skip the client check but follow the same clear-then-showUser steps as
            // WeChat.
            case R.id.sina_login_iv:
                Platform sinafd = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinafd.setPlatformActionListener(this);
                if (sinafd.isAuthValid()) {
                    sinafd.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                sinafd.showUser(null);
                break;
            case R.id.qq_login_iv:
                Platform qqfd = ShareSDK.getPlatform(QQ.NAME);
                qqfd.setPlatformActionListener(this);
                if (qqfd.isAuthValid()) {
                    qqfd.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                qqfd.showUser(null);
                break;
            // For a remembered phone login, the one-tap button only reopens the form with the
            // saved number, and the user must type the password. For a third-party login, the
            // saved ids, token, avatar, nickname and gender are resent straight to thirdLogin
            // without contacting ShareSDK.
            case R.id.fast_login_tv:
                if("phone".equals(platformName)){
                    loginLl.setVisibility(View.VISIBLE);
                    fastLoginLl.setVisibility(View.GONE);
                    //重置手机号，不填写密码
                    phoneEt.setText(phoneNum);
                }else{
                    //三方登录
                    map = AbsHashParams.getMap();
                    // unionId is sent only for WeChat, matching the request built in callback.
                    if ("Wechat".equals(platformName)){
                        map.put("unionId", union_id);
                    }
                    map.put("oType",oType);
                    map.put("openId", open_id);
                    map.put("accessToken", access_token);
                    map.put("avatar", SharedPreferencesUtil.getInstance().getString("fast_Avatar"));
                    map.put("nickName", SharedPreferencesUtil.getInstance().getString("fast_nickname"));
                    map.put("gender",   Gender);
                    mPresenter.thirdLogin(map);
                }

                break;
            default:
                break;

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
        // The cast assumes the presenter delivers a UserInfoEntity. type is not checked, so phone
        // and third-party logins take the same path here.
        UserInfoEntity entry = (UserInfoEntity) t;
        UserInfoManager.getInstance().saveUserInfo(entry);
        //保存登录方式
        SharedPreferencesUtil.getInstance().putString("platformName", platformName);
        //保存手机号
        SharedPreferencesUtil.getInstance().putString("fast_account", phoneNum);
        //不保存密码，清除旧版本保存的密码
        SharedPreferencesUtil.getInstance().remove("fast_passWord");

        //保存oType
        SharedPreferencesUtil.getInstance().putString("fast_oType", oType);
        //保存unionId
        SharedPreferencesUtil.getInstance().putString("fast_union_id", union_id);
        //保存openId
        SharedPreferencesUtil.getInstance().putString("fast_open_id", open_id);
        //保存access_token
        SharedPreferencesUtil.getInstance().putString("fast_access_token", access_token);
        //保存Gender
        SharedPreferencesUtil.getInstance().putString("fast_Gender", Gender);



        // The avatar and nickname saved for the one-tap panel come from the server response, not
        // from the platform profile. An isMobCheck of "0" opens BindPhoneActivity with action
        // login_bindPhone, and this screen still finishes below.
        if(entry.getData()!=null){
            //保存头像
            SharedPreferencesUtil.getInstance().putString("fast_Avatar", entry.getData().getAvatar());
            //保存昵称
            SharedPreferencesUtil.getInstance().putString("fast_nickname", entry.getData().getNickName());

            String isMobCheck=entry.getData().getIsMobCheck();
            if("0".equals(isMobCheck)){
                //请绑定手机号
                Intent intent=new Intent(this, BindPhoneActivity.class);
                intent.setAction("login_bindPhone");
                startActivity(intent);
            }
        }


        // The registration id from UserInfoManager is sent after the user info is saved. finish
        // follows in the same call.
        map = AbsHashParams.getMap();
        map.put("register_id", UserInfoManager.getInstance().getRegisterID());
        mPresenter.sendRegisterId(map);

        ToastUtils.showToast(R.string.text_success);

        // RESULT_OK tells the caller the login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailStatus(int errorcode, int type) {
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each ShareSDK outcome is forwarded as a Message carrying the platform: what 23 for
        // success, 22 for error, 21 for cancel, and callback switches on these codes. The HashMap
        // result is not used; callback reads user details from platform.getDb() instead.
        Message msg = new Message();
        msg.what = 23;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 22;
        // The action code goes into arg1, but callback does not read it for errors or cancels.
        msg.arg1 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 21;
        msg.arg1 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    /**
     * Handles the relayed ShareSDK outcomes: success builds and sends a thirdLogin request, while
     * error and cancel only show a toast. It returns false in every branch.
     */
    Handler.Callback callback=new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 23: {
                    //用户信息
                    Platform platform = (Platform) msg.obj;
                    // oType and union_id are reset first so values from an earlier platform don't
                    // carry over. A platform name outside the three below leaves oType null.
                    oType=null;
                    union_id="";
                    open_id=platform.getDb().getUserId();
                    access_token=platform.getDb().getToken();
                    String avatar=platform.getDb().getUserIcon();
                    String nickname=platform.getDb().getUserName();
                    Gender = platform.getDb().getUserGender();
                    platformName=platform.getDb().getPlatformNname();

                    /**openId，unionId, accessToken, avatarurl，nickname，gender，oType (qq:3,微信:1,微博:2)**/
                    map = AbsHashParams.getMap();
                   // Only WeChat adds a unionId, read from the "unionid" entry stored for the
                   // WeChat platform, so QQ and Weibo requests carry no unionId key.
                   if ("QQ".equals(platformName)){
                       oType="3";
                   }else if ("SinaWeibo".equals(platformName)){
                       oType="2";
                   }else if ("Wechat".equals(platformName)){
                       oType="1";
                       Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                       if(wechat!=null){
                           union_id = wechat.getDb().get("unionid");
                       }else{
                           union_id="";
                       }
                       map.put("unionId", union_id);
                   }

                    // Maps "m" to "0" and everything else to "1", including "f", null and empty.
                    // For example, a profile reporting "m" sends gender=0.
                    if("m".equals(Gender)){
                        Gender ="0";
                    }else if("f".equals(Gender)){
                        Gender ="1";
                    }else{
                        Gender ="1";
                    }

                    map.put("oType",oType);
                    map.put("openId", open_id);
                    map.put("accessToken", access_token);
                    map.put("avatar", avatar);
                    map.put("nickName", nickname);
                    map.put("gender", Gender);

                    // The values built here stay in fields so onSuccess can save them for the next
                    // one-tap login.
                    mPresenter.thirdLogin(map);
                }

                break;
                case 22:
                    ToastUtils.showToast(R.string.text_error);
                    break;
                case 21:
                    ToastUtils.showToast(R.string.text_cancle);
                    break;

            }
            return false;
        }
    };
}
