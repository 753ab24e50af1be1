/*
 * Robolectric tests cover the search page and its results. On the search page they check the hot
 * keyword tags, typed searches, blank input, and a history of past searches that can be cleared
 * through a confirm dialog. On the results page they check the list with collect, the empty state
 * with recommended books, and load-more paging, including a page that fails and is asked for
 * again. Helpers read tag texts from a TagListView and open the search page once six hot tags
 * show. A results page is opened once it has rows or shows its none layout, and its titled books
 * are listed for comparison.
 */
package com.elneza.bikancartoon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.SearchActivity;
import com.elneza.bikancartoon.ui.activity.SearchResultActivity;
import com.elneza.bikancartoon.ui.adapter.SearchResultAdapter;
import com.elneza.bikancartoon.view.tagview.TagListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 27-28: search page (hot keywords, history, empty input) and results (paging, collect, none). */
public class SearchTest extends AppTest {

    /**
     * Flattens the texts of every tag view in order, so a tag holding several text views adds
     * several entries.
     */
    static List<String> tags(SearchActivity a, int id) {
        List<String> out = new ArrayList<>();
        for (View t : ((TagListView) a.findViewById(id)).getTagViews()) {
            out.addAll(texts(t));
        }
        return out;
    }

    static SearchActivity searchPage() {
        SearchActivity a = start(SearchActivity.class);
        // The search page counts as ready only once exactly six hot keyword tags are shown.
        waitFor(() -> tags(a, R.id.hot_list_view).size() == 6);
        return a;
    }

    static SearchResultAdapter results(SearchResultActivity a) {
        return (SearchResultAdapter) ((RecyclerView) a.findViewById(R.id.swipe_target)).getAdapter();
    }

