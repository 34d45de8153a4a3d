/*
 * Dispatcher calls onDeviceData for each received packet, then the protocol may call
 * onAnalyzedData for the same packet.
 */
package com.belnolix.devicelib.base.protocol.interfaces;

import java.util.UUID;

/**
 * 协议层向上的数据回调：分析后的数据，以及设备发来的原始数据。
 */
public interface ProtocolDataCallback {
    void onAnalyzedData(String macAddress, int eventType, int dataType, Object object);

    void onDeviceData(byte[] receiveBytes, UUID serviceUUID, String macAddress);
}
