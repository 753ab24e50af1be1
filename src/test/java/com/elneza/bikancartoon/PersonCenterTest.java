/*
 * Robolectric tests for the person center tab and the account pages it opens: balances, pay,
 * reward, consumption and auto-subscribe records, the VIP page, monthly renewal, and the login
 * gate in front of most pages. Tests set up server state through BookApi calls in buy and tip or
 * through Billing, then start pages and check what they show or which activity they start. The
 * static main field is set by personCenter and read by clicked, so clicked is only valid after
 * personCenter in the same test. Several tests cover paging by 20 rows, a load-more that fails on
 * an empty token, and an offline first load followed by a retry.
 */
package com.elneza.bikancartoon;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elneza.bikancartoon.ui.activity.AutoSubRecordActivity;
import com.elneza.bikancartoon.ui.activity.BindAccountActivity;
import com.elneza.bikancartoon.ui.activity.DailyTasksActivity;
import com.elneza.bikancartoon.ui.activity.GrowGradeActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.MemberLevelActivity;
import com.elneza.bikancartoon.ui.activity.MyIntegrationActivity;
import com.elneza.bikancartoon.ui.activity.MyVipActivity;
import com.elneza.bikancartoon.ui.activity.PayRecordActivity;
import com.elneza.bikancartoon.ui.activity.PersonAccountActivity;
import com.elneza.bikancartoon.ui.activity.PersonInfoActivity;
import com.elneza.bikancartoon.ui.activity.SettingActivity;
import com.elneza.bikancartoon.ui.activity.SignActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.fragment.BookCaseFragment;
import com.elneza.bikancartoon.ui.fragment.PersonCenterFragment;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.activity.ConsumptionRecordActivity;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.stubserver.Billing;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 38-45: the person center and its account pages. */
public class PersonCenterTest extends AppTest {

    /**
     * Set on each personCenter call and read by clicked, which takes the started activity from it.
     */
    private static MainActivity main;


    /** The person center tab as MainActivity shows it. */
    private static View personCenter() {
        main = start(MainActivity.class);
        // Tab 3 is where MainActivity shows the person center; settle lets the switch finish
        // before the view is read.
        main.setCurrentItem(3);
        settle();
        return PersonCenterFragment.newInstance().getView();
    }

    private static Class<?> clicked(View root, int id) throws Exception {
        // Clicks the view with this id and returns the class of the activity that main was asked
        // to start.
        root.findViewById(id).performClick();
        return startedClass(main);
    }

