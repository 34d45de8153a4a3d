package com.belnolix.devicelib.heartrate.protocol;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;

import java.util.UUID;

/**
 * 心率带的协议：解析标准 Heart Rate Measurement (0x2A37)，以事件 2002、数据类型 1 向上回调 RTHeartRate。
 * The vendor history stream (FC00/FC20) has no known record format, so its packets are not analysed.
 */
public class HeartRateProtocol extends CommonProtocol {
    private static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

    /**
     * Flags byte: bit 0 clear means a uint8 heart rate follows, set means a little-endian uint16.
     */
    @Override
    public void onDataToApp(byte[] bytes, UUID characterUUID, String macAddress) {
        if (bytes == null || bytes.length < 2 || !HEART_RATE_MEASUREMENT.equals(characterUUID)) {
            return;
        }
        int heartRate = bytes[1] & 0xFF;
        if ((bytes[0] & 0x01) != 0 && bytes.length >= 3) {
            heartRate |= (bytes[2] & 0xFF) << 8;
        }
        onAnalyzedData(macAddress, 2002, 1, new RTHeartRate(heartRate));
    }

    @Override
    public void pushAPPDataToAnalyzer(int eventType, int dataType, Object object) {
    }
}
