/*
 * Hosts LiveReplayFragment on its own in a bare FragmentActivity and follows its first replay from
 * the list into the short video player. The test then checks that the player records a watch
 * against that replay with type 4.
 */
package com.lanmetro.fifi.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ShortVideoPlayActivity;
import com.lanmetro.fifi.actiyity.StartScreenTest;
import com.lanmetro.fifi.entry.dto.LiveReplayListDTO;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.StandInStore;

public class LiveReplayFragmentTest extends StartScreenTest {

    @Test
    public void aReplayPlaysAndItsWatchTimeCountsAgainstThatReplay() throws Exception {
        LoginResultDTO user = signInNewUser();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveReplayFragment()).commitNow();
        ListView list = host.findViewById(R.id.listView);
        // The list fills asynchronously from the server, so the test waits for a first row.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        LiveReplayListDTO.ListBean replay = (LiveReplayListDTO.ListBean) list.getAdapter().getItem(0);
        // getView builds a fresh row for the first replay; its tv_name must show the teacher's
        // name.
        assertEquals("林教练", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());

        list.performItemClick(list, 0, 0);
        Intent play = started(host);
        assertEquals(ShortVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(replay.url, play.getStringExtra("path"));
        // The type extra sent to the player is 4, the same type the watch row must carry.
        assertEquals(4, play.getIntExtra("type", 0));

        // The player is built from the intent the fragment started, and its watch row appears
        // without any further input.
        ActivityController<ShortVideoPlayActivity> player = Robolectric.buildActivity(ShortVideoPlayActivity.class, play).setup();
        idleUntil(() -> StandInStore.rows(server, "watch_times", "user_id", user.user.id).size() == 1);
        // The player is taken through pause, stop and destroy before the rows are read again, so
        // the checked row is the one left after the player closes.
        player.pause().stop().destroy();
        List<JsonObject> watched = StandInStore.rows(server, "watch_times", "user_id", user.user.id);
        assertEquals(replay.id, watched.get(0).get("video_id").getAsInt());
        assertEquals(4, watched.get(0).get("type").getAsInt());
    }
}