    // 38
    @Test
    public void personCenterShowsTheUserAndRoutesToEveryPage() throws Exception {
        loginDemo();
        View root = personCenter();
        waitFor(() -> texts(root).contains("ID:10001"));
        // The values match the other pages: the account shows 100 and 50, the points reach 25 from
        // 20 after a 5-point sign-in, and the growth page sits at LV2.
        assertTrue(texts(root).containsAll(Arrays.asList("演示用户", "100", "50", "20", "LV2", "未开通")));
        // ids and pages are matched by index, with 15 entries in each; a new entry needs its
        // partner at the same position.
        int[] ids = {R.id.avatar_iv, R.id.sign_tv, R.id.account_money_rl, R.id.cartoon_money_ll, R.id.integration_ll,
                R.id.account_vip_rl, R.id.member_level_rl, R.id.grow_level_rl, R.id.task_day_rl, R.id.bind_account_rl,
                R.id.auto_sub_rl, R.id.help_center_rl, R.id.feedback_rl, R.id.add_friend_rl, R.id.set_rl};
        Class<?>[] pages = {PersonInfoActivity.class, SignActivity.class, PersonAccountActivity.class,
                PersonAccountActivity.class, MyIntegrationActivity.class, MyVipActivity.class, MemberLevelActivity.class,
                GrowGradeActivity.class, DailyTasksActivity.class, BindAccountActivity.class, AutoSubRecordActivity.class,
                WebH5Activity.class, WebH5Activity.class, WebH5Activity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(pages[i], clicked(root, ids[i]));
        }
        // the help, feedback and invite pages load over https
        for (int id : new int[]{R.id.help_center_rl, R.id.feedback_rl, R.id.add_friend_rl}) {
            root.findViewById(id).performClick();
            assertTrue(nextStarted(main).getStringExtra("url").startsWith("https://"));
        }
        // History switches to the bookcase tab on its second page, index 1, instead of starting an
        // activity.
        root.findViewById(R.id.history_rl).performClick();
        settle();
        assertFalse(BookCaseFragment.newInstance().isHidden());
        assertEquals(1, ((ViewPager) BookCaseFragment.newInstance().getView().findViewById(R.id.viewPager)).getCurrentItem());
        // Before the payment the member state icon is icon_wd_zr; after it, the icon becomes
        // icon_wd_zl.
        assertEquals(R.mipmap.icon_wd_zr, icon(root, R.id.ml_state_iv));

        // a 30-yuan payment lifts the member level: the center shows it and says so
        Billing.setPaid(server, "10001", true);
        // The tab is selected again after the payment, and the test then waits for the member
        // level dialog, found by its ml_iv view.
        main.setCurrentItem(3);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ml_iv) != null);
        assertEquals(R.mipmap.icon_wd_zl, icon(root, R.id.ml_state_iv));
        assertEquals(R.mipmap.icon_hydj_szl, icon(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ml_iv));
        // The dialog's check button leads to the member level page.
        ShadowDialog.getLatestDialog().findViewById(R.id.check_ml_tv).performClick();
        assertEquals(MemberLevelActivity.class, startedClass(main));
    }

    private static int icon(View root, int id) {
        // Reads, through the Robolectric shadow, the resource id the ImageView's drawable was
        // created from, so icons can be compared by mipmap id; the view must be an ImageView with
        // a drawable set.
        return shadowOf(((android.widget.ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // 38: a guest is asked to log in, on the center and on every login-gated page it opens
    @Test
    public void guestIsSentToLoginFromTheCenterAndEachGatedPage() throws Exception {
        View root = personCenter();
        // A guest sees the login prompt and a dash in place of values, and no user ID.
        assertTrue(texts(root).containsAll(Arrays.asList("点击登录", "-")));
        assertFalse(texts(root).contains("ID:10001"));
        assertEquals(LoginActivity.class, clicked(root, R.id.avatar_iv));
        List<Class<? extends Activity>> gated = Arrays.asList(PersonAccountActivity.class, MyIntegrationActivity.class,
                MemberLevelActivity.class, GrowGradeActivity.class, DailyTasksActivity.class, BindAccountActivity.class,
                AutoSubRecordActivity.class, SignActivity.class, PersonInfoActivity.class);
        for (Class<? extends Activity> page : gated) {
            // Starting each gated page as a guest must at once start LoginActivity; the simple
            // name in the message tells which page failed.
            assertEquals(page.getSimpleName(), LoginActivity.class, startedClass(start(page)));
        }
        // MyVipActivity is not gated: it opens for a guest and shows 未登录, and its pay button asks
        // for login.
        MyVipActivity vip = start(MyVipActivity.class);
        assertTrue(texts(vip.getWindow().getDecorView()).contains("未登录"));
        vip.findViewById(R.id.btn_vip_pay).performClick();
        assertEquals(LoginActivity.class, startedClass(vip));
    }

    private static void buy(String bid, String cid, boolean auto) {
        Map<String, String> m = AbsHashParams.getMap();
        m.put("bid", bid);
        m.put("cid", cid);
        // Buys one chapter through the API for the logged-in user; auto true sends autoBuy as 1,
        // as the auto-subscribe test uses, and byTicket is always 0.
        m.put("autoBuy", auto ? "1" : "0");
        m.put("byTicket", "0");
        assertTrue(BookApi.getInstance().chapterBuy(m).toBlocking().first().isSuccess());
    }

    private static void tip(String bid, int money) {
        // Tips a book with the given amount through the API and fails unless the server reports
        // success.
        Map<String, String> m = AbsHashParams.getMap();
        m.put("bid", bid);
        m.put("rewardsMoney", String.valueOf(money));
        assertTrue(BookApi.getInstance().rewardProp(m).toBlocking().first().isSuccess());
    }


    // 39
    @Test
    public void balancesShowAndOpenTheRecordsAndTopUp() throws Exception {
        loginDemo();
        PersonAccountActivity account = start(PersonAccountActivity.class);
        waitFor(() -> shown(account).containsAll(Arrays.asList("100", "50")));
        account.findViewById(R.id.sub_record_rl).performClick();
        assertEquals(ConsumptionRecordActivity.class, startedClass(account));
        account.findViewById(R.id.reword_record_rl).performClick();
        // The reward records entry passes on the gift balance shown here, 50, as a string extra.
        assertEquals("50", nextStarted(account).getStringExtra("giftMoney"));
        account.findViewById(R.id.pay_tv).performClick();
        // Top-up is identified by the intent action pay.
        assertEquals("pay", nextStarted(account).getAction());
    }

    // 40
    @Test
    public void payRecordsListTheUsersOwnPayments() throws Exception {
        loginDemo();
        PersonAccountActivity account = start(PersonAccountActivity.class);
        waitFor(() -> shown(account).contains("100"));
        account.findViewById(R.id.pay_record_rl).performClick();
        // The same intent is reused for each start, so only the server state and the logged-in
        // user differ between the three lists.
        Intent intent = nextStarted(account);
        Activity records = start(PayRecordActivity.class, intent);
        waitFor(() -> shown(records).contains("暂无充值记录"));
        Billing.setPaid(server, "10001", true);
        Activity paid = start(PayRecordActivity.class, intent);
        // One payment from Billing.setPaid shows as a 30-yuan record with its payment method and
        // status, followed by the end-of-list footer.
        waitFor(() -> shown(paid).containsAll(Arrays.asList("支付方式：微信支付", "￥30", "交易成功", "没有更多了")));
        // another user's list stays empty
        login("13800000001", "123456");
        Activity other = start(PayRecordActivity.class, intent);
        waitFor(() -> shown(other).contains("暂无充值记录"));
    }

    @Test
    public void payRecordsLoadMoreAfterAFailureLoadsTheSamePage() {
        loginDemo();
        // 21 payments are one more than a page of 20, so a second page holds one row.
        for (int i = 0; i < 21; i++) {
            Billing.setPaid(server, "10001", true);
        }
        PayRecordActivity records = start(PayRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = records.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        String token = UserInfoManager.getInstance().getToken();
        UserInfoManager.getInstance().setToken("");
        // With an empty token the load-more fails with the login toast; the wait also needs
        // loading to stop, so the retry below is a new request.
        swipe.setLoadingMore(true);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) && !swipe.isLoadingMore());
        UserInfoManager.getInstance().setToken(token);
        swipe.setLoadingMore(true);
        // 22 is the 21 payments plus one more row, the same count that tipRecordsPageToTheEnd
        // reaches with its footer.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    // 41
    @Test
    public void rewardRecordsListTheUsersRewards() throws Exception {
        loginDemo();
        Map<String, String> m = AbsHashParams.getMap();
        m.put("level", "2");
        // Claims the LV2 growth reward straight through the API: 10 gift coins on top of 50 make
        // the 60 awaited below.
        assertTrue(BookApi.getInstance().exchangeGrowthReward(m).toBlocking().first().isSuccess());
        PersonAccountActivity account = start(PersonAccountActivity.class);
        waitFor(() -> shown(account).contains("60"));
        account.findViewById(R.id.reword_record_rl).performClick();
        // The reward record names the level and shows +10 in 赠币, and then the list ends.
        Activity records = startNext(account);
        waitFor(() -> shown(records).containsAll(Arrays.asList("成长等级Lv2奖励", "+10", "赠币", "没有更多了")));
    }

    // 42
    @Test
    public void consumptionRecordsListPurchasesAndTips() throws Exception {
        loginDemo();
        // Chapter 10403 of book 104 appears as 《雾城疑案》 第3话 on the subscribe tab; the tip on book
        // 101 appears as 《星河旅人》 on the tip tab.
        buy("104", "10403", false);
        tip("101", 10);
        ConsumptionRecordActivity records = start(ConsumptionRecordActivity.class);
        waitFor(() -> shown(records).containsAll(Arrays.asList("《雾城疑案》", "第3话 钟楼", "订阅记录", "打赏记录")));
        ViewPager pager = records.findViewById(R.id.viewPager);
        // The tip list sits on pager page 1, so the test switches there before reading it.
        pager.setCurrentItem(1);
        waitFor(() -> shown(records).contains("《星河旅人》"));
        RecyclerView tips = pager.getChildAt(1).findViewById(R.id.swipe_target);
        // A tip row opens the book it was paid to, passing the id in the BookId extra.
        tips.getChildAt(0).performClick();
        assertEquals("101", nextStarted(records).getStringExtra("BookId"));
    }

    // 43
    @Test
    public void autoSubscribeRecordsDeleteBySwipeAndInABatch() throws Exception {
        loginDemo();
        // Three auto-buys on three books give three rows; the last one bought, book 101, is
        // expected in row 0.
        buy("104", "10403", true);
        buy("108", "10804", true);
        buy("101", "10104", true);
        AutoSubRecordActivity a = start(AutoSubRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() == 3);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertTrue(texts(row).contains("《星河旅人》"));
        // The swipe uncovers the row's last child, which is clicked next to delete the row.
        swipeLeft(row);
        row.getChildAt(row.getChildCount() - 1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a).contains("《星河旅人》"));

        // Edit mode, then select, then delete, and the dialog's confirm removes the two remaining
        // rows.
        a.findViewById(R.id.right_layout_btn).performClick();
        a.findViewById(R.id.select_ll).performClick();
        a.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> shown(a).contains("暂无自动订阅记录"));
        // Reopening shows the deletion reached the server and not only the adapter.
        AutoSubRecordActivity reopened = start(AutoSubRecordActivity.class);
        waitFor(() -> shown(reopened).contains("暂无自动订阅记录"));
        RecyclerView again = reopened.findViewById(R.id.swipe_target);
        assertEquals(0, again.getAdapter().getItemCount());
    }

    private static void swipeLeft(View row) {
        // A 200-pixel leftward drag, from x 300 to 100, sent as down, move and up within 60 ms of
        // one start time.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 12, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 12, 0));
    }

    // 44
    @Test
    public void myVipShowsTheStateTheVipBooksAndOpensMonthlyPay() throws Exception {
        loginDemo();
        MyVipActivity vip = start(MyVipActivity.class);
        waitFor(() -> shown(vip).containsAll(Arrays.asList("未开通会员", "星河旅人", "夏日便利店", "雾城疑案")));
        vip.findViewById(R.id.btn_vip_pay).performClick();
        // Monthly VIP pay is told apart from top-up by the intent action monthly.
        assertEquals("monthly", nextStarted(vip).getAction());
        Billing.setPaid(server, "10001", true);
        MyVipActivity paid = start(MyVipActivity.class);
        waitFor(() -> shown(paid).containsAll(Arrays.asList("会员", "已开通自动续费")));
        // Once the user has paid with renewal on, the pay button is hidden.
        assertEquals(View.GONE, paid.findViewById(R.id.btn_vip_pay).getVisibility());
    }

    // 45
    @Test
    public void cancelMonthlyRenewalFromTheSettings() throws Exception {
        loginDemo();
        Billing.setPaid(server, "10001", true);
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.cancel_monthly_rl).performClick();
        // cancel stays in use after the VIP page opens, for the second request below.
        Activity cancel = startNext(setting);
        cancel.findViewById(R.id.cancel_alipay_rl).performClick();
        // Cancelling through the first row succeeds, and the VIP page then shows renewal off.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        MyVipActivity vip = start(MyVipActivity.class);
        waitFor(() -> shown(vip).contains("未开通自动续费"));
        // asked again, the server refuses and says why
        cancel.findViewById(R.id.cancel_wechat_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "未开通自动续费".equals(ShadowToast.getTextOfLatestToast()));
    }

    // A login-gated page: a cancelled login closes it, a completed one loads it.
    @Test
    public void gatedPageClosesOnCancelledLoginAndLoadsAfterLogin() {
        PersonAccountActivity cancelled = start(PersonAccountActivity.class);
        Intent login = nextStarted(cancelled);
        // As a guest, the gated page has started LoginActivity; a cancelled result must finish the
        // page.
        shadowOf(cancelled).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        PersonAccountActivity account = start(PersonAccountActivity.class);
        login = nextStarted(account);
        // Logging in before the OK result lets the page load the demo balances when the result
        // arrives.
        loginDemo();
        shadowOf(account).receiveResult(login, Activity.RESULT_OK, null);
        waitFor(() -> shown(account).containsAll(Arrays.asList("100", "50")));
        assertFalse(account.isFinishing());
    }

    // Records page by 20; the last page ends in one "no more" footer and pulling there loads nothing.
    @Test
    public void tipRecordsPageToTheEnd() {
        loginDemo();
        // 21 tips: a full page of 20 and one more.
        for (int i = 0; i < 21; i++) {
            tip("102", 1);
        }
        ConsumptionRecordActivity records = start(ConsumptionRecordActivity.class);
        View works = ((ViewPager) records.findViewById(R.id.viewPager)).getChildAt(1);
        RecyclerView list = works.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        SwipeToLoadLayout layout = works.findViewById(R.id.swipeToLoadLayout);
        pullUp(list, layout);
        // 22 rows are the 21 tips plus the footer at position 21.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        settle();
        assertTrue(texts(list.getLayoutManager().findViewByPosition(21)).contains("没有更多了"));
        // Pulling at the end must start no load and add no rows.
        pullUp(list, layout);
        settle();
        assertFalse(layout.isLoadingMore());
        assertEquals(22, list.getAdapter().getItemCount());
    }

    // A tip row paid from both balances shows both labels in its amount; a row reusing its view
    // for one balance shows that balance's label again.
    @Test
    public void tipRowsKeepTheirMoneyLabelWhenScrolled() {
        loginDemo();
        for (int i = 0; i < 12; i++) {
            tip("102", 1);
        }
        // The 40 tip is the newest, so it is row 0, and the 12 tips of 1 follow it.
        tip("102", 40);
        ConsumptionRecordActivity records = start(ConsumptionRecordActivity.class);
        View works = ((ViewPager) records.findViewById(R.id.viewPager)).getChildAt(1);
        RecyclerView list = works.findViewById(R.id.swipe_target);
        // 14 rows are the 13 tips and one more row.
        waitFor(() -> list.getAdapter().getItemCount() == 14 && list.findViewHolderForAdapterPosition(0) != null);
        View both = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 hides its separate label, since its amount carries both labels.
        assertEquals(View.GONE, both.findViewById(R.id.money_type_tv).getVisibility());
        // row by row, so rows scrolled off are rebound further down
        for (int step = 0; step < 16; step++) {
            // Sixteen steps of 100 pixels, 1600 in all, move the list far enough that views
            // leaving the top are rebound lower down.
            list.scrollBy(0, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                View label = row.findViewById(R.id.money_type_tv);
                // Rows without the label, such as a footer, are skipped; any row past 0 must show
                // the label, which fails if a reused view from row 0 keeps GONE.
                if (label != null && list.getChildAdapterPosition(row) > 0) {
                    assertEquals(View.VISIBLE, label.getVisibility());
                }
            }
        }
    }

    // Offline with no records the list offers a retry; the retry reloads page 1 with one footer.
    @Test
    public void emptyRecordsOfflineRetryReloadsTheFirstPage() {
        loginDemo();
        ShadowConnectivityManager net = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Saved before going offline, so the same network info can be restored for the retry.
        NetworkInfo online = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        ConsumptionRecordActivity records = start(ConsumptionRecordActivity.class);
        View works = ((ViewPager) records.findViewById(R.id.viewPager)).getChildAt(1);
        View retry = works.findViewById(R.id.errorView_tv);
        SwipeToLoadLayout layout = works.findViewById(R.id.swipeToLoadLayout);
        // the offline first load has answered (its last page turns load-more off)
        waitFor(() -> retry.isShown() && !layout.isLoadMoreEnabled());
        // Added while offline, so the retry finds one record where the first load found none.
        tip("101", 10);
        net.setActiveNetworkInfo(online);
        retry.performClick();
        RecyclerView list = works.findViewById(R.id.swipe_target);
        // 2 rows are the one tip and a single footer, so the retry added no second footer and kept
        // no old rows.
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(works).containsAll(Arrays.asList("《星河旅人》", "没有更多了")));
    }
}
