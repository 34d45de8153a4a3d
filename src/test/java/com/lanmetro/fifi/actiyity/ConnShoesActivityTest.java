/*
 * Checks that the shoe list reached from ConnShoesActivity leaves out cadence sensors. A sensor
 * saved as the type-1 device and another advertising nearby both stay off it, so the list holds a
 * single row whose item is null.
 */
package com.lanmetro.fifi.actiyity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.entry.vo.BluetoothDevice;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import org.junit.Test;

public class ConnShoesActivityTest extends BleScreenTest {

    @Test
    public void shoeListOpensAndLeavesOutTheCadenceSensorsFoundAndSaved() {
        BluetoothDevice saved = new BluetoothDevice();
        saved.name = "fifi-tpq 12";
        saved.type = 1;
        // Stored under device type 1, the same type the sensor list reads back with
        // getMyDevices(1).
        SharedPreferenceHelper.saveMyDevices(saved, 1);
        advertise(SENSOR_1, "fifi-tpq 11");
        ConnShoesActivity shoes = screen(ConnShoesActivity.class, new Intent(app, ConnShoesActivity.class));

        click(shoes, R.id.rtv_list);
        ShoesActivity list = next(shoes, ShoesActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        // One row with a null item: neither the saved sensor nor the advertised one is offered as
        // a shoe.
        assertEquals(1, rows.getAdapter().getCount());
        assertNull(rows.getAdapter().getItem(0));
    }
}
