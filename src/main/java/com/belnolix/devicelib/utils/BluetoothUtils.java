package com.belnolix.devicelib.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * 系统蓝牙开关的检查与打开请求。
 */
public class BluetoothUtils {
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * When Bluetooth is off, asks the system to switch it on; the answer comes back to the
     * activity's onActivityResult with requestCode.
     */
    public static void checkEnabledBluetooth(Activity activity, int requestCode) {
        if (!isBluetoothEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
    }
}
