/*
 * Checks MainActivity start-up and exit against the test server, with a token for user 1 saved
 * first so its requests are authorized. The first test listens on MessageManager for the
 * unread-invitation count and checks that the Bluetooth service was started. The second test
 * checks the double-back exit: the first press only warns, and the second finishes the screen and
 * kills the process.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Process;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.StandInTest;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.MessageManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

public class MainActivityTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenStartsBluetoothAndTheUnreadCheck() throws Exception {
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        // -1 marks that no count has arrived yet, since 0 is a valid count.
        final AtomicInteger invitations = new AtomicInteger(-1);
        MessageManager.getInstance().addListener(invitations::set);

        Robolectric.buildActivity(MainActivity.class).setup();
        // The count arrives through the listener after the asynchronous check, so the test waits
        // for any value of 0 or more.
        idleUntil(() -> invitations.get() >= 0);


        // The count itself may come from MessageManager's ten-second cache of an earlier check.
        assertTrue(invitations.get() >= 0);
        assertEquals(BluetoothService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void backOnceWarnsAndTwiceLeavesTheApp() {
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Earlier tests may have recorded a kill of this pid; clearing them makes the wasKilled
        // checks below reflect only this test.
        ShadowProcess.clearKilledProcesses();

        main.onBackPressed();
        assertEquals(app.getString(R.string.main_exit_again), ShadowToast.getTextOfLatestToast());
        // After one press the screen only warns, and the process is still alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
