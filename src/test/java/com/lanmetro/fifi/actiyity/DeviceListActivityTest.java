/*
 * Tests the sensor list for device type 1 against advertisements and accepted connections from
 * BleScreenTest. Each row is read by building its view through the adapter and reduced to "name
 * status", "name ..." while connecting, or "-" for the empty row, so assertions compare plain
 * strings. The 30 s connect timeout and the 10 s scan limit run on real time. Those tests
 * therefore sleep, then poll for the popup.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceListActivityTest extends BleScreenTest {
    /**
     * The screen under test; openList sets it, and every helper below reads it.
     */
    private DeviceListActivity list;

    private void openList() {
        // DEVICE_TYPE 1 matches the type that getMyDevices(1) reads the saved device with.
        list = screen(DeviceListActivity.class, new Intent(app, DeviceListActivity.class).putExtra(DeviceListActivity.DEVICE_TYPE, 1));
    }

    /** Each row as shown: the device name and its status ("..." while connecting), or "-" for the empty row. */
    private List<String> rows() {
        ListView listView = list.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            TextView status = row.findViewById(R.id.tv_status);
            // A row with a hidden background is the empty row; a row with a hidden status has a
            // connection pending.
            rows.add(row.findViewById(R.id.rl_background).getVisibility() != View.VISIBLE ? "-"
                    : ((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + (status.getVisibility() == View.VISIBLE ? status.getText() : "..."));
        }
        return rows;
    }

    private void tapRow(String name) {
        ListView listView = list.findViewById(R.id.listView);
        // rows() is rebuilt on every pass, and every row whose text starts with the name is
        // clicked, not just the first one.
        for (int i = 0; i < rows().size(); i++) {
            if (rows().get(i).startsWith(name)) {
                listView.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private void tapDisconnectAll() {
        ArrayList<View> found = new ArrayList<>();
        // Finds the top bar's disconnect action by its text and clicks the first match.
        list.topBar.findViewsWithText(found, list.getString(R.string.connect_list_disconnect), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Whether a popup with this text shows. */
    private static boolean popupShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only the latest dialog is searched, and only while it is showing; an older popup behind
        // it is not seen.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    private static void waitSeconds(double seconds) throws InterruptedException {
        // Sleeps on the wall clock and then idles, so the timers the screen has set can come due
        // and run.
        Thread.sleep((long) (seconds * 1000));
        idle();
    }

    /** Waits until a popup with this text shows, for at most five seconds (the timers run late on a busy machine). */
    private static boolean popupShowsSoon(String text) throws InterruptedException {
        // At most 50 checks 0.1 s apart, five seconds in all; the result is false if the popup
        // still has not appeared.
        for (int i = 0; i < 50 && !popupShows(text); i++) {
            waitSeconds(0.1);
        }
        return popupShows(text);
    }

    @Test
    public void tapFoundSensorConnectsItAndSavesItAsMyDevice() {
        advertise(HEART_RATE, "HRM 13");
        advertise(SENSOR_1, "fifi-tpq 11");
        openList();
        // The heart-rate monitor is left out, and the empty row comes first until something
        // connects.
        assertEquals(Arrays.asList("-", "fifi-tpq 11 未连接"), rows());

        tapRow("fifi-tpq 11");
        assertEquals(Arrays.asList("-", "fifi-tpq 11 ..."), rows());
        accept(SENSOR_1);
        // Once connected, the sensor moves to the top and the empty row follows it.
        assertEquals(Arrays.asList("fifi-tpq 11 已连接", "-"), rows());
        assertEquals("fifi-tpq 11", SharedPreferenceHelper.getMyDevices(1).name);
    }

    @Test
    public void tappingAnotherSensorDropsTheFirstAndSavesTheNewOne() {
        advertise(SENSOR_1, "fifi-tpq 11");
        advertise(SENSOR_2, "fifi-tpq 12");
        openList();
        tapRow("fifi-tpq 11");
        accept(SENSOR_1);

        tapRow("fifi-tpq 12");
        // Tapping the second sensor drops the first one at once, before the new link is accepted.
        assertTrue(rows().contains("fifi-tpq 11 未连接"));
        assertTrue(rows().contains("fifi-tpq 12 ..."));
        accept(SENSOR_2);
        assertEquals("fifi-tpq 12 已连接", rows().get(0));
        assertEquals(1, service().getConnectedDevice().size());
        assertEquals(SENSOR_2, service().getConnectedDevice().get(0).getBleDevice().getAddress());
        assertEquals("fifi-tpq 12", SharedPreferenceHelper.getMyDevices(1).name);
    }

    @Test
    public void connectedSensorDisconnectsFromItsRowOrTheTopBar() {
        advertise(SENSOR_1, "fifi-tpq 11");
        openList();
        tapDisconnectAll();
        // With nothing connected, the top bar's disconnect only shows a toast.
        assertEquals(list.getString(R.string.device_list_toast_no_connect), ShadowToast.getTextOfLatestToast());

        tapRow("fifi-tpq 11");
        accept(SENSOR_1);
        tapRow("fifi-tpq 11");
        // Tapping a connected row opens a popup whose disconnect button ends the link.
        tapPopupButton("断开");
        assertEquals("fifi-tpq 11 未连接", rows().get(0));
        assertTrue(service().getConnectedDevice().isEmpty());

        tapRow("fifi-tpq 11");
        accept(SENSOR_1);
        tapDisconnectAll();
        tapPopupButton("断开");
        assertEquals("fifi-tpq 11 未连接", rows().get(0));
        assertTrue(service().getConnectedDevice().isEmpty());
    }

    @Test
    public void theTopBarsDisconnectBeforeBluetoothIsAllowedSaysNothingIsConnected() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        openList();
        tapDisconnectAll();
        assertEquals(list.getString(R.string.device_list_toast_no_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectNotAnsweredIn30SecondsOffersToDisconnect() throws Exception {
        advertise(SENSOR_1, "fifi-tpq 11");
        openList();
        tapRow("fifi-tpq 11");
        // At 28 s there is no timeout popup yet; the five-second poll then covers the 30 s mark,
        // with room for late timers.
        waitSeconds(28);
        assertFalse(popupShows("连接超时"));
        assertTrue(popupShowsSoon("连接超时"));

        tapPopupButton("断开连接");
        assertEquals(Arrays.asList("-", "fifi-tpq 11 未连接"), rows());
        assertTrue(service().getConnectedDevice().isEmpty());
    }

    @Test
    public void noSensorIn10SecondsStopsTheScanAndReturningFromLocationSettingsScansAgain() throws Exception {
        openList();
        waitSeconds(8);
        // The same pattern for the 10 s scan limit: no popup at 8 s, then the popup by 13 s.
        assertFalse(popupShows("未搜索到设备"));
        assertTrue(popupShowsSoon("未搜索到设备"));
        assertTrue(popupShows(list.getString(R.string.device_list_gps_retry)));
        advertise(SENSOR_1, "fifi-tpq 11");
        idle();
        // The scan has stopped, so a sensor that starts advertising now stays off the list.
        assertEquals(Arrays.asList("-"), rows());

        tapPopupButton("打开定位");
        Intent settings = started(list);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Returning from location settings, even when cancelled, starts a new scan, and that scan
        // finds the sensor.
        shadowOf(list).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(Arrays.asList("-", "fifi-tpq 11 未连接"), rows());
    }

    @Test
    public void bluetoothOffAsksToSwitchItOnAndTheListClosesWhenRefused() {
        shadowOf(adapter).setEnabled(false);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        openList();
        Intent request = started(list);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // Only one screen is started: after the enable request, nothing follows.
        assertEquals(null, started(list));

        shadowOf(list).receiveResult(request, Activity.RESULT_CANCELED, null);
        // Refusing to switch Bluetooth on finishes the list.
        assertTrue(list.isFinishing());
    }
}
