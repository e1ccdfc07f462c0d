/*
 * Base for the Robolectric tests. Before each test it builds a Backend, keeps what pointApp
 * returns and takes the Robolectric Application; after the test it stops that same backend. The
 * main looper clock only moves when await idles it. For that reason nextStarted and tap, which
 * rely on asynchronous work finishing, go through await instead of reading state once. open drives
 * a screen through its full lifecycle, so subclasses get a visible, laid-out activity.
 */
package com.lion.flix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.b.SplashActivity;
import com.lion.flix.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the app in Robolectric against the backend stand-in, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend().pointApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper, 20 ms of its clock at a time so that views lay out, until f gives
     * something other than null or false; fails after 10 s.
     */
    protected static <T> T await(Callable<T> f) throws Exception {
        // The deadline is wall-clock time, while the looper clock advances only 20 ms per pass. A
        // slow condition can therefore see much more or much less than 10 s of looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = f.call();
            // Both null and Boolean.FALSE mean "not yet", and any other value is returned. This
            // lets the same helper wait for a condition to turn true, as in AdsTest, or for an
            // object to appear, as in nextStarted and tap.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The deadline is checked after f runs, so f always gets at least one try.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The real-time sleep gives work on other threads, such as backend responses, a chance
            // to post back before the next pass.
            Thread.sleep(10);
        }
    }

    /** The next screen the app started. */
    protected Intent nextStarted() throws Exception {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the screens in the order they were started.
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    /** Starts the app from its launcher, as a user does. */
    protected SplashActivity startFromLauncher() {
        // Uses the package manager's launch intent, so the screen started is whichever one the
        // manifest marks as the launcher. It is typed as SplashActivity here.
        return open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app from its launcher and gives the screen the splash opened. */
    protected Intent launch() throws Exception {
        startFromLauncher();
        return nextStarted();
    }

    /** How many items the list with that id under parent holds. */
    protected static int items(View parent, int listId) {
        RecyclerView list = parent.findViewById(listId);
        // A list without an adapter counts as empty, so await conditions can poll it before any
        // data has arrived.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the item at position of the list with that id under parent, once it is laid out. */
    protected static void tap(View parent, int listId, int position) throws Exception {
        RecyclerView list = parent.findViewById(listId);
        // findViewHolderForAdapterPosition gives null until that row is laid out, so await keeps
        // idling the looper until the holder exists.
        await(() -> list.findViewHolderForAdapterPosition(position)).itemView.performClick();
    }

    protected static String text(View parent, int textId) {
        return ((TextView) parent.findViewById(textId)).getText().toString();
    }

    /** Opens a screen the way the app starts it: created, started, resumed and shown. */
    protected <A extends Activity> A open(Class<A> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in order, so views are
        // attached and measured when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
