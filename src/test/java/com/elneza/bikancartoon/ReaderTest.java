/*
 * Robolectric tests for the chapter reader: opening and paging chapters, the toolbar and catalog,
 * reading history, unlocking chapters by balance, ticket or payment, the end-of-book page, and
 * sharing. The static helpers read ReadActivity's page list through the RecyclerView under
 * flReadWidget and its ReaderAdapter. rowCids reduces that list to "cid:state" pairs, so one
 * string shows which chapter each page belongs to and its state. In these tests state 0 is a
 * chapter's subscribe row, 2 a readable page and 9 the end-of-book page. reader() starts the
 * activity and waits for the first rows before asserting. Tests rely on server fixtures picked by
 * book id.
 */
package com.elneza.bikancartoon;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.ChapterContents;
import com.elneza.bikancartoon.bean.Chapters;
import com.elneza.bikancartoon.bean.CollectBook;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.CollectionsManager;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.CommentActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.adapter.ReaderAdapter;
import com.elneza.bikancartoon.ui.fragment.HistoryFragment;
import com.elneza.bikancartoon.ui.view.ReaderSubscribeView;
import com.elneza.bikancartoon.ui.view.ReaderToolBar;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 16-19: reading, buying a locked chapter, end of book, share. */
public class ReaderTest extends AppTest {

    static RecyclerView pages(ReadActivity a) {
        return a.findViewById(R.id.flReadWidget).findViewById(R.id.swipe_target);
    }

    static List<ChapterContents> rows(ReadActivity a) {
        return ((ReaderAdapter) pages(a).getAdapter()).getListItem();
    }

    /**
     * For chapter 10101 split into four readable pages this gives "10101:2 10101:2 10101:2
     * 10101:2".
     */
    static String rowCids(ReadActivity a) {
        StringBuilder sb = new StringBuilder();
        for (ChapterContents c : rows(a)) {
            sb.append(c.getCid()).append(':').append(c.getState()).append(' ');
        }
        return sb.toString().trim();
    }

    static ReadActivity reader(Intent intent) {
        ReadActivity a = start(ReadActivity.class, intent);
        // The adapter list is checked for null and for empty, since rows only appear once the
        // first chapter has loaded; settle then lets layout finish.
        waitFor(() -> rows(a) != null && !rows(a).isEmpty());
        settle();
        return a;
    }

    static ReadActivity reader(String bid, String cid) {
        return reader(new Intent().putExtra("BookId", bid).putExtra("BookCid", cid));
    }

    static SwipeToLoadLayout swipe(ReadActivity a) {
        return a.findViewById(R.id.flReadWidget).findViewById(R.id.swipeToLoadLayout);
    }

