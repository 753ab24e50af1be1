/*
 * Drives the book detail screen against the server's seeded books. It covers the page's info,
 * tags, grid of books, hot comments and catalog, and collecting and uncollecting while a running
 * main screen's shelf follows along. It also covers sorting the catalog and opening a chapter, the
 * guest path to login, and the retry and unknown-book cases. The static helpers open the page by
 * book id and find its catalog list and any fragment nested in an activity.
 */
package com.elneza.bikancartoon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.adapter.BookCatalogAdapter;
import com.elneza.bikancartoon.ui.fragment.CollectFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 13-15: book detail, collect / uncollect, catalog. */
public class BookDetailTest extends AppTest {

    /** Opens the detail page as the app does and waits for its info, hot comments and catalog. */
    static BookDetailActivity detail(String bid) {
        final BookDetailActivity a = start(BookDetailActivity.class, new Intent().putExtra("BookId", bid));
        // The page counts as ready once the title area shows exactly one text and the catalog
        // holds a row; the grid and hot comments are waited for only by the test that checks them.
        waitFor(() -> texts(a.findViewById(R.id.tv_title2)).size() == 1 && catalog(a).getAdapter().getItemCount() > 0);
        return a;
    }

    static RecyclerView catalog(BookDetailActivity a) {
        // The list is looked up afresh on each call inside the pager's second child view, so that
        // child must already exist.
        return (RecyclerView) ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.recycler_view);
    }

    static <F extends Fragment> F fragment(List<Fragment> in, Class<F> cls) {
        for (Fragment f : in) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // Depth-first: each fragment is tested before its children, children are searched only
            // for fragments that are added, the first match wins, and null means no match at any
            // depth.
            F child = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        return fragment(a.getSupportFragmentManager().getFragments(), cls);
    }

    @Test
    public void detailShowsInfoTagsSameBooksHotCommentsAndCatalog() {
        BookDetailActivity a = detail("101");
        // The grid and the comment block fill in after the page already counts as ready, so they
        // need their own wait.
        waitFor(() -> ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount() == 3
                && ((ViewGroup) a.findViewById(R.id.commentLayout)).getChildCount() > 0);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.containsAll(java.util.Arrays.asList("星河旅人", "热血", "冒险", "科幻", "作者：北辰", "评论：7",
                "少年驾着旧飞船穿越星河，寻找失落的故乡。", "开始阅读")));
        assertEquals(5, ((ViewGroup) a.findViewById(R.id.commentLayout)).getChildCount());
        assertTrue(shown.contains("这部是我今年看过最好的科幻漫画。"));
        assertEquals(6, catalog(a).getAdapter().getItemCount());
    }

    @Test
    public void collectAndUncollectRefreshTheShelf() {
        // The user logs in before the main screen starts, so its shelf loads the demo user's empty
        // collection; that shelf stays alive under the detail page and must update without being
        // reopened.
        loginDemo();
        MainActivity main = start(MainActivity.class);
        CollectFragment shelf = fragment(main, CollectFragment.class);
        waitFor(() -> shelf.collectAdapter.getCount() == 0 && shelf.getView().findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE);
        BookDetailActivity a = detail("104");
        a.findViewById(R.id.btn_collect).performClick();
        // Each click on the collect button toggles; the toast confirms the server's answer, and
        // the shelf count follows it to 1 and then back to 0.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shelf.collectAdapter.getCount() == 1);
        a.findViewById(R.id.btn_collect).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shelf.collectAdapter.getCount() == 0);
    }

    @Test
    public void catalogSortsAndPicksAChapter() {
        BookDetailActivity a = detail("101");
        RecyclerView list = catalog(a);
        BookCatalogAdapter adapter = (BookCatalogAdapter) list.getAdapter();
        // The catalog starts newest first, with chapter 6 on top; one click on the sort button
        // flips it to ascending and relabels the button.
        assertEquals("第6话 远方的灯塔", adapter.getItem(0).getTitle());
        TextView sort = ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.btn_sort);
        sort.performClick();
        assertEquals("正序", sort.getText().toString());
        assertEquals("第1话 启程", adapter.getItem(0).getTitle());
        // After the ascending sort, position 2 is the third chapter, so the reader is started with
        // book id 101 and chapter id 10103.
        clickItem(list, 2);
        Intent read = nextStarted(a);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("101", read.getStringExtra("BookId"));
        assertEquals("10103", read.getStringExtra("BookCid"));
    }

    @Test
    public void guestCollectGoesToLoginAndSendsNothing() {
        BookDetailActivity a = detail("104");
        a.findViewById(R.id.btn_collect).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryReloadsTheCatalogOnceAndUnknownBookToastsTheServer() {
        BookDetailActivity a = detail("101");
        // Row 0 is kept by identity: a reload brings new objects even for the same chapters.
        Object first = ((BookCatalogAdapter) catalog(a).getAdapter()).getItem(0);
        a.findViewById(R.id.error_view).findViewById(R.id.errorView_tv).performClick();
        settle();
        waitFor(() -> ((BookCatalogAdapter) catalog(a).getAdapter()).getItem(0) != first);
        settle();
        // The count is still 6 after settling, so the retry replaced the list rather than adding
        // to it.
        assertEquals(6, catalog(a).getAdapter().getItemCount());

        // Book id 999 is not seeded, and the toast shown is the server's message.
        start(BookDetailActivity.class, new Intent().putExtra("BookId", "999"));
        waitFor(() -> "作品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
