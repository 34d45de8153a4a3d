/*
 * Listener for a device's version code, keyed by MAC address.
 */
package com.belnolix.devicelib.base.protocol.interfaces;

public interface GetDeviceVersionCallback {
    void onGetDeviceVersion(String macAddress, int deviceVersionCode);
}