    static String started(android.app.Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    static UserInfo serverUser() {
        return BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first().getData();
    }

    @Test
    public void readFromDetailThenNextAndPreviousChapter() {
        BookDetailActivity detail = BookDetailTest.detail("101");
        detail.findViewById(R.id.btn_reader).performClick();
        ReadActivity a = reader(nextStarted(detail));
        // Opening from the detail screen loads chapter 10101 as four readable pages.
        assertEquals("10101:2 10101:2 10101:2 10101:2", rowCids(a));
        // Loading more appends the next chapter, giving 8 rows whose last one belongs to 10102.
        swipe(a).setLoadingMore(true);
        waitFor(() -> rows(a).size() == 8);
        assertEquals("10102", rows(a).get(7).getCid());
        // Refreshing on the first chapter shows the "已经是第一页了" toast instead of loading anything.
        swipe(a).setRefreshing(true);
        waitFor(() -> "已经是第一页了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void toolbarNightOrientationSeekCatalogAndMoreMenu() {
        ReadActivity a = reader("102", "10201");
        long t = SystemClock.uptimeMillis();
        View page = a.findViewById(R.id.flReadWidget);
        // A tap, down then up 50 ms later at the same point on the reading area, brings up the top
        // toolbar.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.top_tool_bar).getVisibility());

        a.findViewById(R.id.btn_theme).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_night).getVisibility());
        a.findViewById(R.id.btn_landscape).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

        SeekBar seek = a.findViewById(R.id.readerToolBar).findViewById(R.id.seek_bar);
        float middle = seek.getWidth() / 2f;
        // Touching the middle of the seek bar on chapter 10201 lands on page 2 of 3, shown as
        // "2/3".
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle, 5, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, middle, 5, 0));
        settle();
        assertEquals("2/3", ((TextView) a.findViewById(R.id.tv_chapter_tips)).getText().toString());
        // Idling 50 ms lets the list scroll to the chosen page, so index 1, the second page, is
        // the last fully visible item.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertEquals(1, ((android.support.v7.widget.LinearLayoutManager) pages(a).getLayoutManager()).findLastCompletelyVisibleItemPosition());
        Chapters onePage = new Chapters();
        onePage.setContents(new ArrayList<>(Collections.singletonList(new ChapterContents())));
        ((ReaderToolBar) a.findViewById(R.id.readerToolBar)).setChaptersProgress(onePage, 1);
        assertEquals("1/1", ((TextView) a.findViewById(R.id.tv_chapter_tips)).getText().toString());

        a.findViewById(R.id.btn_catalog).performClick();
        View catalog = a.findViewById(R.id.catalog_layout);
        assertEquals(View.VISIBLE, catalog.getVisibility());
        RecyclerView chapters = catalog.findViewById(R.id.recycler_view);
        waitFor(() -> chapters.getAdapter().getItemCount() > 1);
        // Picking catalog item 1 loads chapter 10204 at the top of the list and hides the catalog.
        clickItem(chapters, 1);
        waitFor(() -> rows(a).get(0).getCid().equals("10204"));
        assertEquals(View.GONE, catalog.getVisibility());

        a.findViewById(R.id.btn_more).performClick();
        PopupWindow more = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) more.getContentView();
        // The first entry of the more menu opens book 102's detail; the test starts it itself from
        // the recorded intent.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Intent detail = nextStarted(a);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("BookId"));
        BookDetailActivity d = start(BookDetailActivity.class, detail);
        // The detail shows "继续阅读" once its catalog holds 5 chapters; picking index 4 finishes it
        // and the reader moves back to 10201.
        waitFor(() -> "继续阅读".equals(text(d, R.id.btn_reader)) && BookDetailTest.catalog(d).getAdapter().getItemCount() == 5);
        clickItem(BookDetailTest.catalog(d), 4);
        assertTrue(d.isFinishing());
        waitFor(() -> rows(a).get(0).getCid().equals("10201"));
    }

    @Test
    public void historyKeptLocallyForGuestPushedForUserAndOpenedFromShelf() {
        reader("103", "10302");
        // As a guest, reading 10302 of book 103 is stored locally under "read_record_list" with
        // that chapter.
        CollectBook local = CollectionsManager.getInstance().isCollected("103", "read_record_list");
        assertEquals("10302", local.getCid());
        MainActivity main = start(MainActivity.class);
        HistoryFragment history = BookDetailTest.fragment(main, HistoryFragment.class);
        waitFor(() -> history.historyAdapter.getCount() > 0);
        // Finds book 103's row in the history list by bid, since other books may also be listed.
        int row = -1;
        for (int i = 0; i < history.historyAdapter.getCount(); i++) {
            if ("103".equals(history.historyAdapter.getItem(i).getBid())) {
                row = i;
            }
        }
        clickItem((RecyclerView) history.getView().findViewById(R.id.swipe_target), row);
        Intent open = nextStarted(main);
        // Opening from the history reopens the reader at the saved chapter 10302.
        assertEquals(ReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10302", open.getStringExtra("BookCid"));

        loginDemo();
        reader("105", "10502");
        java.util.Map<String, String> map = AbsHashParams.getMap();
        map.put("requests", "");
        // Once signed in, reading 10502 must reach the server's history; this is polled because
        // the push does not finish within reader().
        waitFor(() -> {
            String cids = "";
            for (CollectBook b : BookApi.getInstance().getHistoryList(map).toBlocking().first().getData().getItems()) {
                cids += b.getCid() + " ";
            }
            return cids.contains("10502");
        });
    }

    @Test
    public void buyLockedChapterWithBalanceReloadsIt() {
        loginDemo();
        ReadActivity a = reader("101", "10104");
        // Locked chapter 10104 shows a single state-0 row holding the subscribe view with the
        // balance "100漫币 + 50赠币".
        assertEquals("10104:0", rowCids(a));
        View subscribe = itemView(pages(a), 0);
        assertTrue(texts(subscribe).containsAll(java.util.Arrays.asList("订阅本章", "余额：100漫币 + 50赠币")));
        subscribe.findViewById(R.id.btn_subscribe).performClick();
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        // After subscribing, the chapter reloads as four readable pages.
        waitFor(() -> rowCids(a).equals("10104:2 10104:2 10104:2 10104:2"));
        UserInfo u = serverUser();
        // The 30-coin chapter is paid from gift coins: 50 − 30 = 20, and the 100 vip coins are
        // untouched.
        assertEquals("100", u.getVipMoney());
        assertEquals("20", u.getGiftMoney());
    }

    @Test
    public void lockedChapterSendsGuestToLoginAndShortBalanceToTheUnpaidPayPage() {
        ReadActivity a = reader("108", "10804");
        View subscribe = itemView(pages(a), 0);
        TextView button = subscribe.findViewById(R.id.btn_subscribe);
        // A guest sees "登录后订阅" and the button leads to LoginActivity.
        assertEquals("登录后订阅", button.getText().toString());
        button.performClick();
        assertEquals(LoginActivity.class.getName(), started(a));

        login("13800000001", "123456");
        // After signing in with an account whose balance is too low, the same button changes to
        // "余额不足，去充值" and opens WebH5Activity with action "pay".
        waitFor(() -> "余额不足，去充值".equals(((TextView) itemView(pages(a), 0).findViewById(R.id.btn_subscribe)).getText().toString()));
        itemView(pages(a), 0).findViewById(R.id.btn_subscribe).performClick();
        Intent pay = nextStarted(a);
        assertEquals(WebH5Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pay", pay.getAction());
        WebH5Activity page = start(WebH5Activity.class, pay);
        assertTrue(texts(page.getWindow().getDecorView()).contains("充值"));
        android.webkit.WebView web = page.findViewById(R.id.webview);
        String payUrl = web.getUrl();
        // A tips page is pushed under the pay page in the web history; back still finishes the
        // page instead of stepping back, and the chapter stays locked at state 0.
        Shadows.shadowOf(web).pushEntryToHistory(payUrl.replace("/Pay/pay", "/Pay/tips"));
        Shadows.shadowOf(web).pushEntryToHistory(payUrl);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        settle();
        assertEquals(0, rows(a).get(0).getState());
    }

    @Test
    public void freeTicketOnAPlainBookAndVipButtonOnAMonthlyBook() {
        loginDemo();
        ReadActivity a = reader("104", "10403");
        View subscribe = itemView(pages(a), 0);
        // Book 104 has no vip button; its ticket button counts 2 tickets and using one unlocks
        // three pages without touching the vip balance.
        assertEquals(View.GONE, subscribe.findViewById(R.id.btn_vip).getVisibility());
        assertTrue(texts(subscribe).contains("使用免费阅读券（2张）"));
        subscribe.findViewById(R.id.btn_tickets).performClick();
        waitFor(() -> rowCids(a).equals("10403:2 10403:2 10403:2"));
        assertEquals("100", serverUser().getVipMoney());

        ReadActivity monthly = reader("106", "10603");
        View vip = itemView(pages(monthly), 0);
        // Book 106 hides the ticket button and shows a vip button with the book's text, which
        // starts WebH5Activity for result.
        assertEquals(View.GONE, vip.findViewById(R.id.btn_tickets).getVisibility());
        TextView btnVip = vip.findViewById(R.id.btn_vip);
        assertEquals("夏日便利店 火热连载中", btnVip.getText().toString());
        btnVip.performClick();
        settle();
        assertEquals(WebH5Activity.class.getName(),
                Shadows.shadowOf(monthly).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void endOfBookPageAndItsButtons() {
        ReadActivity a = reader("102", "10205");
        // The last chapter 10205 gives three pages plus the end page at index 3.
        assertEquals("10205:2 10205:2 10205:2 10205:9", rowCids(a));
        // the books "others also read" come from their own request
        waitFor(() -> texts(itemView(pages(a), 3)).size() > 6);
        View finish = itemView(pages(a), 3);
        List<String> shown = texts(finish);
        assertTrue(shown.toString(), shown.contains("本书已完结"));
        assertTrue(shown.toString(), shown.size() > 6);
        // On the end page, comment opens CommentActivity for book 102, shelf opens MainActivity,
        // and collect sends a guest to login.
        finish.findViewById(R.id.btn_comment).performClick();
        Intent comment = nextStarted(a);
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("102", comment.getStringExtra("BookId"));
        finish.findViewById(R.id.btn_book_shelf).performClick();
        assertEquals(MainActivity.class.getName(), started(a));
        finish.findViewById(R.id.btn_collect).performClick();
        assertEquals(LoginActivity.class.getName(), started(a));
    }

    /** A chapter the server sends without contents, as one not bought yet. */
    static Chapters noContents(String cid, String preId, String nextId) {
        Chapters c = new Chapters();
        c.setBid("101");
        c.setCid(cid);
        c.setTitle("星图碎片");
        c.setPreId(preId);
        c.setNextId(nextId);
        c.setChapterPrice(30);
        return c;
    }

    @Test
    public void chaptersWithoutContentsShowTheirSubscribeRow() {
        // Started without reader() so the loading view can be checked before the list settles.
        ReadActivity a = start(ReadActivity.class, new Intent().putExtra("BookId", "101").putExtra("BookCid", "10103"));
        waitFor(() -> rows(a) != null && !rows(a).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading_view).getVisibility());
        // Passing a content-less 10102 with false puts its single state-0 row ahead of 10103's
        // four pages.
        a.showChapterContents(noContents("10102", "10101", "10103"), false);
        waitFor(() -> rowCids(a).equals("10102:0 10103:2 10103:2 10103:2 10103:2"));

        a.showChapterContents(noContents("10104", "10103", "10105"), true);
        // After scrolling to the end, the subscribe row for 10104 counts as one page, shown as
        // "1/1".
        pages(a).scrollBy(0, 100000);
        assertTrue(texts(a.findViewById(R.id.left_bottom_view)).toString().contains("1/1"));

        // A jump replaces the whole list with 10104's subscribe row, and a buy call with 0 leaves
        // that single row.
        a.showJumpToChapterContents(noContents("10104", "10103", "10105"));
        assertEquals("10104:0", rowCids(a));
        a.showBuyChapterContents(noContents("10104", "10103", "10105"), 0);
        assertEquals("10104:0", rowCids(a));
        ReaderSubscribeView subscribe = (ReaderSubscribeView) itemView(pages(a), 0);
        // A null user with zero balance gives the guest label "登录后订阅".
        subscribe.setSubscribeView(null, 0, false);
        assertEquals("登录后订阅", ((TextView) subscribe.findViewById(R.id.btn_subscribe)).getText().toString());
    }

    @Test
    public void refreshOnTheEndOfBookReachesAPartialLastPage() {
        // Clearing the static same-book list lets the wait below see the reader fill it from its
        // own request.
        ReadActivity.setSameBookList(null);
        ReadActivity a = reader("102", "10204");
        waitFor(() -> ReadActivity.getSameBookList() != null);
        // A seventh book is added so the last page of suggestions is only partly filled.
        List<BookInfo> seven = new ArrayList<>(ReadActivity.getSameBookList());
        BookInfo last = new BookInfo();
        last.setBookTitle("第七本");
        seven.add(last);
        ReadActivity.setSameBookList(seven);
        swipe(a).setLoadingMore(true);
        // Loading more from 10204 appends 10205 and then the end page.
        waitFor(() -> rowCids(a).endsWith("10205:9"));
        View finish = itemView(pages(a), rows(a).size() - 1);
        assertTrue(texts(finish).contains(seven.get(0).getBookTitle()));
        // Each refresh click moves to the next set of suggestions; after two, with 700 ms idle
        // each, the set holding "第七本" is shown.
        for (int i = 0; i < 2; i++) {
            finish.findViewById(R.id.ivRefresh).performClick();
            idleFor(700);
        }
        assertTrue(texts(finish).toString(), texts(finish).contains("第七本"));
    }

    @Test
    public void shareCompletesOnlyForASignedInPlatform() {
        BookDetailActivity a = BookDetailTest.detail("101");
        // With this property set, the first share item reports success; clearing it in finally
        // keeps later steps and tests from seeing it.
        System.setProperty("sharesdk.user.Wechat", "wx1");
        try {
            a.findViewById(R.id.ivMore).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
            waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("sharesdk.user.Wechat");
        }
        // Without the property the same share is reported as cancelled.
        a.findViewById(R.id.ivMore).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> "分享已取消".equals(ShadowToast.getTextOfLatestToast()));
    }
}
