/*
 * Checks the live rpm screen reached from ConnectListActivity's now-data entry. Crank measurements
 * from a connected sensor drive its rpm, distance and kcal. Once the screen closes, later
 * measurements leave those values as they were.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.widget.TextView;

import com.lanmetro.fifi.R;

import org.junit.Test;

public class ShowDataRpmActivityTest extends BleScreenTest {

    @Test
    public void opensFromTheHubAndShowsLiveRpmDistanceAndKcalUntilItCloses() {
        // Returns the sensor's measurement characteristic, through which crank sends readings.
        BluetoothGattCharacteristic measurement = connectSensor(SENSOR_1, "fifi-tpq 11");
        ConnectListActivity hub = screen(ConnectListActivity.class, new Intent(app, ConnectListActivity.class));
        click(hub, R.id.ll_now_data);
        ShowDataRpmActivity rpm = next(hub, ShowDataRpmActivity.class);
        // 10 revolutions in 5 s: 120 rpm, 0.05 km, and 55 kg x 0.05 km x 1.036 kcal.
        crank(SENSOR_1, measurement, 100, 0);
        // Event time is in 1/1024 s units, so 5 * 1024 is 5 s after the first reading.
        crank(SENSOR_1, measurement, 110, 5 * 1024);
        assertEquals("120", text(rpm, R.id.tv_rpm));
        assertEquals("0.05", text(rpm, R.id.tv_long));
        // 55 x 0.05 x 1.036 = 2.849, which is shown to one decimal.
        assertEquals("2.8", text(rpm, R.id.tv_kcal));

        close(rpm);
        // Had the screen still been updating, 20 revolutions in 5 s would have shown 240.
        crank(SENSOR_1, measurement, 130, 10 * 1024);
        assertEquals("120", text(rpm, R.id.tv_rpm));
    }

    private static String text(ShowDataRpmActivity rpm, int id) {
        return ((TextView) rpm.findViewById(id)).getText().toString();
    }
}
