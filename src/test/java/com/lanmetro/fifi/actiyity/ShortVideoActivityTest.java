/*
 * Exercises the short video list screen and fragment, and the player they open. A row tap starts
 * ShortVideoPlayActivity with the video's url and id, and the player is then built from that same
 * intent. Player checks run on the main looper's clock through idleFor and cover progress, pause
 * and resume, seeking by a tap, the orientation toggle, brightness and volume swipes, and closing
 * at the end. Watch records are read back from the server's watch_times table by the signed-in
 * user's id, so each test signs in a new user first.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.ShortVideoListDTO;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;
import com.lanmetro.fifi.fragment.ShortVideoFragment;
import com.lanmetro.fifi.network.NetWorkManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import backend.StandInStore;

public class ShortVideoActivityTest extends StartScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so watch records can be filtered down to this test's user.
     */
    private LoginResultDTO user;

    @Before
    public void signIn() {
        user = signInNewUser();
    }

    /** Taps the list's row and gives back the screen that starts. */
    static Intent tapRow(Activity screen, int position) throws InterruptedException {
        ListView list = screen.findViewById(R.id.listView);
        // Rows load asynchronously, so the click must wait until the adapter has a row at this
        // position.
        idleUntil(() -> list.getAdapter().getCount() > position);
        // The position doubles as the item id passed to the click listener.
        list.performItemClick(list, position, position);
        return started(screen);
    }

    /** Lets the player's clock run on, a little past the seconds so the tick due then runs too. */
    private static void idleFor(int seconds) {
        // For example, idleFor(5) advances the clock by 5100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100));
    }

    @Test
    public void aVideoFromTheListPlaysWithItsControlsAndClosesAtTheEnd() throws Exception {
        ShortVideoActivity screen = open(ShortVideoActivity.class, new Intent(app, ShortVideoActivity.class));
        Intent play = tapRow(screen, 0);
        ShortVideoListDTO.ListBean video = (ShortVideoListDTO.ListBean) ((ListView) screen.findViewById(R.id.listView)).getAdapter().getItem(0);
        assertEquals(ShortVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.url, play.getStringExtra(ShortVideoPlayActivity.PATH));

        // Built from the captured intent so the player gets exactly the extras the list screen put
        // in it.
        ShortVideoPlayActivity player = Robolectric.buildActivity(ShortVideoPlayActivity.class, play).setup().get();
        // The bottom bar's, beside play/pause.
        SeekBar seekbar = ((View) player.findViewById(R.id.iv_play).getParent()).findViewById(R.id.seekbar);
        idleFor(5);
        int played = seekbar.getProgress();
        // Progress is in milliseconds, so 5.1 s of clock must have moved it to at least 4000.
        assertTrue(played >= 4000);
        // The video lasts one minute, so the bar's max is 60000 ms.
        assertEquals(60000, seekbar.getMax());
        // Shows whole seconds with one digit: for example, 5300 ms shows as 00:05, which holds
        // while under 10 s have played.
        assertEquals("00:0" + played / 1000, ((TextView) player.findViewById(R.id.tv_now_time)).getText().toString());
        // The watch counts against this video, as a short video.
        idleUntil(() -> StandInStore.rows(server, "watch_times", "user_id", user.user.id).size() == 1);
        // The row was awaited above because the report arrives asynchronously; its video_id must
        // match the row that was tapped.
        assertEquals(video.id, StandInStore.rows(server, "watch_times", "user_id", user.user.id).get(0).get("video_id").getAsInt());
        assertEquals(3, StandInStore.rows(server, "watch_times", "user_id", user.user.id).get(0).get("type").getAsInt());

        click(player, R.id.iv_play);
        idleFor(3);
        // While paused, 3 s of clock leave the progress unchanged.
        assertEquals(played, seekbar.getProgress());
        click(player, R.id.iv_play);
        idleFor(1);
        // Once resumed, one more second moves the progress past the paused value.
        assertTrue(seekbar.getProgress() > played);

        // A tap in the middle of the bar seeks to the middle of the minute.
        tap(player, seekbar);
        idleFor(1);
        // Half of 60000 is 30000, and the upper bound leaves room for the 1.1 s played after the
        // seek.
        assertTrue(seekbar.getProgress() > 29000 && seekbar.getProgress() <= 32000);

        // The manifest holds the player in portrait, which the system starts it in.
        player.setRequestedOrientation(app.getPackageManager().getActivityInfo(play.getComponent(), 0).screenOrientation);
        // Each tap on iv_change flips between landscape and portrait, starting from the manifest's
        // portrait set just above.
        click(player, R.id.iv_change);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        click(player, R.id.iv_change);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        // From about 31 s, 35 s more pass the one-minute end, and the player finishes itself.
        idleFor(35);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theShortVideoFragmentOpensTheSameVideosInThePlayer() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so tapRow can find its
        // list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShortVideoFragment()).commitNow();
        Intent play = tapRow(host, 0);
        // Fetched through the same request, page 1 of 10, so the expected first video is the one
        // the fragment shows; blockingFirst waits for the response.
        List<ShortVideoListDTO.ListBean> videos = NetWorkManager.getRequest().getShortVideo(1, 10).blockingFirst().getData().list;

        assertEquals(ShortVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(videos.get(0).url, play.getStringExtra(ShortVideoPlayActivity.PATH));
        // Using -1 as the default makes a missing id fail the check.
        assertEquals(videos.get(0).id, play.getIntExtra(ShortVideoPlayActivity.ID, -1));
    }

    /** The player for the newest short video. */
    private ActivityController<ShortVideoPlayActivity> playNewest() {
        // The newest video is the first row of page 1.
        ShortVideoListDTO.ListBean video = NetWorkManager.getRequest().getShortVideo(1, 10).blockingFirst().getData().list.get(0);
        ActivityController<ShortVideoPlayActivity> controller = Robolectric.buildActivity(ShortVideoPlayActivity.class,
                new Intent(app, ShortVideoPlayActivity.class).putExtra("path", video.url).putExtra("id", video.id)).setup();
        // Lets the player's posted start-up work run before the test touches it.
        idle();
        return controller;
    }

    @Test
    public void swipesOnTheLeftSetTheBrightnessAndOnTheRightStepTheVolume() {
        // Brightness starts mid-range, at 128 of 255.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        ActivityController<ShortVideoPlayActivity> controller = playNewest();
        ShortVideoPlayActivity player = controller.get();
        AudioManager audio = (AudioManager) player.getSystemService(Application.AUDIO_SERVICE);
        // Volume starts at 5, so two steps up give 7 and one step down gives 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // A quarter and three quarters of the width put the swipes on the left and right halves.
        int width = app.getResources().getDisplayMetrics().widthPixels;

        // 128 dragged up 150 px: 300 px span the whole range, so it stops at full brightness.
        swipe(player, width / 4f, 400, 250);
        assertEquals(1f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        // Each 30 px up on the right is one step louder: 70 px make two.
        swipe(player, width * 3 / 4f, 400, 330);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Going from 400 to 435 is 35 px down, which is one step quieter: 7 becomes 6.
        swipe(player, width * 3 / 4f, 400, 435);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingThePlayerEarlyReportsTheSecondsPlayedNotThosePausedAsEnded() throws Exception {
        ActivityController<ShortVideoPlayActivity> controller = playNewest();
        // Waits for the first watch record before the timing below begins.
        idleUntil(() -> StandInStore.rows(server, "watch_times", "user_id", user.user.id).size() == 1);
        // These are real sleeps, not looper time: 1.5 s playing, 3 s paused, then 2.5 s playing.
        Thread.sleep(1500);
        click(controller.get(), R.id.iv_play);
        Thread.sleep(3000);
        click(controller.get(), R.id.iv_play);
        Thread.sleep(2500);

        // Back finishes the player. The report with is_complete is awaited only once the lifecycle
        // has been run through to destroy.
        click(controller.get(), R.id.iv_back);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        idleUntil(() -> StandInStore.rows(server, "watch_times", "user_id", user.user.id).get(0).get("is_complete").getAsInt() == 1);
        // About 4 s played (each count starts with a second), not the 7 s the screen was open.
        int second = StandInStore.rows(server, "watch_times", "user_id", user.user.id).get(0).get("second").getAsInt();
        assertTrue("counted " + second, second >= 4 && second <= 7);
    }

    /** A finger down at (x, fromY), moved in 35 px steps to toY, then lifted. */
    private static void swipe(ShortVideoPlayActivity player, float x, float fromY, float toY) {
        // One down time is shared by every event, as in a single gesture.
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        float step = Math.signum(toY - fromY) * 35;
        // Intermediate moves stop short of toY. A swipe from 400 to 250 moves through 365, 330,
        // 295 and 260, while 400 to 435 has none, since one step already reaches it.
        for (float y = fromY + step; Math.abs(y - fromY) < Math.abs(toY - fromY); y += step) {
            player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The last move lands exactly on toY, so the whole distance counts.
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, toY, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, toY, 0));
        // Runs what the touch handling posted before the caller asserts.
        idle();
    }
}
