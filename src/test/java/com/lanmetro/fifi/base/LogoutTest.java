/*
 * Sends the app's logout broadcast while the main screen is open and checks its three effects: the
 * stored token is emptied, the main screen finishes, and the login screen is started.
 */
package com.lanmetro.fifi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmetro.fifi.StandInTest;
import com.lanmetro.fifi.actiyity.LoginActivity;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LogoutTest extends StandInTest {

    @Test
    public void logoutBroadcastClearsTheTokenClosesTheScreensAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The action string must match, character for character, the action the app's receiver
        // listens for.
        app.sendBroadcast(new Intent("com.lanmetro.fifi.base.BaseApplication_LOGIN_OUT_ACTION"));
        // The broadcast is delivered on the main looper, so the looper must idle before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", SharedPreferenceHelper.getToken());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
