/*
 * Shared base for the Robolectric tests. Before each test it clears static state that survives
 * between test apps, starts the feed server, resets that server's version, subscriptions and
 * delay, and makes AsyncTasks run inline. The helpers launch activities and then drain the main
 * looper, so posted work finishes before the assertions. nextStarted pops the activities the app
 * asked to start, and verse reads one row from the app's database.
 */
package org.lorronor.shutupdevil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.FeedServer;

/**
 * Each test gets a fresh app with the stand-in servers up: the statics that the app keeps across
 * Robolectric's fresh apps are reset, and AsyncTasks run inline.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    Application app;

    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // datahelper keeps its instance in a private static field; setting it to null by
        // reflection keeps the previous test's instance from carrying over.
        Field instance = datahelper.class.getDeclaredField("staticInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AndroidXMLParsingActivity.flUpVersion = 0;
        NewAlarmReciever.intentArray.clear();
        FeedServer.start();
        FeedServer.version = "2.26";
        FeedServer.subscriptions.clear();
        FeedServer.slow = null;
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // setup drives the activity through create, start, resume and visible; idle then runs the
        // work those steps posted to the main looper.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(app, activity));
    }

    /** Loads the feed into the database the way the app does: through its home list. */
    void loadFeed() {
        launch(AndroidXMLParsingActivity.class);
        // Pops one started activity, if there is one, so that it does not turn up in the test's
        // own nextStarted checks.
        nextStarted();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, about ten seconds in all, and idles the main looper
        // each time so that results posted from other threads are delivered. On timeout it returns
        // quietly and leaves the failure to the caller's assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    Cursor verse(int category, String order) {
        Cursor cursor = datahelper.getInstance(app).queryForCategoryAndOrder(category, order);
        // The cursor is left open on its first row; an empty result leaves it off any row, and
        // reads on it then fail.
        cursor.moveToFirst();
        return cursor;
    }
}
