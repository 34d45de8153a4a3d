package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class WelcomeActivityTest extends StartScreenTest {

    /** The user request runs as the splash subscribes, so its answer is waiting when the splash's clock starts. */
    @Before
    public void requestsAnswerAtOnce() {
        // Trampoline runs scheduled work at once on the subscribing thread instead of on a
        // background thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Clears the io handler, and the error handler set by one test, so later tests get
        // RxJava's default behaviour.
        RxJavaPlugins.reset();
    }

    /** Starts the launcher's activity and lets the user request answer, then the splash's 5.3 s pass. */
    private WelcomeActivity runSplash() {
        // The package manager's launch intent is the one the home screen would send for this app.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity splash = open(WelcomeActivity.class, launcher);
        // Nothing is started before the clock moves; the next screen waits for the splash's timer.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void completeUserIsRestoredAndOpensTheMainScreen() {
        // A token issued for user 1 restores that user. The cached user is cleared first, so the
        // name 小菲 can only come from the server's answer.
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        BaseApplication.setUserInfo(null);

        assertTrue(opened(runSplash(), MainActivity.class));
        assertEquals("小菲", BaseApplication.getUserInfo().name);
    }

    @Test
    public void noTokenAnIncompleteUserOrARejectedTokenGoToLogin() {
        // Three cases: an empty token, the token of a freshly signed-in user, and a string the
        // server rejects.
        String[] tokens = {"", signInNewUser().token, "expired"};
        for (String token : tokens) {
            SharedPreferenceHelper.saveToken(token);
            // The token is the failure message, so a failing case names itself.
            assertTrue(token, opened(runSplash(), LoginActivity.class));
        }
    }

    @Test
    public void anAnswerAfterTheDeadlineLeavesLoginOpenAndThrowsNothing() {
        List<Throwable> thrown = new ArrayList<>();
        // Collects every error sent to RxJava's global handler; such errors include an answer that
        // arrives after the subscriber is gone.
        RxJavaPlugins.setErrorHandler(thrown::add);
        // Removing the handler brings back the default io scheduler, so the request runs in the
        // background and the server's latency matters.
        RxJavaPlugins.setIoSchedulerHandler(null);
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        server.latencyMillis = 2000;
        try {
            ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5300));
            assertTrue(opened(splash.get(), LoginActivity.class));
            // The splash is destroyed and the looper idled, so a late answer arrives after the
            // screen is gone.
            splash.destroy();
            idle();
        } finally {
            // The latency is reset even when an assertion fails, so later requests are not
            // delayed.
            server.latencyMillis = 0;
        }
        // Comparing with an empty list makes a failure print any errors that were caught.
        assertEquals(new ArrayList<>(), thrown);
    }
}
