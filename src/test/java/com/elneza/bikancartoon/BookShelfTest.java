/*
 * Drives the bookshelf tab of the main screen, with its collected-books and history pages, as a
 * guest and as the demo user. Server state is set up or read back through the app's own API
 * client, and local reading records through CollectionsManager under the key that ReadActivity's
 * records use. The pages are found among the child fragments of BookCaseFragment.newInstance(),
 * and each test sets the main field before any helper reads the shelf's views through it. Many
 * steps wait on the server's answers because those answers also end manage mode and toggle views.
 */
package com.elneza.bikancartoon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.CollectBook;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.CollectionsManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.LoginActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.SignActivity;
import com.elneza.bikancartoon.ui.fragment.BookCaseFragment;
import com.elneza.bikancartoon.ui.fragment.CollectFragment;
import com.elneza.bikancartoon.ui.fragment.HistoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 3-7: the bookshelf tab (collected books, manage mode, reading history, sign-in icon, task hint). */
public class BookShelfTest extends AppTest {

    /**
     * Set by each test before in(), shelfView() or historyTab() is used; those helpers read
     * through it.
     */
    private MainActivity main;


    /**
     * Takes keys and values in alternating order, so an odd count throws when the last key has no
     * value; it starts from AbsHashParams.getMap() and adds to whatever that map already holds.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> m = AbsHashParams.getMap();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The demo user collected these books elsewhere (a login of its own, not stored in the app). */
    private static void collectedElsewhere(String... bids) {
        // This login is never saved to UserInfoManager, so the app itself still sees a guest; the
        // uid and token are passed explicitly on each collect.
        UserInfoEntity e = BookApi.getInstance().login(params("account", "13800000000", "pwd", "123456")).toBlocking().first();
        for (String bid : bids) {
            Map<String, String> m = params("bid", bid, "uid", e.getData().getUid(), "token", e.getToken());
            assertTrue(BookApi.getInstance().collection(m).toBlocking().first().isSuccess());
        }
    }

    private static List<String> bids(List<CollectBook> books) {
        List<String> out = new ArrayList<>();
        // A null list counts as empty, so an answer without items yields an empty id list and not
        // an exception.
        for (CollectBook b : books == null ? new ArrayList<CollectBook>() : books) {
            out.add(b.getBid());
        }
        return out;
    }

    /** What the server holds for the logged-in user. */
    private static List<String> serverCollects() {
        // No extra parameters are added, so these two readers are only meaningful after loginDemo
        // has stored a user.
        return bids(BookApi.getInstance().getCollectList(params()).toBlocking().first().getData().getItems());
    }

    private static List<String> serverHistory() {
        return bids(BookApi.getInstance().getHistoryList(params("requests", "")).toBlocking().first().getData().getItems());
    }

    /** A book read on this device (ReadActivity's local record). */
    private static void readHere(String bid, String cid) {
        CollectBook b = new CollectBook();
        b.setBid(bid);
        b.setCid(cid);
        // The read time is in whole seconds, for example 1700000000123 ms becomes "1700000000".
        b.setReadTime(String.valueOf(System.currentTimeMillis() / 1000));
        CollectionsManager.getInstance().add(b, "read_record_list");
    }

    private static List<String> localRecords() {
        return bids(CollectionsManager.getInstance().getCollectionList("read_record_list"));
    }

