/*
 * Exercises the hub screen for the cadence sensor. It fills the history totals from the server and
 * connects through DeviceListActivity. Once connected, it turns crank measurements and the saved
 * connect time into cadence, distance, calories and minutes. A second test covers runtime
 * permissions: with all three denied, the hub sends the user to the app's settings and binds
 * nothing, and coming back with them granted binds the service once.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.dto.SportData;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;

public class ConnectListActivityTest extends BleScreenTest {

    private static String text(ConnectListActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    @Test
    public void hubConnectsThroughTheDeviceListAndShowsLiveDataAndHistory() throws Exception {
        // User 1 has two cadence rides in the stand-in's store: 12.4 + 8.35 km, 320.5 + 210.2 kcal; a ride in a gym
        // room adds 1.5 km, 20 kcal.
        SharedPreferenceHelper.saveToken(server.issueToken(1));
        SportData ride = new SportData();
        ride.room_id = 7;
        ride.distance = 1.5f;
        ride.calorie = 20f;
        // The upload adds the gym-room ride to user 1's totals: 12.4 + 8.35 + 1.5 = 22.25 km and
        // 320.5 + 210.2 + 20 = 550.7 kcal.
        NetWorkManager.getRequest().getTopAndUpDataHardware(ride).blockingFirst();
        advertise(SENSOR_1, "fifi-tpq 11");
        ConnectListActivity hub = screen(ConnectListActivity.class, new Intent(app, ConnectListActivity.class));
        // The history arrives asynchronously, so the test waits until the distance text is filled
        // before reading any totals.
        idleUntil(() -> text(hub, R.id.tv_tpq_history_long).length() > 0);
        assertEquals("22.25公里", text(hub, R.id.tv_tpq_history_long));
        assertEquals("550.7千卡", text(hub, R.id.tv_tpq_history_kacl));
        assertEquals("未连接", text(hub, R.id.rtv_tpq_statue));

        click(hub, R.id.tv_tpq_connect);
        DeviceListActivity list = next(hub, DeviceListActivity.class);
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        BluetoothGattCharacteristic measurement = accept(SENSOR_1);
        close(list);
        assertEquals("已连接", text(hub, R.id.rtv_tpq_statue));
        assertEquals("断开", text(hub, R.id.tv_tpq_connect));

        // Connected 125 s ago; 10 revolutions in 5 s: 120 rpm, 0.05 km, 55 kg x 0.05 km x 1.036 kcal.
        SharedPreferenceHelper.saveConnectTaPinQiTime(new Date(System.currentTimeMillis() - 125000));
        crank(SENSOR_1, measurement, 100, 0);
        crank(SENSOR_1, measurement, 110, 5 * 1024);
        assertEquals("120", text(hub, R.id.tv_tpq_rpm));
        assertEquals("0.05", text(hub, R.id.tv_tpq_long));
        assertEquals("2.8", text(hub, R.id.tv_tpq_kcal));
        assertEquals("2", text(hub, R.id.tv_tpq_time));
    }

    @Test
    public void hubScansOnlyOnceBluetoothPermissionsAreGrantedInTheAppSettings() {
        String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(app).denyPermissions(permissions);
        ConnectListActivity hub = screen(ConnectListActivity.class, new Intent(app, ConnectListActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
        // Answering the hub's permission request with all three denied is what sends it to the
        // app's settings screen.
        hub.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        Intent settings = started(hub);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        shadowOf(app).grantPermissions(permissions);
        // Coming back from settings rechecks the permissions even on RESULT_CANCELED; now that
        // they are granted, the hub binds its service.
        shadowOf(hub).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
