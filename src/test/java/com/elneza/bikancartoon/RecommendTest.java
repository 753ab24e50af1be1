/*
 * Drives the recommend and find tabs of MainActivity, and the list and H5 screens they open, under
 * Robolectric. Each test checks what every screen shows and which activity each tap starts. A test
 * usually calls tab first, reaches fragment views through RecommendFragment.newInstance or
 * FindCartoonFragment.newInstance, and reads the intent each click queued with next. The tests
 * depend on newInstance returning the fragment on screen, since they read its view. List screens
 * are started by hand from the captured intent through startList so that their delayed first load
 * runs. The H5 tests call the page's JavaScript bridge object and its WebViewClient directly. The
 * main field is set only by tab and read by the one-argument next, so tab must run first.
 */
package com.elneza.bikancartoon;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.CollectBook;
import com.elneza.bikancartoon.bean.RecommendInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.CollectionsManager;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.CategoryListActivity;
import com.elneza.bikancartoon.ui.activity.CategoryWebViewActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.RecommendMoreListActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.adapter.SearchResultAdapter;
import com.elneza.bikancartoon.ui.fragment.ChoiceFragment;
import com.elneza.bikancartoon.ui.fragment.FindCartoonFragment;
import com.elneza.bikancartoon.ui.fragment.HomePageFragment;
import com.elneza.bikancartoon.ui.fragment.RecommendFragment;
import com.elneza.bikancartoon.ui.view.RecommendView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 8-12: home page, featured list, categories, rankings and "more" lists, the H5 ranking page. */
public class RecommendTest extends AppTest {

    /**
     * Activity started by the latest tab call; it stays null until tab runs, and the one-argument
     * next reads started intents only from it.
     */
    private MainActivity main;


    /**
     * Starts a new MainActivity, clicks the bottom-bar item with the given id, then settles so the
     * selected fragment exists and can begin loading before the caller searches its views.
     */
    private MainActivity tab(int tabLayoutId) {
        main = start(MainActivity.class);
        main.findViewById(tabLayoutId).performClick();
        settle();
        return main;
    }

