package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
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
import com.lanmetro.fifi.entry.dto.ClassDetailInfoDTO;
import com.lanmetro.fifi.entry.vo.CheckVideoDataVO;
import com.lanmetro.fifi.entry.vo.ClassDetailInfo;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.service.BluetoothService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;

public class VideoPlayerActivityTest extends StartScreenTest {

    /** The player as the class details screen starts it: the class, its stations and the play check. */
    private static VideoPlayerActivity play(int classId) {
        signInNewUser();
        ClassDetailInfoDTO dto = NetWorkManager.getRequest().getClassDetail(classId).blockingFirst().getData();
        CheckVideoDataVO check = NetWorkManager.getRequest().checkVideoPlay(classId, 0).blockingFirst().getData().transform();
        ClassDetailInfo detail = dto.transform();
        detail.video = check.url;
        return open(VideoPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("ClassDetailInfo", detail)
                .putExtra("VideoStationDetail", new VideoStationDetail(dto.transformSubsectionList()))
                .putExtra("CheckVideoDataVO", check));
    }

    private static void playFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int progress(Activity activity, int bar) {
        return ((SeekBar) ((LinearLayout) activity.findViewById(R.id.ll_seekbar)).getChildAt(bar)).getProgress();
    }

    @Test
    public void playsTheClassStationByStationToTheClassOverDialog() {
        // Class 101: three stations of 20 s on the stand-in's 60 s video.
        VideoPlayerActivity player = play(101);
        playFor(1);
        assertEquals(3, ((LinearLayout) player.findViewById(R.id.ll_seekbar)).getChildCount());
        assertEquals("热身", text(player, R.id.tv_now));
        assertEquals("下一节：爬坡", text(player, R.id.tv_next));
        assertEquals(View.GONE, player.findViewById(R.id.iv_pre).getVisibility());

        click(player, R.id.iv_next);
        playFor(1);
        assertEquals("爬坡", text(player, R.id.tv_now));
        assertEquals(100, progress(player, 0));
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_pre).getVisibility());

        click(player, R.id.iv_pause);
        String remaining = text(player, R.id.tv_current_time);
        playFor(5);
        assertEquals(remaining, text(player, R.id.tv_current_time));
        click(player, R.id.iv_play);
        playFor(30);
        assertEquals("放松", text(player, R.id.tv_now));
        assertEquals("", text(player, R.id.tv_next));
        assertEquals(View.GONE, player.findViewById(R.id.iv_next).getVisibility());

        playFor(20);
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        tapPopupButton(player.getString(R.string.class_over_dialog_over));
        assertTrue(player.isFinishing());
    }

    private static void drag(Activity activity, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void controlsHideByThemselvesAndDragsSetBrightnessOnTheLeftAndVolumeOnTheRight() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        VideoPlayerActivity player = play(102);
        int width = player.getResources().getDisplayMetrics().widthPixels;
        // The controls hide after ten progress events without a touch; a tap brings them back.
        View controls = player.findViewById(R.id.control_ll);
        playFor(3);
        assertEquals(View.VISIBLE, controls.getVisibility());
        playFor(3);
        assertEquals(View.GONE, controls.getVisibility());
        click(player, R.id.v_hide);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // 150 px up on the left: 100 + 150 * 255 / 300 = 227.
        drag(player, 20, 300, 150);
        assertEquals(227 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        // Down past the bottom holds at 1, never dark.
        drag(player, 20, 100, 400);
        assertEquals(1 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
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
        tapPopupButton(player.getString(R.string.video_player_exit_hold_on));
        playFor(5);
        assertEquals("剩余 00:46", text(player, R.id.tv_current_time));

        pressBack(player);
        assertTrue(!player.isFinishing());
        tapPopupButton(player.getString(R.string.video_player_exit_end));
        assertTrue(player.isFinishing());
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    @Test
    public void aBikeClassShowsTheDevicePanelWithTheConnectedHeartRate() {
        // The Bluetooth service the player binds to, with a heart-rate band the test plays.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String mac = "C0:00:00:00:00:02";
        shadowOf(adapter.getRemoteDevice(mac)).setName("HRM 02");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice(mac),
                ScanRecord.parseFromBytes(new byte[]{2, 0x01, 0x06}), -60, 0));
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        BluetoothService.BluetoothBinder binder = (BluetoothService.BluetoothBinder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothService.class), binder);

        // Class 101 is a bike class (category 3): the panel shows, its data folded away while nothing is connected.
        VideoPlayerActivity player = play(101);
        assertEquals(View.VISIBLE, player.findViewById(R.id.rll_sport_data).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.layoutData).getVisibility());
        click(player, R.id.iv_show_sport_data);
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutData).getVisibility());
        click(player, R.id.iv_show_sport_data);

        binder.connect(mac);
        BluetoothGattService heartRate = new BluetoothGattService(uuid("180d"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(uuid("2a37"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        measurement.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        heartRate.addCharacteristic(measurement);
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(heartRate);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        shadowOf(gatt).notifyConnection(mac);
        idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutData).getVisibility());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, new byte[]{0x00, 72});
        idle();
        assertEquals("72", text(player, R.id.tvHeart));

        // Class 102 (category 2) has no panel.
        assertEquals(View.GONE, play(102).findViewById(R.id.rll_sport_data).getVisibility());
    }
}
