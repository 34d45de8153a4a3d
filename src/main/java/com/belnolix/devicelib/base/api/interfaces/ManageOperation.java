/*
 * Contract that a Manager fulfils on top of BaseOperation: paired register and unregister methods
 * for three listener kinds, the callback-thread switch, a channel-readiness check and get/set
 * access to the encryption key.
 */
package com.belnolix.devicelib.base.api.interfaces;

import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.base.interfaces.BaseOperation;
import com.belnolix.devicelib.base.protocol.interfaces.GetDeviceVersionCallback;

/**
 * Manager操作接口，包含注册各类回调，相关工具方法等
 *
 */
public interface ManageOperation extends BaseOperation {

    /**
     * Each register method has a matching unregister method, and the returned boolean reports
     * whether the call was accepted.
     */
    boolean registerCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback);
    boolean unregisterCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback);

    boolean registerStateChangeCallback(DeviceStateChangeCallback stateChangeCallback);
    boolean unregistStateChangeCallback(DeviceStateChangeCallback stateChangeCallback);

    boolean registerGetDeviceVersionCallback(GetDeviceVersionCallback getDeviceVersionCallback);
    boolean unregisterGetDeviceVersionCallback(GetDeviceVersionCallback getDeviceVersionCallback);

    boolean isCallbackInMainThread();
    void setCallbackInMainThread(boolean callbackInMainThread);

    boolean isChannelOpened();

    byte[] getEncryptDecryptKey();
    void setEncryptDecryptKey(byte[] encryptDecryptKey);
}
