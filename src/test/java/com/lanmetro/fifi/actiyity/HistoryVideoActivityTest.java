/*
 * Checks that a short video played once shows up in the watch history and can be replayed from
 * there. The test plays the second list row in a Robolectric-built player and waits until the
 * backend holds a watch record for the new user. It then opens the history list and checks its
 * single row, and the intent its tap starts, against the video that was played.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.HistoryVideoListDTO;
import com.lanmetro.fifi.entry.dto.ShortVideoListDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.StandInStore;

public class HistoryVideoActivityTest extends StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPlayedVideoIsInTheHistoryAndPlaysFromThere() throws Exception {
        int user = signInNewUser().user.id;
        ShortVideoActivity videos = open(ShortVideoActivity.class, new Intent(app, ShortVideoActivity.class));
        Intent play = ShortVideoActivityTest.tapRow(videos, 1);
        // The bean at position 1 is the row that was tapped, so later assertions compare the
        // history entry with this video's title, url and id.
        ShortVideoListDTO.ListBean played = (ShortVideoListDTO.ListBean) ((ListView) videos.findViewById(R.id.listView)).getAdapter().getItem(1);
        ActivityController<ShortVideoPlayActivity> player = Robolectric.buildActivity(ShortVideoPlayActivity.class, play).setup();
        // Waits for exactly one watch_times row for this user, so the history screen opened next
        // has a record to list.
        idleUntil(() -> StandInStore.rows(server, "watch_times", "user_id", user).size() == 1);
        player.pause().stop().destroy();

        HistoryVideoActivity history = open(HistoryVideoActivity.class, new Intent(app, HistoryVideoActivity.class));
        Intent again = ShortVideoActivityTest.tapRow(history, 0);
        ListView list = history.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(played.title, ((HistoryVideoListDTO.ListBean) list.getAdapter().getItem(0)).title);
        TextView watched = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_time);
        // The row's time is compared with today's date in yyyy-MM-dd form, so the check holds only
        // when the watch and the assertion fall on the same calendar day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), watched.getText().toString());
        assertEquals(ShortVideoPlayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(played.url, again.getStringExtra(ShortVideoPlayActivity.PATH));
        assertEquals(played.id, again.getIntExtra(ShortVideoPlayActivity.ID, -1));
    }
}
