/*
 * Robolectric tests for growth levels, daily tasks, points, daily sign-in and member levels; every
 * test starts from loginDemo and then drives real activities against the server inherited from
 * AppTest. Several tests change server state directly, through BookApi calls or the Billing and
 * Points helpers, and then check that freshly started pages show it. Some also keep a page opened
 * earlier to see how a stale view is treated. The private helpers find rows and dialog texts in
 * the Robolectric view tree so the tests can click and read them.
 */
package com.elneza.bikancartoon;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.BindPhoneActivity;
import com.elneza.bikancartoon.ui.activity.DailyTasksActivity;
import com.elneza.bikancartoon.ui.activity.GrowGradeActivity;
import com.elneza.bikancartoon.ui.activity.MemberLevelActivity;
import com.elneza.bikancartoon.ui.activity.MyIntegrationActivity;
import com.elneza.bikancartoon.ui.activity.PersonAccountActivity;
import com.elneza.bikancartoon.ui.activity.PersonInfoActivity;
import com.elneza.bikancartoon.ui.activity.SignActivity;
import com.elneza.bikancartoon.ui.fragment.RecommendFragment;
import com.elneza.stubserver.Billing;
import com.elneza.stubserver.Points;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/** Jobs 46-50: growth level, daily tasks, points, daily sign-in, member levels. */
public class GrowthTaskTest extends AppTest {



