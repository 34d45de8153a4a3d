/*
 * Tests of the receiver for JPush "notification opened" broadcasts. openNotification sends one
 * with JSON extras and runs the main looper so the receiver acts before the assertions. With a
 * main screen open, a "course" push changes nothing. A "live" push selects tab 1, brings
 * MainActivity forward with REORDER_TO_FRONT, and the live list loads. With no MainActivity in
 * ActivityManager, a "live" push starts WelcomeActivity in a new task.
 */
package com.lanmetro.fifi.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.StandInTest;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.WelcomeActivity;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class JiGuangReceiverTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void openNotification(String extras) {
        // setPackage keeps the broadcast within this app's receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void livePushSwitchesTheRunningMainScreenToTheLiveTab() throws Exception {
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);

        // A course push leaves the first tab selected and starts no activity.
        openNotification("{\"type\":\"course\"}");
        assertTrue(tabs.getChildAt(0).isSelected());
        assertNull(shadowOf(main).getNextStartedActivity());

        openNotification("{\"type\":\"live\"}");
        assertFalse(tabs.getChildAt(0).isSelected());
        assertTrue(tabs.getChildAt(1).isSelected());
        Intent brought = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), brought.getComponent().getClassName());
        assertTrue((brought.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // The live tab shows, and its loading view goes once the day's lives have come.
        View loading = main.findViewById(R.id.loading);
        idleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void livePushLaunchesTheAppWhenTheMainScreenIsNotOpen() {
        ActivityManager stack = ActivityManager.getInstance();
        // Removes every MainActivity that earlier tests left in ActivityManager, since the
        // receiver's choice depends on whether one is there. The loop handles more than one entry.
        while (stack.getActivity(MainActivity.class) != null) {
            stack.removeActivity(stack.getActivity(MainActivity.class));
        }

        openNotification("{\"type\":\"live\"}");

        // Read from the application rather than an activity, and Android requires NEW_TASK for an
        // activity started from a non-activity context.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launched.getComponent().getClassName());
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
