/*
 * Callback interface through which a scan hands each found device to the caller.
 */
package com.belnolix.devicelib.base.control.interfaces;

import com.belnolix.devicelib.base.control.entity.BluetoothBean;

/**
 * 扫描结果回调，每个设备在一次扫描中只回调一次。
 */
public interface BleScanCallBack {
    void findDevice(BluetoothBean bluetoothBean);
}
