/*
 * Turns a BLE scan result into a display entry, deriving a device type from the advertised name
 * and starting each entry as disconnected.
 */
package com.lanmetro.fifi.entry.vo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.service.BluetoothService;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;

public class BluetoothDevice {
    public String address = "";
    public String name = "";
    public int rssi;
    public int type;
    public BluetoothService.Status statue;

    public BluetoothDevice(BluetoothBean bluetoothBean) {
        address = bluetoothBean.getBleDevice().getAddress();
        name = bluetoothBean.getBleDevice().getName();
        rssi = bluetoothBean.getRssi();
        // Null or empty names give type 0; otherwise the first matching rule wins, so "HRM-01"
        // gives 2 and a name holding both "fifi-tpq" and "HRM" gives 1.
        if (TextUtils.isEmpty(name)) type = 0;
        else if (name.contains("fifi-tpq")) type = 1;
        else if (name.contains("HRM") || name.contains("HW702A")) type = 2;
        else type = 0;
        statue = BluetoothService.Status.DISCONNECT;
    }

    public BluetoothDevice() {

    }

    public String getDeviceTypeName(){
        switch (type) {
            case 1:
                return "FIFI踏频器";
            case 2:
                return "FIFI心率臂带";
            default:
                return "";
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two entries are equal when their names match, even if their addresses differ.
        return obj instanceof BluetoothDevice && TextUtils.equals(((BluetoothDevice) obj).name, name);
    }
}
