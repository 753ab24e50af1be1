package com.elneza.bikancartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.bean.UserInfoEntity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.stubserver.StubServer;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Base of the app's tests: the stand-in server, fresh API clients, and a bounded wait on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    /** Each test starts from the seeded data, with API clients made afresh for it. */
    @Before
    public void freshServerAndClients() {
        server = StubServer.start();
        BookApi.setInstance();
        BookApi.setInstanceUrl();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the app settle: requests answered and the looper idle. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(cls, intent);
        A a = c.setup().get();
        started.add(c);
        settle();
        return a;
    }

    public static <A extends Activity> A start(Class<A> cls) {
        return start(cls, null);
    }

    /** Logs a seeded user in through the app's own API client and user store, as LoginActivity does. */
    public static void login(String phone, String pwd) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", phone);
        map.put("pwd", pwd);
        UserInfoEntity e = BookApi.getInstance().login(map).toBlocking().first();
        assertTrue(e.getMessage(), e.isSuccess());
        UserInfoManager.getInstance().saveUserInfo(e);
    }

    public static void loginDemo() {
        login("13800000000", "123456");
    }

    /** The texts the activity's window shows. */
    public static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of every shown TextView under the view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static Intent nextStarted(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The tab fragments and the event bus are process-wide: fresh ones per test; no local records left over. */
    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{com.elneza.bikancartoon.ui.fragment.BookCaseFragment.class,
                com.elneza.bikancartoon.ui.fragment.RecommendFragment.class,
                com.elneza.bikancartoon.ui.fragment.FindCartoonFragment.class,
                com.elneza.bikancartoon.ui.fragment.PersonCenterFragment.class,
                org.greenrobot.eventbus.EventBus.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == org.greenrobot.eventbus.EventBus.class ? "defaultInstance" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        com.elneza.bikancartoon.manager.CollectionsManager.getInstance().clear();
    }

    /** Clicks the view shown for the adapter position of a RecyclerView (child id 0: the row itself). */
    public static void clickRow(android.support.v7.widget.RecyclerView rv, int position, int childId) {
        View row = itemView(rv, position);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** Pulls the list up past its end, as a finger does, to ask for the next page. */
    public static void pullUp(RecyclerView list, SwipeToLoadLayout layout) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** One load-more that fails: the API points at a closed port until its spinner stops. */
    public static void failOneLoadMore(SwipeToLoadLayout swipe) {
        String api = System.getProperty("bikancartoon.api.url");
        System.setProperty("bikancartoon.api.url", "http://127.0.0.1:1/");
        BookApi.setInstance();
        try {
            swipe.setLoadingMore(true);
            settle();
            waitFor(() -> !swipe.isLoadingMore());
        } finally {
            System.setProperty("bikancartoon.api.url", api);
            BookApi.setInstance();
        }
    }

    /** Lets the main looper's clock run on by ms (timers, delayed posts). */
    public static void idleFor(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys the activities start() made, newest first, so none stays registered (EventBus, statics) into the next test; stops the server. */
    @After
    public void destroyStarted() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            try {
                c.pause().stop();
            } catch (RuntimeException ignored) {
                // already paused or stopped
            }
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        started.clear();
        server.stop();
    }

    /** Lays the list out tall enough to hold every row and returns the row view at the adapter position. */
    public static View itemView(android.support.v7.widget.RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickItem(android.support.v7.widget.RecyclerView rv, int position) {
        itemView(rv, position).performClick();
        settle();
    }

    /** The text of the TextView (or EditText) with this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into the EditText with this id, as the user does (its watchers run). */
    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** FileProvider keeps its roots (the first test's data dirs) in a static cache: start each test afresh. */
    @Before
    public void resetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The class the activity started last (and forgets it), or null. */
    public static Class<?> startedClass(Activity a) throws ClassNotFoundException {
        Intent next = nextStarted(a);
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /** Starts the activity the given one started last, as the system would. */
    public static Activity startNext(Activity a) throws ClassNotFoundException {
        Intent next = nextStarted(a);
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }
}
