/*
 * Holds one scan result as a mutable bean; device and signal strength can be read and replaced,
 * while the advertisement bytes and type are set only through the constructors.
 */
package com.belnolix.devicelib.base.control.entity;

import android.bluetooth.BluetoothDevice;

import com.belnolix.devicelib.base.entity.DeviceType;

/**
 * 扫描到的设备：系统的 BluetoothDevice、信号强度、广播数据，以及按名称匹配到的设备类型（可能为 null）。
 */
public class BluetoothBean {
    private BluetoothDevice bleDevice;
    private int rssi;
    private byte[] scanRecord;
    private DeviceType deviceType;

    public BluetoothBean() {
    }

    public BluetoothBean(BluetoothDevice bleDevice, int rssi, byte[] scanRecord) {
        // Callers without a name match get a bean whose device type is null.
        this(bleDevice, rssi, scanRecord, null);
    }

    public BluetoothBean(BluetoothDevice bleDevice, int rssi, byte[] scanRecord, DeviceType deviceType) {
        this.bleDevice = bleDevice;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.deviceType = deviceType;
    }

    public BluetoothDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BluetoothDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
