/*
 * Drives the class video player, using the main looper's virtual clock in place of real playback
 * time. The tests cover station-by-station progress with pause and the class-over dialog, controls
 * that hide by themselves, drag gestures for brightness and volume, the exit confirmation, and the
 * device panel. The panel is fed by simulated Bluetooth sensors from the BleScreenTest base. Each
 * test gets its player from play(), which repeats the user's path: open the class, tap start, wait
 * for the server's play check, then open the activity the details screen started.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.service.BluetoothService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import backend.StandInStore;

public class VideoPlayerActivityTest extends BleScreenTest {

    /** The player as the class details screen starts it, after the server's play check. */
    private VideoPlayerActivity play(int classId) {
        ClassDetailInfoActivity detail = ClassDetailInfoActivityTest.openClass(classId, 0);
        click(detail, R.id.rl_start);
        try {
            idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return next(detail, VideoPlayerActivity.class);
    }

    /**
     * idleFor moves the main looper's clock forward and runs everything due in that span, so these
     * seconds are playback seconds as the player counts them.
     */
    private static void playFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the current text of a TextView as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Stations are drawn as SeekBars inside ll_seekbar in order, so bar 0 is the first station.
     */
    private static int progress(Activity activity, int bar) {
        return ((SeekBar) ((LinearLayout) activity.findViewById(R.id.ll_seekbar)).getChildAt(bar)).getProgress();
    }

    @Test
    public void playsTheClassStationByStationToTheClassOverDialog() throws Exception {
        // Class 101: three stations of 20 s on the stand-in's 60 s video.
        int me = signInNewUser().user.id;
        VideoPlayerActivity player = play(101);
        playFor(1);
        // The play begins a watch of the class (type 1).
        idleUntil(() -> StandInStore.rows(server, "watch_times", "user_id", me).size() == 1);
        assertEquals(101, StandInStore.rows(server, "watch_times", "user_id", me).get(0).get("video_id").getAsInt());
        assertEquals(1, StandInStore.rows(server, "watch_times", "user_id", me).get(0).get("type").getAsInt());
        // Class 101 has three stations, so there are three seek bars.
        assertEquals(3, ((LinearLayout) player.findViewById(R.id.ll_seekbar)).getChildCount());
        assertEquals("热身", text(player, R.id.tv_now));
        assertEquals("下一节：爬坡", text(player, R.id.tv_next));
        // The first station has no previous one, so the back button is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.iv_pre).getVisibility());

        // Skipping ahead ends the first station, so its bar reads 100 and the back button appears.
        click(player, R.id.iv_next);
        playFor(1);
        assertEquals("爬坡", text(player, R.id.tv_now));
        assertEquals(100, progress(player, 0));
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_pre).getVisibility());

        click(player, R.id.iv_pause);
        // tv_current_time shows the remaining time; it must not move during the five paused
        // seconds.
        String remaining = text(player, R.id.tv_current_time);
        playFor(5);
        assertEquals(remaining, text(player, R.id.tv_current_time));
        click(player, R.id.iv_play);
        // Thirty seconds after resuming on the second station, playback is into the third and last
        // station, 放松. With no station after it, tv_next is empty and iv_next is hidden.
        playFor(30);
        assertEquals("放松", text(player, R.id.tv_now));
        assertEquals("", text(player, R.id.tv_next));
        assertEquals(View.GONE, player.findViewById(R.id.iv_next).getVisibility());

        // Twenty more seconds run past the end of the 60 s video; the player sets RESULT_OK and
        // shows the class-over popup.
        playFor(20);
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        tapPopupButton(player.getString(R.string.class_over_dialog_over));
        assertTrue(player.isFinishing());
    }

    /**
     * Sends a down, a move and an up at one x position, 100 ms apart, through dispatchTouchEvent
     * so the activity's own touch handling sees a vertical swipe from fromY to toY.
     */
    private static void drag(Activity activity, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void controlsHideByThemselvesAndDragsSetBrightnessOnTheLeftAndVolumeOnTheRight() {
        // Brightness starts at 100, which is the base of the expected values below.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        VideoPlayerActivity player = play(102);
        // The screen width places the volume drags near the right edge.
        int width = player.getResources().getDisplayMetrics().widthPixels;
        // The controls hide after ten progress events without a touch; a tap brings them back.
        View controls = player.findViewById(R.id.control_ll);
        // The controls are still visible after 3 s and gone after 6 s, so the hide happens between
        // the two checks.
        playFor(3);
        assertEquals(View.VISIBLE, controls.getVisibility());
        playFor(3);
        assertEquals(View.GONE, controls.getVisibility());
        click(player, R.id.v_hide);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // 150 px up on the left: 100 + 150 * 255 / 300 = 227.
        drag(player, 20, 300, 150);
        // Window brightness is a float from 0 to 1, so level 227 is checked as 227/255.
        assertEquals(227 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        // Down past the bottom holds at 1, never dark.
        drag(player, 20, 100, 400);
        assertEquals(1 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 5 so that one step either way shows: a 50 px drag up raises it to 6,
        // and the same drag down brings it back to 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        drag(player, width - 20, 300, 250);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        drag(player, width - 20, 250, 300);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void exitAsksFirstAndHoldOnPlaysOn() {
        VideoPlayerActivity player = play(102);
        playFor(10);
        click(player, R.id.iv_exit);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessageTV)).getText().toString();
        // 19 ticks of 0.5 s: idleFor stops short of the tick due at its very end.
        assertEquals("已训练 00:09   剩余 00:50", message);
        // Hold on closes the dialog and playback goes on, so the remaining time keeps counting
        // down.
        tapPopupButton(player.getString(R.string.video_player_exit_hold_on));
        playFor(5);
        assertEquals("剩余 00:46", text(player, R.id.tv_current_time));

        // Back does not close the player; it opens the same exit confirmation as the exit button.
        pressBack(player);
        assertTrue(!player.isFinishing());
        // Ending from the confirmation finishes the player.
        tapPopupButton(player.getString(R.string.video_player_exit_end));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aBikeClassShowsTheDevicePanelWithTheConnectedSensorsDataAndHeartRate() {
        // Class 101 is a bike class (category 3): the panel shows, its data folded away while nothing is connected.
        VideoPlayerActivity player = play(101);
        assertEquals(View.VISIBLE, player.findViewById(R.id.rll_sport_data).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.layoutData).getVisibility());
        // The toggle button folds the data section open and closed again while no sensor is
        // connected.
        click(player, R.id.iv_show_sport_data);
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutData).getVisibility());
        click(player, R.id.iv_show_sport_data);
        assertEquals(View.GONE, player.findViewById(R.id.layoutData).getVisibility());

        // A cadence sensor connects: the data shows; 10 revolutions in 5 s are 120 rpm and 0.05 km, 2.8 kcal at 55 kg.
        BluetoothGattCharacteristic measurement = connectSensor(SENSOR_1, "fifi-tpq 11");
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutData).getVisibility());
        // Cumulative revolutions go from 100 to 110 while the event time goes from 0 to 5 * 1024,
        // that is 5 s in units of 1/1024 s. That makes 10 revolutions in 5 s, or 2 per second: 120
        // rpm.
        crank(SENSOR_1, measurement, 100, 0);
        crank(SENSOR_1, measurement, 110, 5 * 1024);
        assertEquals("120", text(player, R.id.tvRPM));
        assertEquals("0.05", text(player, R.id.tvLong));
        assertEquals("2.8", text(player, R.id.tvCal));

        // A heart-rate band: its beats per minute show beside them.
        advertise(HEART_RATE, "HRM 13");
        // Binding to the service gives the binder; scan runs first so the advertised band is found
        // before connect is called.
        BluetoothService.BluetoothBinder binder = (BluetoothService.BluetoothBinder) service().onBind(new Intent());
        binder.scan();
        idle();
        binder.connect(HEART_RATE);
        // Heart Rate service 0x180D with its measurement characteristic 0x2A37, plus the 0x2902
        // client configuration descriptor that is written to turn notifications on.
        BluetoothGattService heartRate = new BluetoothGattService(uuid("180d"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic beats = new BluetoothGattCharacteristic(uuid("2a37"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        beats.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        heartRate.addCharacteristic(beats);
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(HEART_RATE)).getBluetoothGatts();
        // The last GATT recorded for the band is the one the connect call just opened.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        // The service is offered for discovery and notification is allowed before the connection
        // is reported, so the app can discover the service and subscribe as soon as it connects.
        shadowOf(gatt).addDiscoverableService(heartRate);
        shadowOf(gatt).allowCharacteristicNotification(beats);
        shadowOf(gatt).notifyConnection(HEART_RATE);
        idle();
        // In a heart-rate measurement, flags byte 0 means the rate follows as one unsigned byte,
        // here 72 beats per minute.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, beats, new byte[]{0x00, 72});
        idle();
        assertEquals("72", text(player, R.id.tvHeart));

        // Class 102 (category 2) has no panel.
        assertEquals(View.GONE, play(102).findViewById(R.id.rll_sport_data).getVisibility());
    }

    /**
     * Expands a 16-bit Bluetooth assigned number into the Bluetooth base UUID; for example "180d"
     * becomes 0000180d-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
