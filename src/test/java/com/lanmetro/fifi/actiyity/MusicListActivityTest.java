/*
 * Checks that the music list for running class 1 loads three tracks from the server and plays them
 * in a loop. ShadowMediaPlayer is given a 60-second media info for each track URL so the player
 * can prepare and complete them. The looper clock is then advanced a track length at a time, and
 * playing reads which row shows the playing marker.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.MusicAdapter;
import com.lanmetro.fifi.entry.vo.RunMusic;
import com.lanmetro.fifi.view.RefushGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class MusicListActivityTest extends StartScreenTest {

    /** The row marked as playing, or -1. */
    private static int playing(MusicListActivity music) {
        // The rows are inflated afresh with a null convertView, so each reflects the adapter's
        // current playing state, and the first marked row wins.
        MusicAdapter adapter = (MusicAdapter) ((RefushGridView<?>) music.findViewById(R.id.refresh)).getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getView(i, null, null).findViewById(R.id.iv_playing).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void playlistFillsFromTheRunningClassAndPlaysOnInALoop() throws Exception {
        signInNewUser();
        for (int i = 1; i <= 3; i++) {
            // Each track gets 60000 ms of duration and no preparation delay, so one minute of
            // looper time plays a track through.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://music.example.org/run/" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        MusicListActivity music = open(MusicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicListActivity.class).putExtra(MusicListActivity.CLASS_ID, 1));
        RefushGridView<RunMusic> list = music.findViewById(R.id.refresh);
        idleUntil(() -> list.getListAdapter().getCount() == 3);
        assertEquals("城市夜跑", list.getListAdapter().getDatas().get(1).getAlbum());

        ((GridView) music.findViewById(R.id.gridview)).performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, playing(music));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The completion at 60 s advances from row 1 to row 2.
        assertEquals(2, playing(music));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After the last of the three rows it wraps to (2 + 1) % 3 = 0, which shows the loop.
        assertEquals(0, playing(music));
    }
}
