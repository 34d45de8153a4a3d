/*
 * Listener for each live heart rate reading, tagged with the device's MAC address.
 */
package com.belnolix.devicelib.heartrate.api.interfaces;

import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;

public interface RealTimeDataListener {
    void onRealTimeData(String macAddress, RTHeartRate rtHeartRate);
}
