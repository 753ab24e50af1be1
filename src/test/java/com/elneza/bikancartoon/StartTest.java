/*
 * Drives the app's start-up and main-tab flows under Robolectric, starting activities with the
 * inherited start helper and following each launch with nextStarted. Asynchronous work is awaited
 * with waitFor, idleFor or settle before each assertion. One test sets what the advert screen
 * reads through SharedPreferencesUtil. The helpers build the launcher intent, require MainActivity
 * as the next screen, check the four tab labels with the bookcase tab selected, and require
 * exactly one visible fragment of a given class. The update checks use an older installed
 * versionName and a local HTTP server that sends the package without a content length.
 */
package com.elneza.bikancartoon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elneza.bikancartoon.service.UpdateDataTask;
import com.elneza.bikancartoon.ui.activity.AdvertActivity;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.GuideActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.fragment.BookCaseFragment;
import com.elneza.bikancartoon.ui.fragment.FindCartoonFragment;
import com.elneza.bikancartoon.ui.fragment.PersonCenterFragment;
import com.elneza.bikancartoon.ui.fragment.RecommendFragment;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1-2: the start (advert, guide, version check) and the main tabs. */
public class StartTest extends AppTest {

    /**
     * Built anew on each call, so every start gets a fresh intent restricted to the app's package.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static MainActivity startMain(Intent next) {
        // Fails with both class names if the previous screen launched anything other than
        // MainActivity; the same intent is then reused to create it.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return start(MainActivity.class, next);
    }

    private static void assertFourTabs(MainActivity main) {
        List<String> shown = texts(main.findViewById(R.id.container));
        // containsAll rather than equality, so extra texts in the container do not fail the check;
        // the message shows everything that was found.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("书架", "推荐", "发现", "我的")));
        // The bookcase tab is expected to be the selected one right after MainActivity opens.
        assertTrue(main.findViewById(R.id.bookcase_tv).isSelected());
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> shown) {
        int visible = 0;
        // Each visible fragment must be of the expected class and there must be exactly one, so a
        // switch that leaves the old tab visible fails here.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible++;
                assertEquals(shown, f.getClass());
            }
        }
        assertEquals(1, visible);
    }

    /** Issue 5: first start shows the guide once, later start the advert; both end on MainActivity's four tabs. */
    @Test
    public void launcherBringsUpMainOnFirstAndLaterStart() {
        // On a first start the advert screen goes straight to the guide and finishes itself.
        AdvertActivity advert = start(AdvertActivity.class, launcher());
        Intent next = nextStarted(advert);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(advert.isFinishing());
        GuideActivity guide = start(GuideActivity.class, next);
        View button = guide.findViewById(R.id.splash_start);
        android.view.ViewGroup parent = (android.view.ViewGroup) button.getParent();
        // The label is the sibling placed right after the start button in the same parent.
        android.widget.TextView word = (android.widget.TextView) parent.getChildAt(parent.indexOfChild(button) + 1);
        settle();
        // Before the last page the label must take no space: its width times its height is 0.
        assertEquals(0, word.getWidth() * word.getHeight());
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.splash_vp)).setCurrentItem(3);
        settle();
        // Paging to index 3 brings up the start button and gives the label the button's exact,
        // non-zero size.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("立即体验", word.getText().toString());
        assertTrue(word.getWidth() == button.getWidth() && word.getHeight() == button.getHeight() && word.getWidth() > 0);
        guide.findViewById(R.id.splash_start).performClick();
        MainActivity main = startMain(nextStarted(guide));
        assertFourTabs(main);
        assertShown(main, BookCaseFragment.class);
        // MainActivity fetched the advert for the next start
        waitFor(() -> SharedPreferencesUtil.getInstance().getInt("advert_time", 0) == 3);
        main.finish();

        advert = start(AdvertActivity.class, launcher());
        // On a later start the advert screen starts nothing at once; its countdown holds it.
        assertNull(nextStarted(advert));
        // About one second of idle time lets the countdown update the skip label at least once
        // before its text is checked.
        idleFor(1100);
        assertTrue(((android.widget.TextView) advert.findViewById(R.id.pass_tv)).getText().toString().endsWith("s 跳过"));
        advert.findViewById(R.id.pass_tv).performClick();
        main = startMain(nextStarted(advert));
        assertFourTabs(main);
    }

    /** The advert's target, started on top of MainActivity (startActivities). */
    private static Intent tapped(AdvertActivity advert, Class<?> target) {
        // The advert screen starts two activities, and their order is not relied on: the one
        // matching the target is returned and the other must be MainActivity.
        Intent a = nextStarted(advert), b = nextStarted(advert);
        Intent top = a.getComponent().getClassName().equals(target.getName()) ? a : b;
        assertEquals(target.getName(), top.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), (top == a ? b : a).getComponent().getClassName());
        assertTrue(advert.isFinishing());
        return top;
    }

    /** Job 1 rules: the advert target on tap, the countdown's end, and the version check. */
    @Test
    public void advertTapCountdownAndVersionCheck() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // Marks the guide as seen and stores a type "1" advert whose data "104" must arrive as the
        // BookId extra of BookDetailActivity.
        sp.putBoolean("guide_shown", true);
        sp.putInt("advert_time", 2);
        sp.putString("advert_type", "1");
        sp.putString("advert_data", "104");
        AdvertActivity advert = start(AdvertActivity.class, launcher());
        advert.findViewById(R.id.advert_iv).performClick();
        Intent detail = tapped(advert, BookDetailActivity.class);
        assertEquals("104", detail.getStringExtra("BookId"));

        // a paid H5 advert opens the pay page behind MainActivity
        sp.putString("advert_type", "0");
        sp.putString("advert_data", "http://h5.example/monthly/vip");
        sp.putBoolean("advert_is_pay", true);
        advert = start(AdvertActivity.class, launcher());
        advert.findViewById(R.id.advert_iv).performClick();
        // With a paid H5 advert, the pay page opened on top must carry the action "monthly".
        assertEquals("monthly", tapped(advert, WebH5Activity.class).getAction());
        // an H5 advert without its URL opens MainActivity alone
        sp.putString("advert_data", "");
        advert = start(AdvertActivity.class, launcher());
        advert.findViewById(R.id.advert_iv).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(advert).getComponent().getClassName());
        assertTrue(advert.isFinishing());

        // untouched, the countdown ends on MainActivity
        advert = start(AdvertActivity.class, launcher());
        assertNull(nextStarted(advert));
        // 4000 ms of idle time is well past the stored advert time of 2, so the countdown has run
        // out.
        idleFor(4000);
        assertEquals(MainActivity.class.getName(), nextStarted(advert).getComponent().getClassName());
        assertTrue(advert.isFinishing());

        // the same version as the server's: no update offered
        start(MainActivity.class);
        // The seeded 2 differs from the 3 that the fetch stores, so this wait shows the fetch
        // finished before the dialog check below.
        waitFor(() -> sp.getInt("advert_time", 0) == 3);
        assertNull(ShadowDialog.getLatestDialog());

        // an older installed version: MainActivity offers the update, confirming runs UpdateDataTask
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Lowering the installed versionName through Robolectric's package info makes the app
        // older than the 1.0.0 named in the update dialog.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains("发现新版本 1.0.0"));
        update.findViewById(R.id.tvConfirm).performClick();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Exactly one notification posted after confirming is taken as UpdateDataTask having
        // started.
        assertEquals(1, Shadows.shadowOf(nm).size());
    }

    /** Job 1: an update served without a content length (chunked) still ends in its install. */
    @Test
    public void updateWithoutContentLengthInstalls() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/app.apk", ex -> {
            // For the JDK HttpServer a response length of 0 means chunked transfer, so no
            // Content-Length header is sent.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[5000]);
            ex.close();
        });
        http.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            // The download goes to the local server; the task gets the file name the package is
            // saved as.
            new UpdateDataTask(app, "bikancartoon_1.0.0.apk").execute("http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk");
            // The install is shown by an ACTION_VIEW activity start.
            waitFor(() -> Intent.ACTION_VIEW.equals(Shadows.shadowOf(app).getNextStartedActivity().getAction()));
        } finally {
            // Stopping in finally frees the port even when the wait fails.
            http.stop(0);
        }
    }

    /** Job 2: the tab views switch the fragments; other screens switch through MainActivity.getInstance(). */
    @Test
    public void switchMainTabs() {
        MainActivity main = start(MainActivity.class);
        // Each tab layout click switches the shown fragment and moves the selected state from one
        // tab label to another.
        main.findViewById(R.id.choice_layout).performClick();
        settle();
        assertShown(main, RecommendFragment.class);
        assertTrue(main.findViewById(R.id.choice_tv).isSelected());
        assertFalse(main.findViewById(R.id.bookcase_tv).isSelected());
        main.findViewById(R.id.my_layout).performClick();
        settle();
        assertShown(main, PersonCenterFragment.class);
        // Back on the recommend tab, the home page's category button appears only once its content
        // has loaded, so the test waits for it.
        main.findViewById(R.id.choice_layout).performClick();
        settle();
        // the home page's category button switches to the find tab
        waitFor(() -> main.findViewById(R.id.btn_category).isShown());
        main.findViewById(R.id.btn_category).performClick();
        settle();
        assertShown(main, FindCartoonFragment.class);
        // Index 0 is the bookcase tab, reached here through the static instance rather than a
        // click.
        MainActivity.getInstance().setCurrentItem(0);
        settle();
        assertShown(main, BookCaseFragment.class);
    }
}
