/*
 * Listener for one device's connection progress; Dispatcher passes the MAC and the numeric state
 * on each change.
 */
package com.belnolix.devicelib.base.control.interfaces;

/**
 * 连接状态回调。state: 0 已断开，2 到 4 连接中，5 已连接且服务通道已打开。
 */
public interface DeviceStateChangeCallback {
    void onStateChange(String macAddress, int state);

    void onEnableWriteToDevice(String macAddress, boolean enable);
}
