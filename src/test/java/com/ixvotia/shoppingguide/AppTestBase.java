/*
 * Gives each test a fresh StandInServer, started before and stopped after every test, plus helpers
 * that drive screens by view id. App requests finish on background threads and post their results
 * to the main looper, which a test must run by idling it. idleUntil therefore waits for an
 * expected outcome, while settle gives a request that should not have been sent time to show up.
 * login returns the login page so callers can wait on its isFinishing.
 */
package com.ixvotia.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app556289.R;
import com.ixvotia.shoppingguide.backend.StandInServer;
import com.ixvotia.shoppingguide.page.index.IndexActivity;
import com.ixvotia.shoppingguide.page.personal.login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Runs the backend stand-in on the app's configured port and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so a test can stop it and put a new instance in its place. The After hook stops
     * whichever instance is current.
     */
    protected static StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.PORT);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where requests post their results, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds. Each round idles the looper so posted
        // results run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Gives a request that should not have been sent the time to answer. */
    protected static void settle() throws InterruptedException {
        // Sleeps first so a background response could arrive, then idles once so its posted result
        // would run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static UserLoginActivity login(String name, String password) {
        UserLoginActivity page = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.user_login_name)).setText(name);
        ((EditText) page.findViewById(R.id.user_login_password)).setText(password);
        // Submits the form. The tests treat the page finishing as a successful login.
        page.findViewById(R.id.user_login_btn).performClick();
        return page;
    }

    protected static ActivityController<IndexActivity> startApp() {
        return Robolectric.buildActivity(IndexActivity.class).setup();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view; returns the page it opened. */
    protected static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing. Robolectric hands out each started intent
        // only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertOpens(Class<?> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }
}
