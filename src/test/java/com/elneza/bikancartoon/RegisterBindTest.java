/*
 * Exercises registration, binding or changing a phone number, and binding or unbinding third-party
 * accounts against the test server. Tests type into and click views, then read the outcome from
 * toasts, dialogs, started intents and UserInfoManager. System properties named
 * sharesdk.user.<platform> supply the third-party identity a bind click uses, and the @After
 * method clears them so one test cannot leak into the next. Screens opened for result are started
 * by hand from the intent the caller queued. Their result code is fed back with receiveResult so
 * the caller's onActivityResult runs.
 */
package com.elneza.bikancartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.BindAccountActivity;
import com.elneza.bikancartoon.ui.activity.BindPhoneActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33-35: register, bind / change phone, bind / unbind third-party accounts. */
public class RegisterBindTest extends AppTest {

    @After
    public void clearPlatformUsers() {
        System.clearProperty("sharesdk.user.Wechat");
        System.clearProperty("sharesdk.user.QQ");
    }

    /** A user who signed in with a third-party account only (no phone, no password), stored as LoginActivity does. */
    private static void thirdPartyUser(String oType, String openId) {
        // oType and openId identify the third-party account. The successful thirdLogin response is
        // saved as the signed-in user, which leaves a user with no phone and no password.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("oType", oType);
        map.put("openId", openId);
        map.put("accessToken", "token");
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().thirdLogin(map).toBlocking().first());
    }

    private static void toast(String text) {
        // Server-backed results arrive later, so they are awaited. Local input checks show their
        // toast at once and are asserted directly.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for the SMS code for the phone typed in and types it in once it is sent. */
    static void sendCode(Activity a, String phone) {
        // The button must still be enabled; a countdown left over from an earlier send would block
        // this call.
        assertTrue(a.findViewById(R.id.get_verify_code_tv).isEnabled());
        type(a, R.id.phone_et, phone);
        click(a, R.id.get_verify_code_tv);
        toast("验证码已发送");
        // Types in the code the server issued for this phone, so the test never depends on how
        // codes are generated.
        type(a, R.id.verify_code_et, server.lastVerifyCode(phone));
    }

    private static void clickDialog(int button) {
        // Clicks the button with the given id in the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void job33_registerWithPhoneAndSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.go_register_tv);
        // Login starts registration for result; the test takes that intent and starts
        // RegisterActivity itself.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity a = start(RegisterActivity.class, started.intent);
        sendCode(a, "13900000033");
        // After a send, the countdown disables the code button.
        assertFalse(a.findViewById(R.id.get_verify_code_tv).isEnabled());
        type(a, R.id.password_et, "abcdef");
        assertTrue(a.findViewById(R.id.register_tv).isEnabled());
        click(a, R.id.register_tv);
        waitFor(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Feeding registration's result code back makes login finish with RESULT_OK. The stored
        // phone and a fresh login with the same password show the account works.
        shadowOf(login).receiveResult(started.intent, shadowOf(a).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900000033", UserInfoManager.getInstance().getPhone());
        login("13900000033", "abcdef");
    }

    @Test
    public void registerChecksInputBeforeSending() {
        RegisterActivity a = start(RegisterActivity.class);
        View register = a.findViewById(R.id.register_tv);
        // A 7-digit number fails the phone check on the code request, and the button stays enabled
        // because no countdown starts.
        type(a, R.id.phone_et, "1390000");
        click(a, R.id.get_verify_code_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.get_verify_code_tv).isEnabled());
        type(a, R.id.verify_code_et, "123");
        // The register button enables once code and password are non-empty. On click, the checks
        // run in order: phone format, then code length (3 digits rejected, 4 accepted), then
        // password length 6-16. None of them logs anyone in.
        assertFalse(register.isEnabled());
        type(a, R.id.password_et, "12345");
        assertTrue(register.isEnabled());
        register.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone_et, "13900000133");
        register.performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.verify_code_et, "1234");
        register.performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoManager.getInstance().getLoginStatus());
    }

    @Test
    public void registerRefusesTakenPhoneAndWrongCode() {
        RegisterActivity a = start(RegisterActivity.class);
        // 13800000000 is already registered, so the server refuses to send a code and no countdown
        // starts.
        type(a, R.id.phone_et, "13800000000");
        click(a, R.id.get_verify_code_tv);
        toast("该手机号已注册");
        assertTrue(a.findViewById(R.id.get_verify_code_tv).isEnabled());

        sendCode(a, "13900000233");
        String code = text(a, R.id.verify_code_et);
        // Picks a code that differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(a, R.id.verify_code_et, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.password_et, "abcdef");
        click(a, R.id.register_tv);
        toast("验证码错误");
        assertFalse(a.isFinishing());
        assertFalse(UserInfoManager.getInstance().getLoginStatus());
    }

    @Test
    public void verifyCodeButtonWaitsSixtySeconds() {
        RegisterActivity a = start(RegisterActivity.class);
        sendCode(a, "13900000333");
        View get = a.findViewById(R.id.get_verify_code_tv);
        assertFalse(get.isEnabled());
        assertTrue(text(a, R.id.get_verify_code_tv).endsWith("s 后重新获取"));
        // Still disabled after 30 s; after 61 s in total it is enabled again with its original
        // label. The countdown therefore ends after 30 s and within 61 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(get.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(get.isEnabled());
        assertEquals("获取验证码", text(a, R.id.get_verify_code_tv));
    }

    @Test
    public void job34_changePhone() {
        login("13800000001", "123456");
        BindAccountActivity b = start(BindAccountActivity.class);
        // The masked phone keeps the first 3 and last 4 digits.
        waitFor(() -> "138****0001".equals(text(b, R.id.phone_bind_tv)));
        click(b, R.id.phone_rl);
        // Confirming the dialog starts BindPhoneActivity for result with the action changePhone.
        clickDialog(R.id.tvConfirm);
        ShadowActivity.IntentForResult started = shadowOf(b).getNextStartedActivityForResult();
        assertEquals("changePhone", started.intent.getAction());
        BindPhoneActivity p = start(BindPhoneActivity.class, started.intent);
        sendCode(p, "13912341234");
        click(p, R.id.confirm_tv);
        waitFor(p::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Passing the result back refreshes both the shown masked phone and the stored phone.
        shadowOf(b).receiveResult(started.intent, shadowOf(p).getResultCode(), null);
        waitFor(() -> "139****1234".equals(text(b, R.id.phone_bind_tv)));
        assertEquals("13912341234", UserInfoManager.getInstance().getPhone());
    }

    @Test
    public void bindPhoneWithPasswordForThirdPartyUser() {
        // A QQ-only user has no phone, so the row shows the bind offer and a plain start with the
        // action bindPhone. The password section is visible because this user has no password.
        thirdPartyUser("3", "qq-p34");
        BindAccountActivity b = start(BindAccountActivity.class);
        waitFor(() -> "绑定手机即送50阅读币".equals(text(b, R.id.phone_bind_tv)));
        click(b, R.id.phone_rl);
        Intent intent = nextStarted(b);
        assertEquals("bindPhone", intent.getAction());
        BindPhoneActivity p = start(BindPhoneActivity.class, intent);
        assertEquals(View.VISIBLE, p.findViewById(R.id.set_password_ll).getVisibility());

        type(p, R.id.phone_et, "139");
        click(p, R.id.get_verify_code_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The number is already taken: the code is sent, but confirming is refused by the server.
        sendCode(p, "13800000000");
        type(p, R.id.password_et, "abcdef");
        click(p, R.id.confirm_tv);
        toast("该手机号已绑定其他账号");

        // Waits out the countdown so another code can be requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        sendCode(p, "13900000134");
        // A 3-character password is rejected first. A 3-digit code with a valid password is
        // rejected next. A wrong 6-digit code is refused by the server and the screen stays open.
        type(p, R.id.password_et, "abc");
        click(p, R.id.confirm_tv);
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        String code = text(p, R.id.verify_code_et);
        type(p, R.id.verify_code_et, "123");
        type(p, R.id.password_et, "abcdef");
        click(p, R.id.confirm_tv);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(p, R.id.verify_code_et, code.equals("000000") ? "111111" : "000000");
        click(p, R.id.confirm_tv);
        toast("验证码错误");
        assertFalse(p.isFinishing());

        // With the real code the bind succeeds, isPwd becomes "1", and the new phone and password
        // can log in.
        type(p, R.id.verify_code_et, code);
        click(p, R.id.confirm_tv);
        waitFor(p::isFinishing);
        assertEquals("1", UserInfoManager.getInstance().isPwd());
        login("13900000134", "abcdef");
    }

    @Test
    public void job35_bindAndUnbindWechat() {
        loginDemo();
        BindAccountActivity b = start(BindAccountActivity.class);
        waitFor(() -> "未绑定".equals(text(b, R.id.wx_bind_tv)));
        // Set before the click, this property supplies the Wechat identity wx35 the bind uses.
        // Without such a property, as the QQ test below shows, the bind is reported as cancelled.
        System.setProperty("sharesdk.user.Wechat", "wx35");
        click(b, R.id.wx_rl);
        toast("绑定成功");
        waitFor(() -> "已绑定".equals(text(b, R.id.wx_bind_tv)));

        // Clicking a bound row asks for confirmation in a dialog before unbinding.
        click(b, R.id.wx_rl);
        clickDialog(R.id.tvConfirm);
        toast("解绑成功");
        waitFor(() -> "未绑定".equals(text(b, R.id.wx_bind_tv)));
    }

    @Test
    public void bindAccountCancelTakenAndLastAccount() {
        // Creates qq-taken as its own account first, so binding it to the demo user is refused.
        Map<String, String> other = AbsHashParams.getMap();
        other.put("oType", "3");
        other.put("openId", "qq-taken");
        assertTrue(BookApi.getInstance().thirdLogin(other).toBlocking().first().isSuccess());
        loginDemo();
        BindAccountActivity b = start(BindAccountActivity.class);
        // The row becomes enabled once the bind state has loaded.
        waitFor(() -> b.findViewById(R.id.qq_rl).isEnabled());
        // No QQ property is set yet, so this bind attempt is cancelled.
        click(b, R.id.qq_rl);
        toast("已取消绑定");
        System.setProperty("sharesdk.user.QQ", "qq-taken");
        click(b, R.id.qq_rl);
        toast("该账号已绑定其他用户");
        assertEquals("未绑定", text(b, R.id.qq_bind_tv));

        // This user's only login is QQ. Cancel closes the dialog with no change, and confirm is
        // refused with a request to bind a phone first, so the row stays bound.
        thirdPartyUser("3", "qq-only");
        BindAccountActivity only = start(BindAccountActivity.class);
        waitFor(() -> "已绑定".equals(text(only, R.id.qq_bind_tv)));
        click(only, R.id.qq_rl);
        clickDialog(R.id.tvCancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(only, R.id.qq_rl);
        clickDialog(R.id.tvConfirm);
        toast("请先绑定手机号");
        assertEquals("已绑定", text(only, R.id.qq_bind_tv));
    }

    @Test
    public void guestIsSentToLoginAndBackingOutCloses() {
        BindAccountActivity b = start(BindAccountActivity.class);
        // A guest opening the bind screen is sent straight to LoginActivity for result. A
        // cancelled result then finishes the bind screen.
        ShadowActivity.IntentForResult started = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(b).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(b.isFinishing());
    }
}