    private static <F extends Fragment> F page(Class<F> c) {
        // Only the direct children of the shelf fragment are searched, and an AssertionError
        // naming the class is thrown when none matches, so a missing page fails loudly instead of
        // returning null.
        for (Fragment f : BookCaseFragment.newInstance().getChildFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError(c.getSimpleName());
    }

    private View in(Class<? extends Fragment> c, int id) {
        return page(c).getView().findViewById(id);
    }

    private View shelfView(int id) {
        return main.findViewById(id);
    }

    private void historyTab() {
        // Every touchable TextView whose text equals the history label is clicked; contentEquals
        // compares the characters even when the text is styled.
        for (View v : main.findViewById(R.id.tabLayout).getTouchables()) {
            if (v instanceof TextView && "历史".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        settle();
    }

    private void row(Class<? extends Fragment> c, int position) {
        // Child id 0 makes clickRow click the row itself, not a view inside it.
        clickRow((RecyclerView) in(c, R.id.swipe_target), position, 0);
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
    }

    private static int collectCount() {
        return page(CollectFragment.class).collectAdapter.getCount();
    }

    private static int historyCount() {
        return page(HistoryFragment.class).historyAdapter.getCount();
    }

    /** Job 3: a guest sees the login prompt; after login the collected books show and open their detail. */
    @Test
    public void collectedBooks() {
        // Books are collected on the server before the app starts, so the shelf only shows them
        // once the user logs in.
        collectedElsewhere("101", "104");
        main = start(MainActivity.class);
        assertEquals(View.VISIBLE, in(CollectFragment.class, R.id.unlogin_rl).getVisibility());
        in(CollectFragment.class, R.id.login_tv).performClick();
        // Clicking the prompt only starts the login screen; the test logs in directly instead of
        // driving that screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        loginDemo();
        // The shelf reloads by itself after login, with no restart of the main screen.
        waitFor(() -> collectCount() == 2);
        assertEquals(View.GONE, in(CollectFragment.class, R.id.unlogin_rl).getVisibility());
        assertTrue(texts(in(CollectFragment.class, R.id.swipe_target)).containsAll(java.util.Arrays.asList("雾城疑案", "星河旅人")));
        assertEquals(View.VISIBLE, shelfView(R.id.manage_book_iv).getVisibility());
        // Row 0 is expected to be 104, the later of the two books collected.
        row(CollectFragment.class, 0);
        android.content.Intent detail = nextStarted(main);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("BookId"));
    }

    /** Job 4: manage mode, select, select all, delete of the chosen books on the server. */
    @Test
    public void removeFromShelf() {
        collectedElsewhere("101", "102", "103");
        loginDemo();
        main = start(MainActivity.class);
        // the history page's answer ends manage mode (switchPage): wait for it too
        waitFor(() -> collectCount() == 3 && in(HistoryFragment.class, R.id.empty_view).getVisibility() == View.VISIBLE);
        View delete = in(CollectFragment.class, R.id.delete_ll);
        TextView selectAll = (TextView) in(CollectFragment.class, R.id.select_tv);

        // Manage mode opens the bottom bar with delete disabled until some row is picked.
        shelfView(R.id.manage_book_iv).performClick();
        assertEquals(View.VISIBLE, in(CollectFragment.class, R.id.bottom_layout).getVisibility());
        assertFalse(delete.isEnabled());
        row(CollectFragment.class, 0);
        assertTrue(delete.isEnabled());
        assertEquals("全选", selectAll.getText().toString());
        in(CollectFragment.class, R.id.select_ll).performClick();
        assertEquals("取消全选", selectAll.getText().toString());
        // A second select-all click clears every pick, including the row chosen by hand, so delete
        // is disabled again.
        in(CollectFragment.class, R.id.select_ll).performClick();
        assertEquals("全选", selectAll.getText().toString());
        assertFalse(delete.isEnabled());

        row(CollectFragment.class, 0);
        // Three rows with 0 and 2 picked leave only the middle one, which the server must then
        // report as 102.
        row(CollectFragment.class, 2);
        delete.performClick();
        confirmDialog();
        waitFor(() -> collectCount() == 1);
        assertEquals(java.util.Collections.singletonList("102"), serverCollects());
        assertEquals(View.GONE, in(CollectFragment.class, R.id.bottom_layout).getVisibility());
    }

    /** Job 5: a guest's history comes from local records; at login they go to the server, which then holds them. */
    @Test
    public void readingHistory() {
        // The record is written before the main screen starts, so the guest's history page loads
        // it from local storage.
        readHere("102", "10202");
        main = start(MainActivity.class);
        historyTab();
        waitFor(() -> historyCount() == 1);
        assertEquals(View.VISIBLE, in(HistoryFragment.class, R.id.unlogin_rl).getVisibility());
        assertTrue(texts(in(HistoryFragment.class, R.id.swipe_target)).contains("上次看到:第2话 社团"));

        loginDemo();
        // Login uploads the local records and empties them; the history count stays at 1 because
        // the server now returns the same book.
        waitFor(() -> localRecords().isEmpty());
        assertEquals(1, historyCount());
        assertEquals(View.GONE, in(HistoryFragment.class, R.id.unlogin_rl).getVisibility());
        assertEquals(java.util.Collections.singletonList("102"), serverHistory());
        row(HistoryFragment.class, 0);
        android.content.Intent read = nextStarted(main);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The chapter id the reader receives comes from the history row, here the one recorded by
        // readHere.
        assertEquals("10202", read.getStringExtra("BookCid"));
    }

    /** Job 5: a guest without local records pulls the history to refresh: the spinner stops. */
    @Test
    public void guestRefreshesAnEmptyHistory() {
        main = start(MainActivity.class);
        historyTab();
        com.aspsine.swipetoloadlayout.SwipeToLoadLayout swipe = (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) in(HistoryFragment.class, R.id.swipeToLoadLayout);
        // Setting refreshing by hand starts the same refresh a pull would, with no local records
        // and no user behind it.
        swipe.setRefreshing(true);
        settle();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(0, historyCount());
    }

    /** Job 6: deleting history removes local records for a guest and the server's records for a user. */
    @Test
    public void deleteHistory() {
        readHere("102", "10202");
        readHere("103", "10301");
        main = start(MainActivity.class);
        historyTab();
        waitFor(() -> historyCount() == 2);
        shelfView(R.id.manage_book_iv).performClick();
        row(HistoryFragment.class, 0);
        // Row 0's book id is read right after picking it, so the test can check that exactly that
        // record is the one deleted.
        String first = page(HistoryFragment.class).historyAdapter.getItem(0).getBid();
        in(HistoryFragment.class, R.id.delete_ll).performClick();
        confirmDialog();
        // For a guest, the deletion is done on local records with no server call.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, historyCount());
        // One of the two local records remains and it is not the deleted one.
        assertEquals(1, localRecords().size());
        assertFalse(localRecords().contains(first));

        // The remaining local record is uploaded at login, so the server's history then holds
        // exactly one book.
        loginDemo();
        // the user's history and shelf have answered (each ends manage mode when it does)
        waitFor(() -> localRecords().isEmpty() && serverHistory().size() == 1 && historyCount() == 1
                && !((com.aspsine.swipetoloadlayout.SwipeToLoadLayout) in(CollectFragment.class, R.id.swipeToLoadLayout)).isRefreshing());
        shelfView(R.id.manage_book_iv).performClick();
        // Select all followed by delete clears the user's history on the server, after which the
        // page shows its empty view.
        in(HistoryFragment.class, R.id.select_ll).performClick();
        in(HistoryFragment.class, R.id.delete_ll).performClick();
        confirmDialog();
        waitFor(() -> historyCount() == 0);
        assertTrue(serverHistory().isEmpty());
        assertEquals(View.VISIBLE, in(HistoryFragment.class, R.id.empty_view).getVisibility());
    }

    /** Job 7: the sign-in icon follows Sign/getToday, also after manage mode; the rate-app task hint. */
    @Test
    public void signIconAndTaskHint() {
        // One collected book makes the shelf non-empty for the logged-in user.
        collectedElsewhere("101");
        main = start(MainActivity.class);
        View sign = shelfView(R.id.book_shelf_sign_iv);
        loginDemo();
        // The sign icon, the shelf and the daily task answer separately, so all three are waited
        // for together.
        waitFor(() -> sign.getVisibility() == View.VISIBLE && collectCount() == 1
                && BookCaseFragment.newInstance().getDailyTaskInfo() != null);
        assertEquals("五星好评", BookCaseFragment.newInstance().getDailyTaskInfo().getTaskContent());
        shelfView(R.id.manage_book_iv).performClick();
        // Manage mode hides the sign icon, and leaving manage mode brings it back while the user
        // has not yet signed today.
        assertEquals(View.GONE, sign.getVisibility());
        shelfView(R.id.manage_book_iv).performClick();
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        assertEquals(SignActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // signed today and the store task done; SignActivity then posts "SIGN"
        assertTrue(BookApi.getInstance(server.baseUrl()).doSign(params("tid", "iymbl_com")).toBlocking().first().isSuccess());
        assertTrue(BookApi.getInstance().userTask(params("code", "1004")).toBlocking().first().isSuccess());
        EventBus.getDefault().post(new MessageEvent("SIGN"));
        // After the "SIGN" event, the shelf re-reads the sign state and the task, so the icon
        // hides and the hint is cleared.
        waitFor(() -> sign.getVisibility() == View.GONE && BookCaseFragment.newInstance().getDailyTaskInfo() == null);
        shelfView(R.id.manage_book_iv).performClick();
        shelfView(R.id.manage_book_iv).performClick();
        // Toggling manage mode on and off must not bring back an icon hidden because the user
        // already signed.
        assertEquals(View.GONE, sign.getVisibility());
    }

    /** Guest vs user: logging out clears the shelf to the login prompt and shows the sign icon. */
    @Test
    public void logoutBackToGuest() {
        collectedElsewhere("101");
        loginDemo();
        main = start(MainActivity.class);
        waitFor(() -> collectCount() == 1);
        // The user is cleared without any logout screen; the shelf reacts to the store itself.
        UserInfoManager.getInstance().clearUserInfo();
        settle();
        // After logout, both pages show their login prompts and the sign icon shows again, as for
        // a guest.
        assertEquals(0, collectCount());
        assertEquals(View.VISIBLE, in(CollectFragment.class, R.id.unlogin_rl).getVisibility());
        assertEquals(View.VISIBLE, in(HistoryFragment.class, R.id.unlogin_rl).getVisibility());
        assertEquals(View.VISIBLE, shelfView(R.id.book_shelf_sign_iv).getVisibility());
        shelfView(R.id.manage_book_iv).performClick();
        // With no user, the manage button does not open the bottom bar.
        assertEquals(View.GONE, in(CollectFragment.class, R.id.bottom_layout).getVisibility());
    }

    /** No network: the error view, retry loads an empty shelf (no manage mode); a book collected elsewhere in the app shows. */
    @Test
    public void noNetworkEmptyShelfAndRefresh() {
        loginDemo();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        String api = System.getProperty("bikancartoon.api.url");
        // Both the network state and the API address are process-wide, so they are switched off
        // only around the first load.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("bikancartoon.api.url", "http://127.0.0.1:1/");
        BookApi.setInstance();
        try {
            main = start(MainActivity.class);
            waitFor(() -> in(CollectFragment.class, R.id.error_view).getVisibility() == View.VISIBLE);
        } finally {
            Shadows.shadowOf(cm).setActiveNetworkInfo(online);
            System.setProperty("bikancartoon.api.url", api);
            BookApi.setInstance();
        }
        // Retry runs with the network back and reaches the real server, which returns an empty
        // shelf, so the empty view replaces the error view.
        in(CollectFragment.class, R.id.errorView_tv).performClick();
        waitFor(() -> in(CollectFragment.class, R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, in(CollectFragment.class, R.id.error_view).getVisibility());
        shelfView(R.id.manage_book_iv).performClick();
        assertEquals(View.GONE, in(CollectFragment.class, R.id.bottom_layout).getVisibility());
        // An empty shelf hides the manage button as well as keeping the bottom bar closed.
        assertEquals(View.GONE, shelfView(R.id.manage_book_iv).getVisibility());

        // collected from the detail page, which posts "BookShelf"
        assertTrue(BookApi.getInstance().collection(params("bid", "105")).toBlocking().first().isSuccess());
        // Only the "BookShelf" event makes the shelf reload here; the collect call alone changes
        // nothing on screen.
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
        waitFor(() -> collectCount() == 1);
        // The manage button comes back as soon as the shelf has a book.
        assertEquals(View.VISIBLE, shelfView(R.id.manage_book_iv).getVisibility());
    }
}