    /**
     * Searches only the parent's direct child fragments and returns the view of the first one of
     * class c. It throws an AssertionError named after c when none is attached, for example when
     * the featured page was never selected.
     */
    private static View view(Fragment parent, Class<? extends Fragment> c) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(c.getSimpleName());
    }

    /**
     * Looked up again on every call, so after a retry or reload the caller gets the view that is
     * on screen now.
     */
    private static View home() {
        return view(RecommendFragment.newInstance(), HomePageFragment.class);
    }

    private static View choice() {
        return view(RecommendFragment.newInstance(), ChoiceFragment.class);
    }

    /**
     * Plain cast with no null check: an id absent from root yields null, and the next call on it
     * throws NullPointerException.
     */
    private static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /**
     * Returns -1 when no adapter is set yet, so a wait for 0 rows (as in the no-network test)
     * passes only once an empty adapter is attached.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Asserts that the next intent started from main targets the expected class by full name, then
     * returns it so the caller can check its extras.
     */
    private Intent next(Class<?> expected) {
        Intent i = nextStarted(main);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Same check for intents started from a screen other than main, such as a list or H5 activity.
     */
    private static Intent next(android.app.Activity a, Class<?> expected) {
        Intent i = nextStarted(a);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The rows' book titles, the "no more" row as "-". */
    private static List<String> titles(RecyclerView rv) {
        // Works only for lists backed by SearchResultAdapter and walks getCount rows. Items of
        // type 1 become "-", so two books followed by the end row read as ["樱花落时", "夏日便利店", "-"].
        SearchResultAdapter a = (SearchResultAdapter) rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(a.getItem(i).getType() == 1 ? "-" : a.getItem(i).getBookTitle());
        }
        return out;
    }

    /** Starts a list screen as the app does; its first load is posted 100 ms later. */
    private static <A extends android.app.Activity> A startList(Class<A> c, Intent i) {
        // Idling 200 ms covers the 100 ms delay before the first load with some margin. Without
        // it, the adapter would still be empty when the caller starts checking.
        A a = start(c, i);
        idleFor(200);
        return a;
    }

    private static void pick(String title) {
        // Reads the latest popup window shown in the application and renders each row through its
        // adapter, expecting a TextView. It clicks the first row whose text equals title and
        // settles. If no row matches, it throws an AssertionError carrying the title.
        ListView popup = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < popup.getCount(); i++) {
            if (title.equals(((TextView) popup.getAdapter().getView(i, null, popup)).getText().toString())) {
                popup.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError(title);
    }

    private void switchRecommendPage(int index) {
        // Resolves the tab title from R.array.recommend_tabs by index, then clicks every touchable
        // TextView in the tab bar with that exact text. Settling lets the chosen page's fragment
        // attach.
        String title = main.getResources().getStringArray(R.array.recommend_tabs)[index];
        for (View v : main.findViewById(R.id.tabLayout).getTouchables()) {
            if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        settle();
    }

    /** Job 8: banner, sections with their rows, "more", the featured card and the category row. */
    @Test
    public void homePage() {
        tab(R.id.choice_layout);
        // A visible banner is the signal that the home data has arrived and the sections have been
        // built.
        waitFor(() -> home().findViewById(R.id.image_cycle_view).getVisibility() == View.VISIBLE);
        assertTrue(texts(home().findViewById(R.id.recommend_layout)).containsAll(
                Arrays.asList("猜你喜欢", "热门推荐", "最新上线", "人气漫画", "VIP专区", "完结精选")));
        // The first child of the banner's first child is the first banner item, which must open
        // book 101.
        ViewGroup banner = (ViewGroup) ((ViewGroup) home().findViewById(R.id.image_cycle_view)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("101", next(BookDetailActivity.class).getStringExtra("BookId"));

        List<RecommendView> sections = new ArrayList<>();
        ViewGroup layout = (ViewGroup) home().findViewById(R.id.recommend_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecommendView) {
                sections.add((RecommendView) layout.getChildAt(i));
            }
        }
        // Six sections, matching the six titles above. Later steps depend on their order: index 1
        // is the hot section and index 4 the VIP section.
        assertEquals(6, sections.size());
        // Row 1 of the first section opens book 102. That section shows no "more" button, while
        // the hot section's "more" opens the list with type hot.
        clickRow(list(sections.get(0), R.id.recycler_view), 1, 0);
        assertEquals("102", next(BookDetailActivity.class).getStringExtra("BookId"));
        assertEquals(View.GONE, sections.get(0).findViewById(R.id.btn_more).getVisibility());
        sections.get(1).findViewById(R.id.btn_more).performClick();
        Intent more = next(RecommendMoreListActivity.class);
        assertEquals("热门推荐", more.getStringExtra("category"));
        assertEquals("hot", more.getStringExtra("category_type"));
        // VIP section: its first book in the featured card, the other three in the grid
        assertEquals(3, count(list(sections.get(4), R.id.recycler_view)));
        sections.get(4).findViewById(R.id.recommend_type_layout).performClick();
        assertEquals("101", next(BookDetailActivity.class).getStringExtra("BookId"));

        // Each of the three shortcut buttons opens its own screen: the popularity ranking H5 page
        // at the hots URL, and the monthly and newOnline lists.
        home().findViewById(R.id.btn_people).performClick();
        assertEquals("http://client.api.example/api/h5/hots", next(CategoryWebViewActivity.class).getStringExtra("category_url"));
        home().findViewById(R.id.btn_vip).performClick();
        assertEquals("monthly", next(RecommendMoreListActivity.class).getStringExtra("category_type"));
        home().findViewById(R.id.btn_new).performClick();
        assertEquals("newOnline", next(RecommendMoreListActivity.class).getStringExtra("category_type"));
        // the white tab titles stay readable on the tab bar's background
        int bar = ((android.graphics.drawable.GradientDrawable) RecommendFragment.newInstance().getView().findViewById(R.id.tabLayout).getBackground()).getColor().getDefaultColor();
        assertTrue(android.support.v4.graphics.ColorUtils.calculateContrast(android.graphics.Color.WHITE, bar) >= 3);

        // a section without a type, and a type "4" section without items, still show
        RecommendInfo untyped = new RecommendInfo();
        untyped.setTitle("专题");
        // One BookInfo with no fields set, so the section must render an item that has no data.
        untyped.setItems(new ArrayList<>(Arrays.asList(new com.elneza.bikancartoon.bean.BookInfo())));
        RecommendInfo empty = new RecommendInfo();
        empty.setType("4");
        empty.setTitle("空专区");
        for (RecommendInfo info : Arrays.asList(untyped, empty)) {
            // These sections are added to the layout directly, bypassing the network, so only
            // RecommendView's handling of the untyped and the empty case is checked.
            RecommendView section = new RecommendView(main);
            section.setRecommendInfo(info);
            layout.addView(section);
        }
        settle();
        assertTrue(texts(layout).containsAll(Arrays.asList("专题", "空专区")));
    }

    /** Job 9: the featured list loads 20, then its last page with the end row; an item opens the reader. */
    @Test
    public void featuredListPaging() {
        tab(R.id.choice_layout);
        // Index 1 of recommend_tabs is the featured page; ChoiceFragment is looked up only after
        // it has been selected.
        switchRecommendPage(1);
        RecyclerView rv = list(choice(), R.id.swipe_target);
        com.aspsine.swipetoloadlayout.SwipeToLoadLayout swipe =
                (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) choice().findViewById(R.id.swipeToLoadLayout);
        // A full first page holds 20 items, and load-more stays enabled because the page was full.
        waitFor(() -> count(rv) == 20);
        assertTrue(swipe.isLoadMoreEnabled());
        // Setting loading-more by hand fires the same listener as a user swipe.
        swipe.setLoadingMore(true);
        // 22 = 20 + one more book + the end row. Load-more is turned off after that short page,
        // position 21 has view type 1 (the end row), and position 20 is the extra book.
        waitFor(() -> count(rv) == 22);
        assertFalse(swipe.isLoadMoreEnabled());
        assertEquals(1, rv.getAdapter().getItemViewType(21));
        assertEquals("午夜列车第三弹：折返", ((com.elneza.bikancartoon.ui.adapter.ChoiceAdapter) rv.getAdapter()).getItem(20).getTitle());

        // Featured rows open the reader directly with a chapter id, here book 101 at chapter
        // 10101.
        clickRow(rv, 0, 0);
        Intent read = next(ReadActivity.class);
        assertEquals("101", read.getStringExtra("BookId"));
        assertEquals("10101", read.getStringExtra("BookCid"));
    }

    /** Featured rules: a refresh starts again at page 1; a guest resumes from the local record, a user gets no chapter. */
    @Test
    public void featuredRefreshAndResume() {
        // Seeds a local read record of book 104 at chapter 10403 under "read_record_list" before
        // the app starts, so the guest path has a record to resume from.
        CollectBook read = new CollectBook();
        read.setBid("104");
        read.setCid("10403");
        read.setReadTime("1700000000");
        CollectionsManager.getInstance().add(read, "read_record_list");
        tab(R.id.choice_layout);
        switchRecommendPage(1);
        RecyclerView rv = list(choice(), R.id.swipe_target);
        com.aspsine.swipetoloadlayout.SwipeToLoadLayout swipe =
                (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) choice().findViewById(R.id.swipeToLoadLayout);
        waitFor(() -> count(rv) == 20);
        swipe.setLoadingMore(true);
        waitFor(() -> count(rv) == 22);
        // The refresh drops back to 20 rows and re-enables load-more, which shows that paging
        // restarted at page 1 rather than appending page 3.
        swipe.setRefreshing(true);
        waitFor(() -> count(rv) == 20);
        assertTrue(swipe.isLoadMoreEnabled());

        // Row 1 is book 104. As a guest it opens at the locally recorded chapter 10403; after
        // loginDemo the same row opens with no BookCid at all.
        clickRow(rv, 1, 0);
        assertEquals("10403", next(ReadActivity.class).getStringExtra("BookCid"));
        loginDemo();
        clickRow(rv, 1, 0);
        Intent user = next(ReadActivity.class);
        assertEquals("104", user.getStringExtra("BookId"));
        assertFalse(user.hasExtra("BookCid"));
    }

    /** Job 10: the category grid opens a category's list; its sort popup switches hot and latest. */
    @Test
    public void categoriesAndSort() {
        tab(R.id.rank_list_layout);
        // The find tab's category grid has four categories. Row 1 is "恋爱", sent with category_id
        // 2.
        RecyclerView grid = list(FindCartoonFragment.newInstance().getView(), R.id.recycler_view);
        waitFor(() -> count(grid) == 4);
        assertTrue(texts(grid).containsAll(Arrays.asList("热血", "恋爱", "搞笑", "悬疑")));
        clickRow(grid, 1, 0);
        Intent open = next(CategoryListActivity.class);
        assertEquals("恋爱", open.getStringExtra("category"));
        assertEquals(2, open.getIntExtra("category_id", 0));

        // Starts the list from the intent the grid queued, so it receives exactly the extras the
        // app sent.
        CategoryListActivity cat = startList(CategoryListActivity.class, open);
        RecyclerView rv = list(cat.getWindow().getDecorView(), R.id.swipe_target);
        assertEquals("恋爱", ((TextView) cat.findViewById(R.id.tv_title)).getText().toString());
        // The default sort puts 樱花落时 first. Picking "最近更新" reloads in the reverse order, and the
        // sort button's label changes to the picked entry.
        waitFor(() -> titles(rv).equals(Arrays.asList("樱花落时", "夏日便利店", "-")));
        cat.findViewById(R.id.btn_category).performClick();
        pick("最近更新");
        waitFor(() -> titles(rv).equals(Arrays.asList("夏日便利店", "樱花落时", "-")));
        assertEquals("最近更新", ((TextView) cat.findViewById(R.id.btn_category)).getText().toString());
        // After the sort, row 0 opens book 106.
        clickRow(rv, 0, 0);
        assertEquals("106", next(cat, BookDetailActivity.class).getStringExtra("BookId"));
    }

    /** Job 11: a ranking list from the find tab; its row collect button sends a guest to login, after login the
     *  list shows the user's collected books and the button collects. */
    @Test
    public void rankingAndRowCollect() {
        // Collects book 104 for the demo user directly on the server, then clears the local user
        // info. The list therefore opens as a guest while the server still holds that collection.
        loginDemo();
        assertTrue(BookApi.getInstance().collection(params("bid", "104")).toBlocking().first().isSuccess());
        com.elneza.bikancartoon.manager.UserInfoManager.getInstance().clearUserInfo();
        tab(R.id.rank_list_layout);
        FindCartoonFragment.newInstance().getView().findViewById(R.id.btn_ranking_hot).performClick();
        Intent open = next(RecommendMoreListActivity.class);
        assertEquals("热门榜", open.getStringExtra("category"));
        assertEquals("hot", open.getStringExtra("category_type"));

        RecommendMoreListActivity more = startList(RecommendMoreListActivity.class, open);
        RecyclerView rv = list(more.getWindow().getDecorView(), R.id.swipe_target);
        // 9 rows = 8 books plus the end row at index 8.
        waitFor(() -> titles(rv).size() == 9);
        assertEquals("星河旅人", titles(rv).get(0));
        assertEquals("-", titles(rv).get(8));
        // For a guest, row 1 shows as not collected. After login the same row becomes 1, which
        // proves the list reloads with the user's collections.
        assertEquals(0, ((SearchResultAdapter) rv.getAdapter()).getItem(1).getColloctioned());
        // Tapping a row's collect button as a guest opens LoginActivity instead of collecting.
        clickRow(rv, 0, R.id.btn_collect);
        next(more, LoginActivity.class);

        loginDemo();
        // Gives the login change time to reach the list before waiting for the reload.
        idleFor(100);
        waitFor(() -> ((SearchResultAdapter) rv.getAdapter()).getItem(1).getColloctioned() == 1);
        // The reload replaces the rows instead of appending, so the count stays at 9.
        assertEquals(9, titles(rv).size());
        // Collecting row 0 shows the success toast, marks the row collected, and puts book 101
        // first on the server's shelf. Once settled, the row's collect button is no longer
        // clickable.
        clickRow(rv, 0, R.id.btn_collect);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((SearchResultAdapter) rv.getAdapter()).getItem(0).getColloctioned());
        List<CollectBook> shelf = BookApi.getInstance().getCollectList(AbsHashParams.getMap()).toBlocking().first().getData().getItems();
        assertEquals("101", shelf.get(0).getBid());
        settle();
        assertFalse(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_collect).isClickable());
    }

    /** Job 11: a load-more page that failed is asked for again by the next load-more. */
    @Test
    public void rankingLoadMoreAfterAFailedPage() throws Exception {
        // Only category_type is passed. The private pageSize is set to 4 through reflection right
        // after start, before the load that is posted 100 ms later reads it.
        RecommendMoreListActivity more = start(RecommendMoreListActivity.class, new Intent().putExtra("category_type", "hot"));
        java.lang.reflect.Field pageSize = RecommendMoreListActivity.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(more, 4);
        idleFor(200);
        RecyclerView rv = list(more.getWindow().getDecorView(), R.id.swipe_target);
        waitFor(() -> titles(rv).size() == 4);
        com.aspsine.swipetoloadlayout.SwipeToLoadLayout swipe = more.findViewById(R.id.swipeToLoadLayout);
        // As the test's description says, one load-more fails here; the next load-more must ask
        // for that same page again.
        failOneLoadMore(swipe);
        swipe.setLoadingMore(true);
        settle();
        waitFor(() -> !swipe.isLoadingMore() && titles(rv).size() > 4);
        // 8 distinct titles means the first 4 plus the re-requested second page of 4, with no
        // duplicates and no skipped page. No end row appears because the page was full.
        assertEquals(8, new java.util.HashSet<>(titles(rv)).size());
        assertFalse(titles(rv).contains("-"));
    }

    private static java.util.Map<String, String> params(String k, String v) {
        // Starts from AbsHashParams' base map and adds one key, the same way the app builds
        // request parameters.
        java.util.Map<String, String> m = AbsHashParams.getMap();
        m.put(k, v);
        return m;
    }

    /** Job 12: the H5 ranking page loads its URL; the JS bridge opens a book, a web page, signs and goes back. */
    @Test
    public void h5RankingPageBridge() throws Exception {
        tab(R.id.rank_list_layout);
        FindCartoonFragment.newInstance().getView().findViewById(R.id.btn_ranking_people).performClick();
        // Starts the H5 screen from the intent the popularity ranking button queued, so it gets
        // that button's URL and title.
        CategoryWebViewActivity h5 = start(CategoryWebViewActivity.class, next(CategoryWebViewActivity.class));
        ShadowWebView web = Shadows.shadowOf((WebView) h5.findViewById(R.id.swipe_target));
        assertEquals("http://client.api.example/api/h5/hots", web.getLastLoadedUrl());
        assertEquals("人气榜", ((TextView) h5.findViewById(R.id.tv_title)).getText().toString());
        // The bridge object is registered in the WebView under the name "android".
        CategoryWebViewActivity.JavaScriptInterface js = (CategoryWebViewActivity.JavaScriptInterface) web.getJavascriptInterface("android");

        // bid arrives as a JSON number (104) and is passed on as the string extra "104".
        js.open("{\"path\":\"/book/cartoon-info\",\"bid\":104}");
        assertEquals("104", next(h5, BookDetailActivity.class).getStringExtra("BookId"));
        js.open("{\"path\":\"/webview\",\"URLString\":\"http://h5.example/event\",\"navTitle\":\"活动\",\"showNavigationBar\":true}");
        Intent page = next(h5, WebH5Activity.class);
        assertEquals("http://h5.example/event", page.getStringExtra("url"));
        assertEquals("活动", page.getStringExtra("navTitle"));
        assertTrue(page.getBooleanExtra("showNavigationBar", false));

        // the page signs its own request through the bridge; the server accepts it
        String form = "pagesize=10&platform=Android";
        // Posts the form to the test server's category endpoint. The sign comes from the bridge
        // and covers exactly this form string, and a body beginning {"success":true shows the
        // server accepted it.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/book/category").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write((form + "&sign=" + js.signParam(form)).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the Scanner return the whole response as one token.
            assertTrue(s.useDelimiter("\\A").next().startsWith("{\"success\":true"));
        }
        js.back();
        assertTrue(h5.isFinishing());
    }

    /** H5 page rules: a sort reloads with its type; back goes back inside the page and leaves from the shown ranking. */
    @Test
    public void h5SortAndBack() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CategoryWebViewActivity.class)
                .putExtra("category", "人气榜").putExtra("category_url", "http://client.api.example/api/h5/hots");
        CategoryWebViewActivity h5 = start(CategoryWebViewActivity.class, open);
        WebView webView = (WebView) h5.findViewById(R.id.swipe_target);
        ShadowWebView web = Shadows.shadowOf(webView);
        // The test pushes each loaded URL onto the history by hand, so onBackPressed has earlier
        // entries to go back to.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        h5.findViewById(R.id.btn_category).performClick();
        // Picking the weekly sort reloads the same ranking URL with type=whits added as a query.
        pick("周榜");
        assertEquals("http://client.api.example/api/h5/hots?type=whits", web.getLastLoadedUrl());
        web.pushEntryToHistory(web.getLastLoadedUrl());
        // a link inside the page
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://client.api.example/api/h5/book?bid=101");
        web.pushEntryToHistory(web.getLastLoadedUrl());
        // a link to another site opens in the browser, not in the page with the bridge
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://shop.example/sale");
        // The last loaded URL is still the in-page link, so the other site's URL never loaded in
        // the WebView.
        assertEquals("http://client.api.example/api/h5/book?bid=101", web.getLastLoadedUrl());
        Intent browser = Shadows.shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://shop.example/sale", browser.getDataString());

        // The first back moves within the page to the weekly ranking. The second back, taken from
        // that ranking URL, finishes the activity even though the unsorted entry is still in
        // history.
        h5.onBackPressed();
        assertFalse(h5.isFinishing());
        assertEquals("http://client.api.example/api/h5/hots?type=whits", webView.getUrl());
        h5.onBackPressed();
        assertTrue(h5.isFinishing());
    }

    /** No network: home, featured and find show their error views without loading; retry loads once back online. */
    @Test
    public void noNetworkThenRetry() {
        // Keeps the current NetworkInfo so it can be restored; a null active network makes the app
        // see no connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        tab(R.id.choice_layout);
        // Opens the find tab on the same MainActivity, so all three fragments are created while
        // offline.
        main.findViewById(R.id.rank_list_layout).performClick();
        settle();
        View find = FindCartoonFragment.newInstance().getView();
        assertEquals(View.VISIBLE, home().findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, choice().findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, find.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, home().findViewById(R.id.image_cycle_view).getVisibility());
        // 0 rather than -1: the adapters are attached but empty, so nothing loaded.
        assertEquals(0, count(list(choice(), R.id.swipe_target)));
        assertEquals(0, count(list(find, R.id.recycler_view)));

        // Restores the network, then taps each error view's text to retry. The wait below needs
        // all three screens to finish loading.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        find.findViewById(R.id.errorView_tv).performClick();
        choice().findViewById(R.id.errorView_tv).performClick();
        home().findViewById(R.id.errorView_tv).performClick();
        waitFor(() -> count(list(find, R.id.recycler_view)) == 4 && count(list(choice(), R.id.swipe_target)) == 20
                && home().findViewById(R.id.image_cycle_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, choice().findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, home().findViewById(R.id.error_view).getVisibility());
    }
}
