/*
 * Robolectric tests drive the reward dialog on a book's detail page, the hot and new comment
 * lists, the comment detail and post screens, and the rate-app dialog shown on leaving the reader.
 * The checks cover view texts, toasts, adapter rows and the intents each screen starts. Static
 * helpers open the reward dialog or a comment page and hold until their lists are filled. The hot
 * or new adapter is picked by the order of CommentFragments in the fragment manager. Comments can
 * also be posted straight through BookApi without the UI. Several tests act first as a guest, then
 * call loginDemo or login and repeat on the same screen, so each step's result depends on the
 * login state at that moment.
 */
package com.elneza.bikancartoon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.BookComment;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.CommentActivity;
import com.elneza.bikancartoon.ui.activity.CommentDetailActivity;
import com.elneza.bikancartoon.ui.activity.CommentSendActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.RewardRankingActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.adapter.CommentAdapter;
import com.elneza.bikancartoon.ui.fragment.CommentFragment;
import com.elneza.bikancartoon.ui.fragment.RewardDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 20-26: reward and ranking, comments (lists, praise, detail, post), the rate-app dialog. */
public class RewardCommentTest extends AppTest {

    /**
     * Opens the reward dialog by clicking the detail page's reward text. It then finds the
     * RewardDialogFragment and holds until its recycler has exactly six reward options, so callers
     * read and click a loaded dialog rather than racing the request.
     */
    static RewardDialogFragment rewardDialog(BookDetailActivity a) {
        a.findViewById(R.id.text_reward).performClick();
        settle();
        RewardDialogFragment d = BookDetailTest.fragment(a, RewardDialogFragment.class);
        waitFor(() -> ((RecyclerView) d.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 6);
        return d;
    }

    /**
     * Reads the text of one view in the dialog as a String; the cast fails if the id is not a
     * TextView.
     */
    static String dialogText(RewardDialogFragment d, int id) {
        return ((TextView) d.getView().findViewById(id)).getText().toString();
    }

    /** The hot (0) or new (1) list of a comment page. */
    static CommentAdapter comments(CommentActivity a, int tab) {
        // Counts CommentFragments in fragment-manager order, and the post-increment compares
        // before counting. With tab 1, the first fragment tests 0 == 1 and fails, leaving seen at
        // 1; the second tests 1 == 1 and matches, so 0 is the hot tab and 1 the new tab.
        int seen = 0;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentFragment && seen++ == tab) {
                return (CommentAdapter) list(f.getView()).getAdapter();
            }
        }
        // Reached when there are fewer than tab + 1 CommentFragments, for example before the page
        // has attached them; callers dereferencing the result then throw.
        return null;
    }

    /**
     * The comment RecyclerView is the view with id swipe_target under the given root; it is used
     * both for adapters and for clicking rows.
     */
    static RecyclerView list(View root) {
        return root.findViewById(R.id.swipe_target);
    }

    /**
     * Starts the comment page for the book and holds until both the hot and the new list have at
     * least one row. A book with an empty tab would never meet this, so the tests only use books
     * that already have comments.
     */
    static CommentActivity commentPage(String bid) {
        CommentActivity a = start(CommentActivity.class, new Intent().putExtra("BookId", bid));
        waitFor(() -> comments(a, 0).getCount() > 0 && comments(a, 1).getCount() > 0);
        return a;
    }

    /**
     * Linear search for the first row whose contents equal the text exactly; it returns -1 when
     * none does, which tests use to prove a refused comment never appeared.
     */
    static int row(CommentAdapter adapter, String contents) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (contents.equals(((BookComment) adapter.getItem(i)).getContents())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Posts through the API and blocks on its first answer, failing the test unless the server
     * reports success; in this file it is only called after loginDemo.
     */
    static void postComment(String bid, String text) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bid);
        map.put("contents", text);
        assertTrue(BookApi.getInstance().sendComment(map).toBlocking().first().isSuccess());
    }

    @Test
    public void rewardABookFromDetail() {
        loginDemo();
        BookDetailActivity a = BookDetailTest.detail("104");
        RewardDialogFragment d = rewardDialog(a);
        // The dialog starts at a reward total of 50 with 100 paid coins and 50 gift coins. After
        // one reward the total reads 60 and the gift coins read 40, so the default 10 came out of
        // the gift balance while the 100 stayed.
        assertEquals("50", dialogText(d, R.id.text_reward_money));
        assertEquals("余额：100漫币 + 50赠币", dialogText(d, R.id.text_my_money));
        assertEquals("打赏", dialogText(d, R.id.btn_vip_area));
        d.getView().findViewById(R.id.btn_vip_area).performClick();
        waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "60".equals(dialogText(d, R.id.text_reward_money)));
        waitFor(() -> "余额：100漫币 + 40赠币".equals(dialogText(d, R.id.text_my_money)));
    }

    @Test
    public void rewardSendsAGuestToLoginAndAShortBalanceToPay() {
        BookDetailActivity a = BookDetailTest.detail("104");
        RewardDialogFragment d = rewardDialog(a);
        // As a guest the action button asks for login, and pressing it starts LoginActivity
        // instead of rewarding.
        assertEquals("登录后打赏", dialogText(d, R.id.btn_vip_area));
        d.getView().findViewById(R.id.btn_vip_area).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        login("13800000001", "123456");
        BookDetailActivity b = BookDetailTest.detail("104");
        RewardDialogFragment e = rewardDialog(b);
        // After logging in as the second account, picking the sixth option (position 5) costs more
        // than that account holds, so the button turns into a recharge prompt.
        clickRow((RecyclerView) e.getView().findViewById(R.id.recycler_view), 5, 0);
        assertEquals("余额不足，去充值", dialogText(e, R.id.btn_vip_area));
        e.getView().findViewById(R.id.btn_vip_area).performClick();
        settle();
        Intent pay = nextStarted(b);
        assertEquals(WebH5Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pay", pay.getAction());
        // The short balance goes straight to the pay page with no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardRankingFromTheDialog() {
        loginDemo();
        BookDetailActivity a = BookDetailTest.detail("101");
        rewardDialog(a).getView().findViewById(R.id.btn_ranking).performClick();
        // Robolectric only records the ranking intent, so the test starts RewardRankingActivity
        // itself with that same intent to check that the BookId carries through.
        Intent intent = nextStarted(a);
        assertEquals("101", intent.getStringExtra("BookId"));
        RewardRankingActivity r = start(RewardRankingActivity.class, intent);
        idleFor(150);
        waitFor(() -> texts(r.getWindow().getDecorView()).contains("月光"));
        assertTrue(texts(r.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("星际漫游者", "500", "100")));
        // The logged-in user's own rank reads 100+ on this ranking.
        assertEquals("100+", text(r, R.id.text_rank));
    }

    @Test
    public void hotAndNewCommentListsWithPaging() {
        CommentActivity a = commentPage("101");
        assertEquals("这部是我今年看过最好的科幻漫画。", ((BookComment) comments(a, 0).getItem(0)).getContents());
        assertEquals("画风太棒了，每一话都像壁纸！", ((BookComment) comments(a, 1).getItem(0)).getContents());
        // Book 101's hot list has 8 rows, and the last one (index 7) has type 1.
        assertEquals(8, comments(a, 0).getCount());
        assertEquals(1, ((BookComment) comments(a, 0).getItem(7)).getType());

        loginDemo();
        // Posting 21 comments to book 103 makes its hot list longer than the 20 rows of its first
        // page, so load more is enabled.
        for (int i = 1; i <= 21; i++) {
            postComment("103", "第" + i + "条：这只橘猫侦探真是太可爱了，每一话都想看。");
        }
        CommentActivity b = commentPage("103");
        assertEquals(20, comments(b, 0).getCount());
        SwipeToLoadLayout swipe = b.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipeToLoadLayout);
        assertTrue(swipe.isLoadMoreEnabled());
        // Setting loadingMore makes SwipeToLoadLayout run its load-more listener, the same as a
        // pull-up. The list grows from 20 to 22 rows, ends with a type-1 row as book 101 did, and
        // load more then turns off.
        swipe.setLoadingMore(true);
        waitFor(() -> comments(b, 0).getCount() == 22);
        assertEquals(1, ((BookComment) comments(b, 0).getItem(21)).getType());
        assertTrue(!swipe.isLoadMoreEnabled());
    }

    @Test
    public void praiseOnceAndGuestGoesToLogin() {
        CommentActivity a = commentPage("102");
        RecyclerView hot = list(a.getSupportFragmentManager().getFragments().get(0).getView());
        clickRow(hot, 0, R.id.btnPraise);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // Keeps the guest's row object; after login the lists reload with new objects, so the
        // identity check below shows the reload has happened. Praising before that would act on
        // the guest list.
        Object before = comments(a, 0).getItem(0);
        loginDemo();
        // the lists reload for the user; praise once the hot list has answered
        waitFor(() -> comments(a, 0).getItem(0) != before);
        clickRow(hot, 0, R.id.btnPraise);
        // One praise sets the comment's count to 10 both in the model and on the button. A second
        // praise only toasts that it was already praised, and the count stays 10.
        waitFor(() -> ((BookComment) comments(a, 0).getItem(0)).getPraise() == 10);
        assertEquals("10", ((TextView) itemView(hot, 0).findViewById(R.id.btnPraise)).getText().toString());
        clickRow(hot, 0, R.id.btnPraise);
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, ((BookComment) comments(a, 0).getItem(0)).getPraise());
    }

    @Test
    public void commentDetailFromTheList() {
        CommentActivity a = commentPage("101");
        // Clicking the first hot row itself, not a child view, opens that comment's detail page,
        // which shows its author and text.
        clickRow(list(a.getSupportFragmentManager().getFragments().get(0).getView()), 0, 0);
        Intent intent = nextStarted(a);
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());
        CommentDetailActivity d = start(CommentDetailActivity.class, intent);
        assertEquals("月光", text(d, R.id.tvNickName));
        assertEquals("这部是我今年看过最好的科幻漫画。", text(d, R.id.tv_comment));
    }

    @Test
    public void postACommentRefreshesTheLists() {
        loginDemo();
        CommentActivity a = commentPage("104");
        click(a, R.id.btn_comment);
        CommentSendActivity send = start(CommentSendActivity.class, nextStarted(a));
        String text = "钟楼的钟声每晚都响十三下，这一定和失踪案有关！";
        type(send, R.id.edit_comment, text);
        click(send, R.id.btn_send);
        waitFor(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post refreshes both tabs: the new comment heads the new list and also
        // appears somewhere in the hot list, which then holds 3 rows.
        waitFor(() -> text.equals(((BookComment) comments(a, 1).getItem(0)).getContents()) && row(comments(a, 0), text) >= 0);
        assertEquals(3, comments(a, 0).getCount());
    }

    @Test
    public void postRefusesGuestEmptyAndShortText() {
        // This text is 20 characters long, so length does not block it; as a guest the send button
        // opens LoginActivity instead.
        CommentSendActivity send = start(CommentSendActivity.class, new Intent().putExtra("BookId", "104"));
        type(send, R.id.edit_comment, "钟楼那里一定有线索，钟楼那里一定有线索！");
        click(send, R.id.btn_send);
        assertEquals(LoginActivity.class.getName(), nextStarted(send).getComponent().getClassName());

        loginDemo();
        // Four spaces get the same minimum-length toast as the five-character text below, so blank
        // input is refused too.
        type(send, R.id.edit_comment, "    ");
        click(send, R.id.btn_send);
        assertEquals("评论内容不能少于20个字", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assertion prove that the short text raised its
        // own toast, not that the earlier one is still recorded.
        ShadowToast.reset();
        type(send, R.id.edit_comment, "钟楼有线索");
        click(send, R.id.btn_send);
        assertEquals("评论内容不能少于20个字", ShadowToast.getTextOfLatestToast());
        settle();
        CommentActivity a = commentPage("104");
        // Reopening the page confirms that the refused short text was never posted to the new
        // list.
        assertEquals(-1, row(comments(a, 1), "钟楼有线索"));
    }

    @Test
    public void rateAppDialogReportsTheTaskAndOpensTheMarketOnce() {
        loginDemo();
        start(MainActivity.class);
        // Holds until the shelf has its daily task info before reading, since the rate-app dialog
        // is tied to a daily task.
        waitFor(() -> com.elneza.bikancartoon.ui.fragment.BookCaseFragment.newInstance().getDailyTaskInfo() != null);
        ReadActivity r = ReaderTest.reader("107", "10701");
        // Leaving the reader with back shows the rate-app dialog; the assertion message prints
        // every text on screen if the confirm button is missing or hidden.
        r.onBackPressed();
        settle();
        View sure = r.getWindow().getDecorView().findViewById(R.id.btn_sure);
        assertTrue(texts(r.getWindow().getDecorView()).toString(), sure != null && sure.isShown());
        sure.performClick();
        settle();
        Intent market = nextStarted(r);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().startsWith("market://details?id="));
        waitFor(() -> {
            // Asks the server for the first task group and returns the completion flag of task
            // 1004. It returns false while that task is missing or not done, so the wait only ends
            // once the rating has been reported.
            for (com.elneza.bikancartoon.bean.DailyTaskInfo t : BookApi.getInstance().dailyTask(AbsHashParams.getMap())
                    .toBlocking().first().getData().getTasks().get(0).getItems()) {
                if ("1004".equals(t.getTaskID())) {
                    return t.isTaskCompletionStatues();
                }
            }
            return false;
        });
        // With the dialog already handled, a second back finishes the reader instead of showing it
        // again.
        r.onBackPressed();
        assertTrue(r.isFinishing());
    }
}
