/*
 * Device operations implemented by Dispatcher; connect, read, write and notify return at once, and
 * their results arrive later through GATT callbacks and listeners.
 */
package com.belnolix.devicelib.base.interfaces;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.BaseUserInfo;

/**
 * 设备的基本操作：连接、读写、通知、断开。
 */
public interface BaseOperation {
    boolean connectDevice(BaseDevice deviceInfo);

    boolean connectDevice(BaseDevice deviceInfo, BaseUserInfo userInfo);

    BaseDevice getBaseDevice();

    /**
     * Returns whether the read was queued, not its outcome.
     */
    boolean readData(DeviceUUID deviceUUID);

    int notifyByUUID(DeviceUUID deviceUUID, boolean enable);

    void pushAPPDataToAnalyzer(int className, int propertyType, Object value);

    boolean writeData(DeviceUUID deviceUUID, byte[] data);

    /**
     * When isClearQueue is true, waiting requests are dropped as well.
     */
    boolean disconnect(boolean isClearQueue);

    boolean closeDevice();

    boolean refreshDeviceCache();

    String getDeviceAddress();
}
