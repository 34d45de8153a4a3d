/*
 * Dispatcher.connectDevice calls onRequestSwitchOnBle with the MAC when Bluetooth is off.
 */
package com.belnolix.devicelib.base.control.interfaces;

/**
 * 系统蓝牙开关状态的回调，以及需要打开蓝牙时的请求。
 */
public interface CheckSystemBleCallback {
    void onBleSwitchedBySystem(boolean isOn);

    void onRequestSwitchOnBle(String mac);
}
