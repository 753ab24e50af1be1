/*
 * Robolectric tests for logging in by phone and password, through the Wechat and QQ buttons, by
 * one tap with a remembered account, and for resetting a forgotten password, plus the failure
 * paths. The platform logins take the user to return from the sharesdk.user system properties,
 * which the tests set and the @After method clears. Most tests drive LoginActivity by typing into
 * fields and clicking, then check UserInfoManager and the server for the outcome.
 */
package com.elneza.bikancartoon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elneza.bikancartoon.jpush.MyReceiver;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.BindPhoneActivity;
import com.elneza.bikancartoon.ui.activity.ForgetPassWordActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 29-32: phone login, third-party login, one-tap re-login, forgot password. */
public class LoginTest extends AppTest {

    /**
     * Runs after each test so that a platform user set by one test cannot make a later platform
     * login succeed; with no property set, a platform login is cancelled.
     */
    @After
    public void clearPlatformUsers() {
        System.clearProperty("sharesdk.user.Wechat");
        System.clearProperty("sharesdk.user.QQ");
    }

    /**
     * Fills in phone and password and clicks login, then returns without waiting, so callers wait
     * on the toast or on the page finishing.
     */
    private static LoginActivity phoneLogin(String phone, String pwd) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.phone_et, phone);
        type(a, R.id.password_et, pwd);
        click(a, R.id.login_tv);
        return a;
    }

    @Test
    public void job29_phoneLoginStoresUserAndRegistersPushId() {
        Intent registered = new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra("cn.jpush.android.REGISTRATION_ID", "id");
        // Delivers a registration broadcast before login, so that a registration id exists for the
        // login to send to the server.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), registered);
        LoginActivity a = start(LoginActivity.class);
        View login = a.findViewById(R.id.login_tv);
        // The button stays disabled until both phone and password are filled; a phone alone is not
        // enough.
        assertFalse(login.isEnabled());
        type(a, R.id.phone_et, "13800000000");
        assertFalse(login.isEnabled());
        type(a, R.id.password_et, "123456");
        assertTrue(login.isEnabled());
        login.performClick();
        waitFor(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("10001", UserInfoManager.getInstance().getUid());
        assertEquals("演示用户", UserInfoManager.getInstance().getNickName());
        // Login returns a result to its caller instead of opening another page.
        assertEquals(null, nextStarted(a));
        // the password is not kept on the device
        assertFalse(a.getSharedPreferences("bikancartoon", 0).getAll().containsValue("123456"));
        String rid = JPushInterface.getRegistrationID(a);
        // The registration id read back must appear on the server, tied to user 10001.
        waitFor(() -> server.pushRegistrations(rid).contains("10001"));
    }

    @Test
    public void job30_thirdPartyLoginSendsNewUserToBindPhone() {
        // A Wechat user the server has not seen; the nickname is built from the platform name and
        // this id.
        System.setProperty("sharesdk.user.Wechat", "wx30");
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.wx_login_iv);
        waitFor(a::isFinishing);
        assertTrue(UserInfoManager.getInstance().getLoginStatus());
        assertEquals("WechatUserwx30", UserInfoManager.getInstance().getNickName());
        Intent next = nextStarted(a);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The action tells BindPhoneActivity that it came from a platform login.
        assertEquals("login_bindPhone", next.getAction());
        // the new user binds a phone with a password and can log in with both
        BindPhoneActivity bind = start(BindPhoneActivity.class, next);
        RegisterBindTest.sendCode(bind, "13900000030");
        // A code alone does not enable confirm; a password is also required here.
        assertFalse(bind.findViewById(R.id.confirm_tv).isEnabled());
        type(bind, R.id.password_et, "abcdef");
        click(bind, R.id.confirm_tv);
        waitFor(bind::isFinishing);
        // The bound phone and the new password now log in together.
        login("13900000030", "abcdef");
    }

    @Test
    public void job31_oneTapReloginWithRememberedAccount() {
        System.setProperty("sharesdk.user.QQ", "qq31");
        LoginActivity first = start(LoginActivity.class);
        click(first, R.id.qq_login_iv);
        waitFor(first::isFinishing);
        String uid = UserInfoManager.getInstance().getUid();
        // Clears the session and the QQ property, so the one-tap login below cannot go through the
        // platform and must use the remembered account.
        UserInfoManager.getInstance().clearUserInfo();
        System.clearProperty("sharesdk.user.QQ");

        LoginActivity a = start(LoginActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fast_login_ll).getVisibility());
        assertEquals("QQUserqq31", text(a, R.id.user_name_tv));
        assertEquals("最近使用QQ登录", text(a, R.id.last_login_way_tv));
        click(a, R.id.fast_login_tv);
        waitFor(a::isFinishing);
        assertTrue(UserInfoManager.getInstance().getLoginStatus());
        assertEquals(uid, UserInfoManager.getInstance().getUid());
    }

    @Test
    public void job32_forgotPasswordResetsItAndHandsPhoneBack() {
        LoginActivity a = start(LoginActivity.class);
        // Typed before leaving, so the test can check that it is cleared when the phone comes
        // back.
        type(a, R.id.password_et, "old");
        click(a, R.id.forget_password_tv);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ForgetPassWordActivity.class.getName(), started.intent.getComponent().getClassName());

        ForgetPassWordActivity f = start(ForgetPassWordActivity.class, started.intent);
        type(f, R.id.phone_et, "13800000001");
        click(f, R.id.get_verify_code_tv);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(f, R.id.verify_code_et, server.lastVerifyCode("13800000001"));
        type(f, R.id.password_et, "654321");
        click(f, R.id.confirm_tv);
        waitFor(f::isFinishing);

        // Passes the reset page's result back to the login page by hand through the Robolectric
        // shadow.
        shadowOf(a).receiveResult(started.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals("13800000001", text(a, R.id.phone_et));
        // The old password is wiped; only the phone is filled in.
        assertEquals("", text(a, R.id.password_et));
        type(a, R.id.password_et, "654321");
        click(a, R.id.login_tv);
        waitFor(a::isFinishing);
        // The reset account is a second user, 10002.
        assertEquals("10002", UserInfoManager.getInstance().getUid());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysLoggedOut() {
        LoginActivity a = phoneLogin("13800000000", "000000");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The page stays open and the user stays logged out, with the server's message shown in
        // the toast.
        assertFalse(a.isFinishing());
        assertFalse(UserInfoManager.getInstance().getLoginStatus());
    }

    @Test
    public void platformWithoutUserCancels() {
        LoginActivity a = start(LoginActivity.class);
        // No sharesdk.user.QQ property is set, so the QQ login is cancelled.
        click(a, R.id.qq_login_iv);
        waitFor(() -> "已取消登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(UserInfoManager.getInstance().getLoginStatus());
    }

    @Test
    public void oneTapAfterPhoneLoginRefillsPhoneOnly() {
        LoginActivity first = phoneLogin("13800000000", "123456");
        waitFor(first::isFinishing);
        UserInfoManager.getInstance().clearUserInfo();

        LoginActivity a = start(LoginActivity.class);
        // The remembered phone is masked, keeping its first three and last four digits.
        assertEquals("138****0000", text(a, R.id.user_name_tv));
        assertEquals("最近使用账号登录", text(a, R.id.last_login_way_tv));
        // No password is stored, so one tap after a phone login only refills the phone and leaves
        // login disabled until a password is typed.
        click(a, R.id.fast_login_tv);
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_ll).getVisibility());
        assertEquals("13800000000", text(a, R.id.phone_et));
        assertEquals("", text(a, R.id.password_et));
        assertFalse(a.findViewById(R.id.login_tv).isEnabled());
    }
}
