/*
 * Tests of the outdoor running page, the main screen's tab at index 6. Start opens the run map,
 * and the music button opens the playlist with CLASS_ID 1. The shoes button switches the main
 * screen to its shop tab at index 3. The second test drives RunningMapActivity directly with three
 * simulated GPS fixes, then checks the distance text and that stop finishes the activity.
 */
package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.MainActivity;
import com.lanmetro.fifi.actiyity.MusicListActivity;
import com.lanmetro.fifi.actiyity.RunningMapActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SportRunningOutFragmentTest extends StartScreenTest {

    private static MainActivity openOutdoorPage() {
        signInNewUser();
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(6).performClick();
        idle();
        return main;
    }

    @Test
    public void outdoorPageStartsARunOpensThePlaylistAndTheShop() {
        MainActivity main = openOutdoorPage();
        click(main, R.id.tv_start);
        assertTrue(opened(main, RunningMapActivity.class));
        click(main, R.id.rll_music);
        Intent music = started(main);
        assertEquals(MusicListActivity.class.getName(), music.getComponent().getClassName());
        assertEquals(1, music.getIntExtra(MusicListActivity.CLASS_ID, 0));
        click(main, R.id.rll_shoose);
        assertTrue(((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(3).isSelected());
    }

    @Test
    public void runAddsUpTheDistanceBetweenFixes() {
        // Granted before the activity opens so that it is allowed to receive location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RunningMapActivity run = open(RunningMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), RunningMapActivity.class));
        LocationManager locations = (LocationManager) run.getSystemService(Context.LOCATION_SERVICE);
        // The fixes are 0.009° of latitude apart at a fixed longitude, and one degree of latitude
        // is about 111.2 km. Each step is therefore about 1.0 km and the total is about 2.0016 km,
        // which displays as "2.00".
        double[][] fixes = {{30.0, 120.0}, {30.009, 120.0}, {30.018, 120.0}};
        for (double[] fix : fixes) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(fix[0]);
            location.setLongitude(fix[1]);
            // Time and elapsed realtime are set so that each fix counts as current.
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(location);
            // Advances the main looper two seconds after each fix so the activity handles it
            // before the next one.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        assertEquals("2.00", ((TextView) run.findViewById(R.id.tv_distance)).getText().toString());
        click(run, R.id.tv_stop);
        assertTrue(run.isFinishing());
    }
}