    /**
     * Rows with a null title are skipped, so comparisons only see titled books.
     */
    static List<String> titles(SearchResultActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < results(a).getCount(); i++) {
            BookInfo b = results(a).getItem(i);
            if (b.getBookTitle() != null) {
                out.add(b.getBookTitle());
            }
        }
        return out;
    }

    static SearchResultActivity resultPage(String keywords) {
        SearchResultActivity a = start(SearchResultActivity.class, new Intent().putExtra("keywords", keywords));
        // Ends on either outcome, rows or the none layout, so callers check which one they got.
        waitFor(() -> results(a).getCount() > 0 || a.findViewById(R.id.none_layout).getVisibility() == View.VISIBLE);
        settle();
        return a;
    }

    @Test
    public void searchFromHotKeywordsAndTypedTextKeepsHistory() {
        SearchActivity a = searchPage();
        assertTrue(tags(a, R.id.hot_list_view).contains("星河旅人"));
        assertEquals(View.GONE, a.findViewById(R.id.last_layout).getVisibility());
        // Gives the search field focus, as a user's tap would, before typing into it.
        org.robolectric.Shadows.shadowOf(a).setCurrentFocus(a.findViewById(R.id.edit_search));
        type(a, R.id.edit_search, "悬疑");
        click(a, R.id.btn_search);
        Intent result = nextStarted(a);
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("悬疑", result.getStringExtra("keywords"));
        idleFor(150);
        // Starting the results page also finishes the search page.
        assertTrue(a.isFinishing());

        SearchActivity again = searchPage();
        // A newly opened search page shows the earlier keyword in its history, so the history
        // outlives the page.
        assertEquals(java.util.Arrays.asList("悬疑"), tags(again, R.id.last_list_view));
        ((TagListView) again.findViewById(R.id.hot_list_view)).getTagViews().get(0).performClick();
        assertEquals("星河旅人", nextStarted(again).getStringExtra("keywords"));
        idleFor(150);
        // Searching by the first hot tag adds its keyword to the history ahead of the older one,
        // so the newest entry comes first.
        assertEquals(java.util.Arrays.asList("星河旅人", "悬疑"), tags(again, R.id.last_list_view));
    }

    @Test
    public void emptyInputToastsAndHistoryCanBeCleared() {
        SearchActivity a = searchPage();
        type(a, R.id.edit_search, "   ");
        click(a, R.id.btn_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Blank input only toasts and starts no results page.
        assertEquals(null, nextStarted(a));

        ((TagListView) a.findViewById(R.id.hot_list_view)).getTagViews().get(1).performClick();
        idleFor(150);
        SearchActivity b = searchPage();
        assertEquals(View.VISIBLE, b.findViewById(R.id.last_layout).getVisibility());
        click(b, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Confirming the dialog hides the history section at once, and the fresh page below shows
        // the clearing was saved.
        assertEquals(View.GONE, b.findViewById(R.id.last_layout).getVisibility());
        SearchActivity c = searchPage();
        assertTrue(tags(c, R.id.last_list_view).isEmpty());
    }

    @Test
    public void resultsListTheMatchesAndCollectOne() {
        SearchResultActivity a = resultPage("悬疑");
        assertEquals(java.util.Arrays.asList("雾城疑案", "午夜列车"), titles(a));
        SwipeToLoadLayout swipe = a.findViewById(R.id.swipeToLoadLayout);
        // This two-book result has load more switched off.
        assertTrue(!swipe.isLoadMoreEnabled());
        RecyclerView list = a.findViewById(R.id.swipe_target);
        clickRow(list, 1, R.id.btn_collect);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // Keeps the guest's row object; the results reload after login, and the identity check
        // below waits for that before collecting.
        BookInfo before = results(a).getItem(1);
        loginDemo();
        // the results reload for the user first
        waitFor(() -> results(a).getItem(1) != before);
        clickRow(list, 1, R.id.btn_collect);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the collect toast, the second book's collected flag becomes 1 in the adapter.
        waitFor(() -> results(a).getItem(1).getColloctioned() == 1);
    }

    @Test
    public void noResultsShowRecommendationsAndAnEmptyNextPageKeepsResults() {
        SearchResultActivity none = resultPage("没有这本书");
        assertEquals(View.VISIBLE, none.findViewById(R.id.none_layout).getVisibility());
        // With no match, the none layout shows a recommendation list that includes a known book.
        waitFor(() -> texts(none.findViewById(R.id.sameBookView)).contains("猫咪侦探社"));

        SearchResultActivity a = resultPage("北辰");
        assertEquals(java.util.Arrays.asList("星河旅人", "龙骨少年"), titles(a));
        SwipeToLoadLayout swipe = a.findViewById(R.id.swipeToLoadLayout);
        // Forces a load-more on a two-book result whose next page comes back empty. The two titles
        // must stay and the none layout must stay hidden, so an empty extra page neither clears
        // the list nor counts as no results.
        swipe.setLoadMoreEnabled(true);
        swipe.setLoadingMore(true);
        settle();
        waitFor(() -> !swipe.isLoadingMore());
        assertEquals(java.util.Arrays.asList("星河旅人", "龙骨少年"), titles(a));
        assertEquals(View.GONE, a.findViewById(R.id.none_layout).getVisibility());
    }

    /** Job 28: a load-more page that failed is asked for again by the next load-more. */
    @Test
    public void aFailedLoadMorePageIsAskedForAgain() throws Exception {
        SearchResultActivity a = resultPage("北辰");
        // Sets the private page size to 1 by reflection and searches again, so page 1 holds only
        // the first book and the second can only arrive through load more.
        java.lang.reflect.Field pageSize = SearchResultActivity.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(a, 1);
        a.searchKeywords("北辰");
        waitFor(() -> titles(a).equals(java.util.Arrays.asList("星河旅人")));
        SwipeToLoadLayout swipe = a.findViewById(R.id.swipeToLoadLayout);
        failOneLoadMore(swipe);
        swipe.setLoadingMore(true);
        settle();
        // After the failed load-more, the list still ends as the first book then the second. The
        // failed page 2 was fetched again rather than skipped, which would have left a gap.
        waitFor(() -> titles(a).size() > 1);
        assertEquals(java.util.Arrays.asList("星河旅人", "龙骨少年"), titles(a));
    }
}
