/*
 * Listener for a heart rate history sync: progress codes keyed by MAC, then the full list of
 * readings once all have arrived.
 */
package com.belnolix.devicelib.heartrate.api.interfaces;

import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;

import java.util.List;

/**
 * 同步历史数据的回调。status: -1 未同步，7、8 同步中，9 已收到历史数据。
 */
public interface SynchHistoryDataListener {
    void onSynchStateChange(String macAddress, int status);

    void onGotAllHistoryData(String macAddress, List<RTHeartRate> rtHeartRateList);
}
