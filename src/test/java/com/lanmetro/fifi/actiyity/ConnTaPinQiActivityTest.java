/*
 * Runs the cadence pairing screen from scan to disconnect. With a heart-rate monitor and a sensor
 * both advertising, it connects only to the sensor. Once the link is accepted, it turns two crank
 * measurements into distance and calories. Its disconnect button then finishes the screen and
 * leaves the service with no connected device.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmetro.fifi.R;

import org.junit.Test;

public class ConnTaPinQiActivityTest extends BleScreenTest {

    @Test
    public void connectsTheFirstCadenceSensorFoundShowsDistanceAndKcalAndDisconnects() {
        advertise(HEART_RATE, "HRM 13");
        advertise(SENSOR_1, "fifi-tpq 11");
        ConnTaPinQiActivity pairing = screen(ConnTaPinQiActivity.class, new Intent(app, ConnTaPinQiActivity.class));
        assertTrue(connecting(SENSOR_1));
        assertFalse(connecting(HEART_RATE));
        // The disconnect button stays hidden while the connection is still pending.
        assertEquals(View.GONE, pairing.findViewById(R.id.tv_disconnect).getVisibility());

        BluetoothGattCharacteristic measurement = accept(SENSOR_1);
        assertEquals("已连接", text(pairing, R.id.tv_status));
        // 10 revolutions in 5 s: 50 m, and 55 kg x 0.05 km x 1.036 kcal.
        crank(SENSOR_1, measurement, 100, 0);
        // Crank event time counts in 1/1024 s, so 5 * 1024 is five seconds after the first
        // measurement.
        crank(SENSOR_1, measurement, 110, 5 * 1024);
        assertEquals("50米", text(pairing, R.id.tv_long));
        // 55 x 0.05 x 1.036 = 2.849, shown with one decimal as 2.8.
        assertEquals("2.8千卡", text(pairing, R.id.tv_kcal));

        click(pairing, R.id.tv_disconnect);
        assertTrue(pairing.isFinishing());
        assertTrue(service().getConnectedDevice().isEmpty());
    }

    private static String text(ConnTaPinQiActivity pairing, int id) {
        return ((TextView) pairing.findViewById(id)).getText().toString();
    }
}
