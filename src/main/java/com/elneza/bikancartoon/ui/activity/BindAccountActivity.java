/*
 * Shows which sign-in methods (phone, WeChat, Sina Weibo and QQ) are linked to the logged-in
 * account, and lets the user link or unlink each one. initData, or a successful login result,
 * leads to getData, which asks the presenter for the bind state. onSuccess type 9 then fills the
 * status fields and labels and enables the rows. Clicking an unlinked social row starts a ShareSDK
 * authorization; the listener callbacks become messages for callback, which sends the account
 * details through bindAccount. Clicking a linked row asks for confirmation and calls
 * unBindAccount, and a successful bind or unbind re-runs checkBind so the screen shows the new
 * state.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.TitleLayout;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends
        BaseActivity<UserInfoPresenter> implements UserInfoContract.View,
        View.OnClickListener, PlatformActionListener {

    /**
     * Bind state from the last type 9 result. qq, wx and sina equal "1" when linked, and phone
     * holds the number or "0" when there is none; all of them stay null until that result arrives.
     * platformName keeps the name of the last platform that finished authorization.
     */
    private String qq, wx, sina, phone, platformName;

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.wx_rl)
    RelativeLayout wxRl;
    @BindView(R.id.sina_bind_tv)
    TextView sinaBindTv;
    @BindView(R.id.sina_rl)
    RelativeLayout sinaRl;
    @BindView(R.id.wx_bind_tv)
    TextView wxBindTv;
    @BindView(R.id.phone_bind_tv)
    TextView phoneBindTv;
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;
    @BindView(R.id.qq_bind_tv)
    TextView qqBindTv;
    @BindView(R.id.qq_rl)
    RelativeLayout qqRl;

    /**
     * Request parameters, reassigned from AbsHashParams.getMap() before each presenter call that
     * uses them, and shared by getData, the unbind dialogs and the bind callback.
     */
    private Map<String, String> map;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 19) {//登录返回
            if (resultCode == RESULT_OK) {//登录成功
                getData();
            } else {
                // A cancelled or failed login closes the screen, since every request made here
                // needs a logged-in user.
                finish();
            }
        } else if (requestCode == 25) {//绑定或更换手机
            // Only a successful phone bind or change triggers a refresh; any other result leaves
            // the shown state as it was.
            if (resultCode == RESULT_OK) {
                getData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);//绑定控件
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_user_bind);
        // The presenter has to exist before getData runs, because getData uses mPresenter straight
        // away.
        initPresenter(new UserInfoPresenter(this));
        // The rows stay disabled until onSuccess type 9 has filled qq, wx, sina and phone. A click
        // before that would read null state and treat every method as unlinked.
        phoneRl.setEnabled(false);
        wxRl.setEnabled(false);
        sinaRl.setEnabled(false);
        qqRl.setEnabled(false);
    }

    @Override
    public void initData() {
        if (UserInfoManager.getInstance().getLoginStatus()) {
            getData();
        } else {//未登录，需要登录
            Intent intent = new Intent(this, LoginActivity.class);
            // The outcome returns to onActivityResult with request code 19.
            startActivityForResult(intent, 19);
        }
    }

    private void getData() {
        map = AbsHashParams.getMap();
        mPresenter.checkBind(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        phoneRl.setOnClickListener(this);
        wxRl.setOnClickListener(this);
        sinaRl.setOnClickListener(this);
        qqRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.phone_rl://绑定、更换手机号码
                // Both an empty value and "0" count as unlinked, so the check also covers a
                // missing number.
                if (TextUtils.isEmpty(phone) || "0".equals(phone)) {//未绑定
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.setAction("bindPhone");
                    startActivityForResult(intent, 25);
                } else {//已经绑定，弹窗进行更换手机号码
                    DialogManager.getInstance()
                            .initDialog(this, "确定更换手机号码？", new OnDialogButtonClickListener() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent intent = new Intent(BindAccountActivity.this, BindPhoneActivity.class);
                                    intent.setAction("changePhone");
                                    startActivityForResult(intent, 25);
                                }
                            }).show();
                }
                break;
            case R.id.wx_rl://微信绑定、解绑
                // Any value other than "1", null included, starts linking. A stored WeChat
                // authorization is removed first, together with its cookies, so that
                // showUser(null) asks the user to authorize again instead of reusing the old
                // session. The outcome arrives at onComplete, onError or onCancel.
                if (!"1".equals(wx)) {
                    Platform wechatfd = ShareSDK.getPlatform(Wechat.NAME);
                    wechatfd.setPlatformActionListener(this);
                    if (wechatfd.isAuthValid()) {
                        wechatfd.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    wechatfd.showUser(null);
                } else {
                    DialogManager.getInstance()
                            .initDialog(this, "确定解绑？解绑后将不能登录这个账号", "注：此处是账号解绑，不是解绑vip连续扣费哦~", new OnDialogButtonClickListener() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    map = AbsHashParams.getMap();
                                    // oType "1" stands for WeChat here and in callback; Sina Weibo
                                    // uses "2" and QQ uses "3".
                                    map.put("oType", "1");
                                    mPresenter.unBindAccount(map);//取消绑定关系
                                }
                            }).show();
                }
                break;
            case R.id.sina_rl://新浪微博绑定、解绑
                // Same flow as WeChat: an existing authorization is cleared before showUser so
                // that a fresh login is shown.
                if (!"1".equals(sina)) {
                    Platform sinafd = ShareSDK.getPlatform(SinaWeibo.NAME);
                    sinafd.setPlatformActionListener(this);
                    if (sinafd.isAuthValid()) {
                        sinafd.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    sinafd.showUser(null);
                } else {
                    DialogManager.getInstance()
                            .initDialog(this, "确定解绑？", new OnDialogButtonClickListener() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    map = AbsHashParams.getMap();
                                    map.put("oType", "2");
                                    mPresenter.unBindAccount(map);//取消绑定关系
                                }
                            }).show();
                }
                break;
            case R.id.qq_rl://QQ绑定、解绑
                // QQ follows the same clear-then-authorize flow, and its unbind dialog sends oType
                // "3".
                if (!"1".equals(qq)) {
                    Platform qqfd = ShareSDK.getPlatform(QQ.NAME);
                    qqfd.setPlatformActionListener(this);
                    if (qqfd.isAuthValid()) {
                        qqfd.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    qqfd.showUser(null);
                } else {
                    DialogManager.getInstance()
                            .initDialog(this, "确定解绑？", new OnDialogButtonClickListener() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    map = AbsHashParams.getMap();
                                    map.put("oType", "3");
                                    mPresenter.unBindAccount(map);//取消绑定关系
                                }
                            }).show();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Type 9 carries a UserInfo with the bind state. Types 17 and 10 follow an unbind and a
        // bind; each refreshes the state with a new checkBind request and then shows a toast. Any
        // other type is ignored.
        switch (type) {
            case 9:
                UserInfo userInfo = (UserInfo) t;
                phone = userInfo.getPhone();
                // Turning null and empty into "0" gives onClick and the check below a single value
                // that means no phone.
                if (phone == null || "".equals(phone)) {
                    phone = "0";
                }
                if (!"0".equals(phone)) {
                    // The phone must be at least 7 characters. For "13812345678", the middle
                    // digits "1234" become "****", giving "138****5678".
                    phoneBindTv.setText(phone.substring(0, 3) + "****" + phone.substring(7));
                    phoneBindTv.setTextColor(this.getResources().getColor(R.color.color_9999999));
                } else {
                    phoneBindTv.setText("绑定手机即送50阅读币");
                    phoneBindTv.setTextColor(this.getResources().getColor(R.color.color_FF5D4B));
                }
                phoneRl.setEnabled(true);
                wx = userInfo.getWeChat();
                // Only the exact string "1" shows as linked, in color_9999999. Any other value,
                // null included, shows the unlinked label in color_FF5D4B. Sina and QQ below
                // follow the same rule.
                if ("1".equals(wx)) {
                    wxBindTv.setText(R.string.text_bind);
                    wxBindTv.setTextColor(this.getResources().getColor(R.color.color_9999999));
                } else {
                    wxBindTv.setText(R.string.text_unbind);
                    wxBindTv.setTextColor(this.getResources().getColor(R.color.color_FF5D4B));
                }
                wxRl.setEnabled(true);
                sina = userInfo.getSina();
                if ("1".equals(sina)) {
                    sinaBindTv.setText(R.string.text_bind);
                    sinaBindTv.setTextColor(this.getResources().getColor(R.color.color_9999999));
                } else {
                    sinaBindTv.setText(R.string.text_unbind);
                    sinaBindTv.setTextColor(this.getResources().getColor(R.color.color_FF5D4B));
                }
                sinaRl.setEnabled(true);
                qq = userInfo.getQq();
                if ("1".equals(qq)) {
                    qqBindTv.setText(R.string.text_bind);
                    qqBindTv.setTextColor(this.getResources().getColor(R.color.color_9999999));
                } else {
                    qqBindTv.setText(R.string.text_unbind);
                    qqBindTv.setTextColor(this.getResources().getColor(R.color.color_FF5D4B));
                }
                qqRl.setEnabled(true);
                break;
            case 17:
                mPresenter.checkBind(AbsHashParams.getMap());
                ToastUtils.showToast(R.string.text_unbind_success);
                break;
            case 10:
                mPresenter.checkBind(AbsHashParams.getMap());
                ToastUtils.showToast(R.string.text_bind_success);
                break;
        }
    }

    @Override
    public void onFailStatus(int code, int type) {

    }

    /**
     * Handles the ShareSDK outcomes delivered through UIHandler. Message 21 comes from onCancel
     * and 22 from onError, and both only show a toast; 23 comes from onComplete and builds the
     * bind request. Returning false lets the handler's own handleMessage run as well.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    ToastUtils.showToast(R.string.text_bind_cancel);
                    break;
                case 22:
                    ToastUtils.showToast(R.string.text_bind_fail);
                    break;
                case 23:
                    Platform platform = (Platform) msg.obj;
                    String oType = null;
                    // The account details come from the platform's stored authorization data,
                    // which showUser filled in.
                    String open_id = platform.getDb().getUserId();
                    String access_token = platform.getDb().getToken();
                    String Avatar = platform.getDb().getUserIcon();
                    String nickname = platform.getDb().getUserName();
                    String Gender = platform.getDb().getUserGender();
                    platformName = platform.getDb().getPlatformNname();
                    map= AbsHashParams.getMap();
                    // The platform name selects oType: "QQ" gives "3", "SinaWeibo" gives "2" and
                    // "Wechat" gives "1". Any other name leaves oType null.
                    if("QQ".equals(platformName)){
                        oType="3";
                    }else if("SinaWeibo".equals(platformName)){
                        oType="2";
                    }else if("Wechat".equals(platformName)){
                        oType="1";
                        // Only WeChat adds unionId, read from the WeChat platform's stored data
                        // under the "unionid" key.
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        String union_id = wechat.getDb().get("unionid");
                        map.put("unionId",union_id);
                    }
                    // Gender codes are converted so that "m" becomes "0" and "f" becomes "1"; any
                    // other value is sent unchanged.
                    if("m".equals(Gender)){
                        Gender="0";
                    }else if ("f".equals(Gender)){
                        Gender="1";
                    }
                    map.put("oType",oType);
                    map.put("openId",open_id);
                    map.put("accessToken",access_token);
                    map.put("avatar",Avatar);
                    map.put("nickName",nickname);
                    map.put("gender",Gender);
                    mPresenter.bindAccount(map);
                    break;
            }
            return false;
        }
    };

    /**
     * ShareSDK reports the authorization outcome here. Each of the three listener methods only
     * wraps it in a Message and passes it to callback through UIHandler, so views and the
     * presenter are used from that handler and not from the listener itself.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = 23;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The error code goes into arg1 and the platform into obj, although callback reads only
        // what for this case.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 22;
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
}
