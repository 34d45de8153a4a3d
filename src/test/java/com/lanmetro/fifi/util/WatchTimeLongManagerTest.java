package com.lanmetro.fifi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lanmetro.fifi.actiyity.ShortVideoActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.StandInStore;

public class WatchTimeLongManagerTest extends StartScreenTest {

    @Test
    public void theMinuteUpdateAndTheFinalOneGoToTheOneWatchAcrossAPause() throws Exception {
        int user = signInNewUser().user.id;
        // A watch that has already counted 58 s: its first minute is up in two.
        WatchTimeLongManager manager = new WatchTimeLongManager(Robolectric.buildActivity(ShortVideoActivity.class).setup().get(), 1, 3, 58);
        manager.start();
        // The minute update arrives about 2 s after start, since 58 + 2 = 60. It is sent
        // asynchronously, so the test waits for the row instead of checking it at once.
        idleUntil(() -> watches(user).size() == 1 && watches(user).get(0).get("second").getAsInt() == 60);
        assertEquals(0, watches(user).get(0).get("is_complete").getAsInt());

        manager.pause();
        Thread.sleep(4000);
        manager.start();
        Thread.sleep(1200);
        manager.stop();
        idleUntil(() -> watches(user).get(0).get("is_complete").getAsInt() == 1);

        // Still one watch; the paused seconds are not counted.
        assertEquals(1, watches(user).size());
        int second = watches(user).get(0).get("second").getAsInt();
        // The count is 60 at the minute mark, plus about 1.2 s after the restart, which gives
        // about 61. Counting the 4 s pause as well would give about 65, which falls outside the
        // range. The upper bound leaves room for timer ticks.
        assertTrue(second >= 61 && second <= 63);
        assertEquals(1, watches(user).get(0).get("video_id").getAsInt());
    }

    private static List<JsonObject> watches(int user) {
        // Only the rows whose user_id matches are returned, so rows of other users in the shared
        // store do not count.
        return StandInStore.rows(server, "watch_times", "user_id", user);
    }
}
