/*
 * Mutable holder filled in by the caller before connectDevice; Dispatcher uses the MAC to connect
 * and to tag every callback, and the name only for logging.
 */
package com.belnolix.devicelib.base.entity;

/**
 * 要连接的设备：名称、mac 地址和类型。
 */
public class BaseDevice {
    private String name;
    private String macAddress;
    private DeviceType deviceType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
