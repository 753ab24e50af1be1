/*
 * Robolectric tests cover log out and settings, the WebH5Activity pages, and push handling. The
 * pages checked are pay and monthly, a help page with its JavaScript bridge, and a hand-off to an
 * Alipay web page. jpush builds the broadcast that the JPush SDK delivers to the app's package.
 * The bridge is read from ShadowWebView under the name android, and its methods are called by
 * reflection the way page script would call them. The test server records push registrations per
 * device id and serves the H5 URLs. The push and log-out tests compare that record before and
 * after the login state changes.
 */
package com.elneza.bikancartoon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.jpush.HuaWeiPushActivity;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.AlipaysWebActivity;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.MyVipActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.SettingActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.fragment.BookCaseFragment;
import com.elneza.bikancartoon.ui.fragment.PersonCenterFragment;
import com.elneza.bikancartoon.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 51-53: settings and log out, H5 pages, push. */
public class SettingWebPushTest extends AppTest {



    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the JPush SDK sends the app's receiver. */
    private static void jpush(String action, String extra) {
        // Addressed to the app's own package with its name as the category. A non-null extra makes
        // a notification event carrying that JSON and a fixed alert text; a null extra makes a
        // registration event carrying this device's id.
        Intent i = new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName());
        if (extra != null) {
            i.putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_ALERT, "新话上线");
        } else {
            i.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, pushId());
        }
        app().sendBroadcast(i);
        settle();
    }

    /**
     * This device's JPush registration id, which the server uses to key its push registrations.
     */
    private static String pushId() {
        return JPushInterface.getRegistrationID(app());
    }

    // 51
    @Test
    public void logOutLeavesTheShelfCenterAndPushAsAGuest() throws Exception {
        loginDemo();
        // Keeps the controller so the test can pause and resume MainActivity after log out,
        // letting its fragments refresh, and destroy it at the end.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        main.setCurrentItem(3);
        settle();
        View center = PersonCenterFragment.newInstance().getView();
        // Holds until the personal center shows user 10001 and the server has registered that user
        // for this device's push id.
        waitFor(() -> texts(center).contains("ID:10001") && server.pushRegistrations(pushId()).contains("10001"));
        center.findViewById(R.id.set_rl).performClick();
        SettingActivity setting = (SettingActivity) startNext(main);
        assertTrue(shown(setting).containsAll(Arrays.asList("取消自动续费", "1.0.0", "退出登录")));
        // Saves the token before log out so the test can later check that the server rejects it.
        String token = UserInfoManager.getInstance().getToken();
        setting.findViewById(R.id.logout_tv).performClick();
        waitFor(setting::isFinishing);
        // Pausing and resuming MainActivity is what makes the personal center show the guest state
        // after log out.
        c.pause().resume();
        settle();
        assertTrue(texts(center).contains("点击登录"));
        assertFalse(texts(center).contains("ID:10001"));
        main.setCurrentItem(0);
        settle();
        assertTrue(texts(BookCaseFragment.newInstance().getView()).contains("登录后可同步书架"));
        // registered for the user at the start; after log out the id is not sent again
        jpush(JPushInterface.ACTION_REGISTRATION_ID, null);
        assertEquals(Collections.singletonList("10001"), server.pushRegistrations(pushId()));
        // the old token no longer works on the server
        UserInfoManager.getInstance().setToken(token);
        UserInfoManager.getInstance().setUid("10001");
        assertFalse(BookApi.getInstance()
                .getUserInfo(AbsHashParams.getMap()).toBlocking().first().isSuccess());
        c.pause().stop().destroy();
    }

    // 51: a guest's settings offer no log out
    @Test
    public void guestSettingsHaveNoLogOut() {
        SettingActivity setting = start(SettingActivity.class);
        assertFalse(shown(setting).contains("退出登录"));
        assertTrue(shown(setting).contains("取消自动续费"));
    }

    /**
     * The object the activity registered on its WebView under the JavaScript name android.
     */
    private static Object bridge(WebH5Activity web) {
        return ((ShadowWebView) shadowOf((WebView) web.findViewById(R.id.webview))).getJavascriptInterface("android");
    }

    /**
     * Finds a public method of the bridge taking one String and calls it, as page script would. It
     * then lets the main looper run so any screens it starts are recorded. The result is whatever
     * the method returns, or null for a void method.
     */
    private static Object js(WebH5Activity web, String method, String arg) throws Exception {
        Object bridge = bridge(web);
        Method m = bridge.getClass().getMethod(method, String.class);
        Object out = m.invoke(bridge, arg);
        settle();
        return out;
    }

    /**
     * The last URL the WebView was told to load, or null when nothing was loaded, as on the guest
     * pay page.
     */
    private static String loaded(WebH5Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    // 52
    @Test
    public void payPageLoadsForTheUserAndAnswersUnpaid() throws Exception {
        loginDemo();
        // A user name with a space and an ampersand proves that it is URL-encoded: parsing the
        // query gives back the exact name.
        UserInfoManager.getInstance().setUserName("漫画 & 咖啡");
        WebH5Activity pay = start(WebH5Activity.class, new Intent("pay"));
        assertTrue(loaded(pay), loaded(pay).startsWith("https://") && loaded(pay).contains("api/Pay/pay?uid=10001&"));
        assertEquals("漫画 & 咖啡", Uri.parse(loaded(pay)).getQueryParameter("username"));
        assertTrue(loaded(pay).endsWith("token=" + UserInfoManager.getInstance().getToken()));
        assertTrue(shown(pay).containsAll(Arrays.asList("充值", "充值说明")));
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        // Backing out of the pay page finishes it without RESULT_OK.
        assertNotEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        WebH5Activity monthly = start(WebH5Activity.class, new Intent("monthly"));
        assertTrue(loaded(monthly).contains("api/Pay/monthly?uid=10001&"));
        monthly.onBackPressed();
        MyVipActivity vip = start(MyVipActivity.class);
        waitFor(() -> shown(vip).contains("未开通会员"));
        // a recharge the page reports with a decimal amount closes the page with the result
        WebH5Activity paid = start(WebH5Activity.class, new Intent("pay"));
        // The bridge's success call reports a decimal amount of 6.50; the page finishes with
        // RESULT_OK so the caller learns of the recharge.
        js(paid, "success", "{\"orderNumber\":\"P1\",\"payAmount\":\"6.50\",\"pType\":\"alipay\",\"uid\":\"10001\",\"rechargeType\":0}");
        assertTrue(paid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
    }

    // 52: the page's bridge opens the app's screens, signs, logs in and closes
    @Test
    public void h5BridgeRoutes() throws Exception {
        WebH5Activity web = start(WebH5Activity.class, new Intent().putExtra("url", server.baseUrl() + "h5/help")
                .putExtra("navTitle", "帮助中心").putExtra("showNavigationBar", true));
        assertEquals(server.baseUrl() + "h5/help", loaded(web));
        assertTrue(shown(web).contains("帮助中心"));
        // the session cookies go to the page's own host, not to a site it links to
        WebView view = web.findViewById(R.id.webview);
        // Loading a foreign link and then a page on the server's own host sets the session cookie,
        // with uid, only for the server's host; the foreign host gets no cookie.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://shop.example/sale");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.baseUrl() + "h5/faq");
        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl() + "h5/faq").contains("uid="));
        assertNull(CookieManager.getInstance().getCookie("http://shop.example/sale"));
        // bid arrives in the JSON as a number but reaches BookDetailActivity as the String extra
        // 101.
        js(web, "open", "{\"path\":\"/book/cartoon-info\",\"bid\":101}");
        Intent next = nextStarted(web);
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("BookId"));
        js(web, "open", "{\"path\":\"/pay/vip\"}");
        assertEquals("monthly", nextStarted(web).getAction());
        js(web, "open", "{\"path\":\"/pay/charge\"}");
        assertEquals("pay", nextStarted(web).getAction());
        js(web, "open", "{\"path\":\"/webview\",\"param\":{\"url\":\"" + server.baseUrl() + "h5/a\",\"navTitle\":\"活动\"}}");
        next = nextStarted(web);
        assertEquals(server.baseUrl() + "h5/a", next.getStringExtra("url"));
        assertEquals("活动", next.getStringExtra("navTitle"));
        // signParam returns MD5 applied twice to the argument with &key= and the sign key
        // appended.
        assertEquals(MD5Utils.getMD5String(MD5Utils.getMD5String("a=1&key=YOUR_SIGN_KEY")), js(web, "signParam", "a=1"));

        js(web, "open", "{\"path\":\"/user/login\",\"callbackFunctionName\":\"onLogin\"}");
        Intent login = nextStarted(web);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loginDemo();
        // Delivering RESULT_OK to the login request makes the page load a javascript: URL. That
        // URL calls the named callback, onLogin, with success and uid 10001.
        shadowOf(web).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(loaded(web), loaded(web).startsWith("javascript:onLogin('{\"success\":true, \"data\":{\"uid\":\"10001\""));

        js(web, "back", "");
        assertTrue(web.isFinishing());
    }

    // 52: a guest asked to pay logs in first; cancelling closes the page
    @Test
    public void guestPayPageAsksForLoginAndClosesWhenCancelled() {
        // A guest's pay page starts LoginActivity and loads nothing; a cancelled login then
        // finishes the page.
        WebH5Activity pay = start(WebH5Activity.class, new Intent("pay"));
        Intent login = nextStarted(pay);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(loaded(pay));
        shadowOf(pay).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
    }

    // 52: Alipay's app link without Alipay installed continues in AlipaysWebActivity
    @Test
    public void alipayLinkWithoutAlipayContinuesInTheWebPage() throws Exception {
        loginDemo();
        WebH5Activity pay = start(WebH5Activity.class, new Intent("pay"));
        WebView view = pay.findViewById(R.id.webview);
        // With no Alipay app to take the alipays: link, AlipaysWebActivity opens Alipay's continue
        // page. The h5_route_token and is_h5_route values from orderSuffix reappear as plain query
        // parameters without their quotes.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "alipays://platformapi/startApp?appId=20000125&orderSuffix=h5_route_token%3D%22RZ11%22%26is_h5_route%3D%22true%22");
        Activity alipay = startNext(pay);
        assertTrue(alipay instanceof AlipaysWebActivity);
        assertEquals("https://mclient.alipay.com/h5Continue.htm?h5_route_token=RZ11&is_h5_route=true",
                shadowOf((WebView) alipay.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(shown(alipay).contains("充值"));
    }

    // 53
    @Test
    public void pushRegistersTheUserAndOpenedNotificationsOpenTheirPages() throws Exception {
        settle();
        // At start the stored register id equals JPush's id, and the server has no registration
        // yet because a guest is not registered.
        assertEquals(pushId(), UserInfoManager.getInstance().getRegisterID());
        assertEquals(Collections.emptyList(), server.pushRegistrations(pushId()));
        loginDemo();
        jpush(JPushInterface.ACTION_REGISTRATION_ID, null);
        waitFor(() -> server.pushRegistrations(pushId()).equals(Collections.singletonList("10001")));

        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"0\",\"bid\":\"104\"}");
        // An opened type-0 notification with a bid starts MainActivity and then the book's detail
        // page; adding a cid opens the reader at that chapter instead.
        assertEquals(Arrays.asList(MainActivity.class.getName(), BookDetailActivity.class.getName()), openedByApp("BookId", "104"));
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"0\",\"bid\":\"104\",\"cid\":\"10402\"}");
        assertEquals(Arrays.asList(MainActivity.class.getName(), ReadActivity.class.getName()), openedByApp("BookCid", "10402"));
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"1\",\"value\":\"" + server.baseUrl() + "h5/news\"}");
        // A type-1 notification opens its value as a URL in WebH5Activity.
        assertEquals(Arrays.asList(MainActivity.class.getName(), WebH5Activity.class.getName()), openedByApp("url", server.baseUrl() + "h5/news"));
        jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"2\"}");
        // A received type-2 notification shows its alert text as a toast.
        assertEquals("新话上线", ShadowToast.getTextOfLatestToast());
        // a notification without extra data opens nothing
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName())
                .setPackage(app().getPackageName()).putExtra(JPushInterface.EXTRA_ALERT, "新话上线"));
        settle();
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    /** The activities the app started since the last call, the last one carrying extra key=value. */
    private static List<String> openedByApp(String key, String value) {
        // Drains every started intent. They come out newest first, so inserting each at index 0
        // restores start order, and the first one taken is the last started, which must carry the
        // extra. With nothing started, last stays null and the extra check throws.
        List<String> out = new java.util.ArrayList<>();
        Intent i;
        Intent last = null;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            out.add(0, i.getComponent().getClassName());
            if (last == null) {
                last = i;
            }
        }
        assertEquals(value, last.getStringExtra(key));
        return out;
    }

    // 53: Huawei's notification opens from its data, and closes itself without data
    @Test
    public void huaweiPushOpensFromItsDataAndClosesWithout() {
        // The Huawei activity reads its notification JSON from the intent data and uses the
        // n_extras object the same way as JPush extras. Here type 0 with bid 101 opens the book's
        // detail page, and the activity finishes either way, even with no data.
        String data = "{\"msg_id\":\"1\",\"rom_type\":2,\"n_title\":\"新话\",\"n_extras\":{\"type\":\"0\",\"bid\":\"101\"}}";
        HuaWeiPushActivity open = start(HuaWeiPushActivity.class, new Intent().setData(Uri.parse(data)));
        assertTrue(open.isFinishing());
        Intent next = shadowOf(open).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("BookId"));
        HuaWeiPushActivity empty = start(HuaWeiPushActivity.class, new Intent());
        assertTrue(empty.isFinishing());
    }
}