    /** The text with this id in the latest dialog that has it. */
    private static String dialogText(int id) {
        // Walks the shown dialogs from the newest back, so when an earlier and a later dialog both
        // hold the id, the later one's text wins; null means no shown dialog holds it.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView v = dialogs.get(i).findViewById(id);
            if (v != null) {
                return v.getText().toString();
            }
        }
        return null;
    }

    private static RecyclerView levels(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Returns only once the adapter exists and reports five rows, so callers may click any row
        // right after.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        return list;
    }

    // 46
    @Test
    public void growthLevelClaimsACompletedLevelsReward() {
        loginDemo();
        GrowGradeActivity grow = start(GrowGradeActivity.class);
        RecyclerView list = levels(grow);
        // For the demo user, row 1 is the reached LV2 level still to claim, and a later row is not
        // yet reached.
        assertTrue(shown(grow).containsAll(Arrays.asList("当前等级：LV2", "领取", "未达成")));
        clickItem(list, 1);
        // The dialog appears after an asynchronous step, so the test waits for one whose level
        // text reads LV2 before reading the reward line.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "LV2".equals(dialogText(R.id.text_level)));
        assertEquals("获得10赠币", dialogText(R.id.text_reward_info));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        settle();
        assertTrue(texts(list).contains("已领取"));
        PersonAccountActivity account = start(PersonAccountActivity.class);
        // The claim adds 10 gift coins to the demo user's 50, so the account page should show 60.
        waitFor(() -> shown(account).contains("60"));
    }

    // 46: an incomplete level sends the user to the tasks; a claimed one asks nothing; a stale page is refused
    @Test
    public void growthLevelIncompleteClaimedAndStaleRows() throws Exception {
        loginDemo();
        // Opened before the claim below, this page keeps rows that still offer the reward, which
        // is what makes it stale.
        GrowGradeActivity stale = start(GrowGradeActivity.class);
        RecyclerView staleList = levels(stale);
        GrowGradeActivity grow = start(GrowGradeActivity.class);
        RecyclerView list = levels(grow);
        // Row 2 is a level not yet reached: clicking it opens the daily tasks and closes the level
        // page.
        clickItem(list, 2);
        assertEquals(DailyTasksActivity.class, startedClass(grow));
        assertTrue(grow.isFinishing());

        clickItem(list, 1);
        waitFor(() -> dialogText(R.id.text_level) != null);
        Dialog claimed = ShadowDialog.getLatestDialog();
        claimed.findViewById(R.id.text_ok).performClick();
        settle();
        // Clicking the claimed row again must open no dialog, so the latest dialog is still the
        // same object.
        clickItem(list, 1);
        assertSame(claimed, ShadowDialog.getLatestDialog());

        // The stale row still looks claimable; the server's refusal arrives as a toast, and again
        // no dialog appears.
        clickItem(staleList, 1);
        waitFor(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(claimed, ShadowDialog.getLatestDialog());
    }

    // 46: closing the upgrade dialog with back leaves nothing that comes back when the page is rebuilt
    @Test
    public void upgradeDialogClosedWithBackStaysClosed() {
        loginDemo();
        // A controller is used instead of start so the test can recreate and later destroy this
        // activity itself.
        ActivityController<GrowGradeActivity> c = Robolectric.buildActivity(GrowGradeActivity.class).setup();
        clickItem(levels(c.get()), 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_level) != null);
        ShadowDialog.getLatestDialog().onBackPressed();
        settle();
        idleFor(600); // the page starts its progress animation 0.5 s after it loads
        c.recreate();
        levels(c.get());
        // After the rebuild, no shown dialog that holds the level text may still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.findViewById(R.id.text_level) != null && d.isShowing());
        }
        // Tears the activity down in lifecycle order, since the test owns this controller.
        c.pause().stop().destroy();
    }

    private static void clickTask(Activity a, String title) {
        ViewGroup container = a.findViewById(R.id.container_layout);
        for (int i = 0; i < container.getChildCount(); i++) {
            RecyclerView rv = container.getChildAt(i).findViewById(R.id.recycler_view);
            if (rv == null) {
                continue;
            }
            // Lays the list out at 1080 by 20000 pixels so that every task row is created as a
            // child; a shorter height could leave the wanted row unbound and the search would miss
            // it.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 20000);
            for (int k = 0; k < rv.getChildCount(); k++) {
                View row = rv.getChildAt(k);
                // Each row must have a task_title TextView; the click goes to the row's task_state
                // view, not to the row itself.
                if (title.equals(((TextView) row.findViewById(R.id.task_title)).getText().toString())) {
                    row.findViewById(R.id.task_state).performClick();
                    settle();
                    return;
                }
            }
        }
        // Reached only when no list in the container holds a row with this title.
        fail("no task " + title);
    }

    // 47
    @Test
    public void dailyTasksShowAndEachTaskRoutesByItsPath() throws Exception {
        loginDemo();
        // main is started ahead of the task page so that a MainActivity is behind it when the
        // reading task finishes the page and the recommend tab is checked.
        MainActivity main = start(MainActivity.class);
        DailyTasksActivity tasks = start(DailyTasksActivity.class);
        // The wait covers both sections and a row's reward and progress text, so the clicks start
        // only after the lists are filled.
        waitFor(() -> shown(tasks).containsAll(Arrays.asList("新手任务", "每日任务", "绑定手机号", "每日签到", "+20积分", "（0/1）")));
        clickTask(tasks, "绑定手机号");
        assertEquals(BindPhoneActivity.class, startedClass(tasks));
        clickTask(tasks, "完善个人资料");
        assertEquals(PersonInfoActivity.class, startedClass(tasks));
        clickTask(tasks, "每日签到");
        assertEquals(SignActivity.class, startedClass(tasks));
        // The five-star task stays on this page and shows its prompt instead of starting an
        // activity.
        clickTask(tasks, "五星好评");
        assertTrue(shown(tasks).containsAll(Arrays.asList("给个好评吧", "五星好评")));
        // Reading one chapter leads back to the main screen: the recommend tab is visible and the
        // task page finishes.
        clickTask(tasks, "阅读任意一话");
        assertFalse(RecommendFragment.newInstance().isHidden());
        assertTrue(tasks.isFinishing());
    }

    private static void sign() {
        Map<String, String> m = AbsHashParams.getMap();
        m.put("tid", "iymbl_com");
        // Signs in for the current user straight through the API, at the URL held in the
        // bikancartoon.checkin.url system property, and blocks for the first response; the test
        // fails unless it reports success.
        assertTrue(BookApi.getInstance(System.getProperty("bikancartoon.checkin.url")).doSign(m).toBlocking().first().isSuccess());
    }

    // 48
    @Test
    public void pointsShowTheTotalAndTheRecords() {
        loginDemo();
        sign();
        MyIntegrationActivity points = start(MyIntegrationActivity.class);
        // The demo user starts with 20 points, and signing in adds 5, so the total reads 25 and
        // the list holds the sign-in record with +5.
        waitFor(() -> shown(points).containsAll(Arrays.asList("25", "每日签到", "+5")));
    }

    // 48: a load-more that fails is asked for again, not skipped
    @Test
    public void pointsLoadMoreAfterAFailureLoadsTheSamePage() {
        loginDemo();
        // Twenty-five records exceed one page, so the first load stops at 20 rows and a load-more
        // is needed for the rest.
        for (int i = 1; i <= 25; i++) {
            Points.add(server, "10001", "记录" + i, 1);
        }
        MyIntegrationActivity points = start(MyIntegrationActivity.class);
        RecyclerView list = points.findViewById(R.id.swipe_target);
        SwipeToLoadLayout layout = points.findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        String token = UserInfoManager.getInstance().getToken();
        // With an empty token the load-more is rejected with the login toast; the page that failed
        // must stay the next one asked for.
        UserInfoManager.getInstance().setToken("");
        pullUp(list, layout);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        UserInfoManager.getInstance().setToken(token);
        idleFor(5000);
        pullUp(list, layout);
        // 26 is one more than the 25 records added, so none of them were skipped.
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        // 记录1, the first record added, is expected near the end of the list, so the test scrolls
        // there before reading the rows.
        list.scrollToPosition(24);
        settle();
        assertTrue(texts(list).contains("记录1"));
    }

    // 49
    @Test
    public void signInOnceADayWithTheAwardDialog() {
        loginDemo();
        SignActivity sign = start(SignActivity.class);
        // A fresh user has signed zero days and earned zero, and the three book titles must
        // already be on the page.
        waitFor(() -> shown(sign).containsAll(Arrays.asList("已连续签到0天", "累计获得0", "签到", "樱花落时", "雾城疑案", "午夜列车")));
        assertEquals(7, ((ViewGroup) sign.findViewById(R.id.sign_list_ll)).getChildCount());
        sign.findViewById(R.id.sign_tv).performClick();
        waitFor(() -> shown(sign).containsAll(Arrays.asList("已签到", "已连续签到1天", "累计获得5")));
        // The award dialog shows the same +5 that the totals gained.
        assertEquals("+5", dialogText(R.id.dialog_sign_tv));
        assertFalse(sign.findViewById(R.id.sign_tv).isEnabled());
        PersonAccountActivity account = start(PersonAccountActivity.class);
        // The account page, which shows 50 for the demo user elsewhere, now shows 55 after the 5
        // from signing in.
        waitFor(() -> shown(account).contains("55"));
    }

    // 49: a second sign the same day is refused, whatever page asks
    @Test
    public void signingTwiceADayIsRefused() {
        loginDemo();
        SignActivity stale = start(SignActivity.class);
        // The stale page is opened while signing is still allowed, and the test waits until its
        // button is enabled.
        waitFor(() -> stale.findViewById(R.id.sign_tv).isEnabled() && shown(stale).contains("已连续签到0天"));
        // Signs in through the API while the stale page is still showing the old state.
        sign();
        // The stale page still offers signing; the server refuses with a toast.
        stale.findViewById(R.id.sign_tv).performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // A page opened now reads the day as signed and shows the 5 earned.
        SignActivity again = start(SignActivity.class);
        waitFor(() -> shown(again).containsAll(Arrays.asList("已签到", "累计获得5")));
        assertFalse(again.findViewById(R.id.sign_tv).isEnabled());
    }

    // 50
    @Test
    public void memberLevelsListTheLevelsAndOpenTopUp() throws Exception {
        loginDemo();
        MemberLevelActivity levels = start(MemberLevelActivity.class);
        RecyclerView list = levels.findViewById(R.id.recycler_view);
        // The first level is reached (已完成) and the next still shows its to-do label.
        waitFor(() -> shown(levels).containsAll(Arrays.asList("普通会员", "免费章节随心看", "已完成", "白银会员", "去完成")));
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 1's upgrade button opens the pay flow, identified by its intent action.
        clickRow(list, 1, R.id.people_up_tv);
        assertEquals("pay", nextStarted(levels).getAction());
        // the levels reached follow the user's own payments
        Billing.setPaid(server, "10001", true);
        MemberLevelActivity paid = start(MemberLevelActivity.class);
        // With a payment, a second level is completed, so 已完成 appears twice.
        waitFor(() -> shown(paid).contains("白银会员") && Collections.frequency(shown(paid), "已完成") == 2);
        // Another user has no payment and sees only one level completed, so the paid state belongs
        // to user 10001 alone.
        login("13800000001", "123456");
        MemberLevelActivity other = start(MemberLevelActivity.class);
        waitFor(() -> shown(other).contains("白银会员") && Collections.frequency(shown(other), "已完成") == 1);
    }

    // 50: the user info with its levels can travel as a Serializable extra
    @Test
    public void userInfoWithItsLevelsSerializes() throws Exception {
        loginDemo();
        // Fetches the level info straight from the API for the logged-in demo user.
        UserInfo info = BookApi.getInstance().getUserLevel(AbsHashParams.getMap()).toBlocking().first().getData();
        assertEquals(4, info.getItems().size());
        // Round-trips the object through Java serialization; a field in UserInfo or its items that
        // cannot be serialized would throw here.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(info);
        UserInfo back = (UserInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Compares one field of the second item to show that the items came back with their data.
        assertEquals(info.getItems().get(1).getLevelName(), back.getItems().get(1).getLevelName());
    }
}
