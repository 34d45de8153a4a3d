package com.belnolix.devicelib.cadence.protocol;

import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;

/**
 * 解析 Cycling Speed and Cadence 的 CSC Measurement (0x2A5B) 数据，并由相邻两包算出踏频。
 */
class CadenceModel {
    /**
     * Crank pair of the latest packet; null when that packet carried none.
     */
    private CadencePrimitivEntity lastData;
    /**
     * Last crank pair received, the base for the next difference.
     */
    private CadencePrimitivEntity previousData;

    public void resetParameter() {
        lastData = null;
        previousData = null;
    }

    /**
     * Flags byte, then the wheel pair (uint32 revolutions, uint16 event time) when bit 0 is set,
     * then the crank pair (uint16 revolutions, uint16 event time in 1/1024 s) when bit 1 is set;
     * all little-endian. Returns the cadence in rpm, or null when the packet has no crank pair.
     */
    public CadenceSportEntity handleCadenceData(byte[] bytes) {
        lastData = null;
        int offset = (bytes.length > 0 && (bytes[0] & 0x01) != 0) ? 7 : 1;
        if (bytes.length < offset + 4 || (bytes[0] & 0x02) == 0) {
            return null;
        }
        lastData = new CadencePrimitivEntity(uint16(bytes, offset), uint16(bytes, offset + 2));
        int cadence = 0;
        if (previousData != null) {
            // Both counters are 16 bits and wrap; the same event time means no new crank turn.
            int revolutions = (lastData.getTaNum() - previousData.getTaNum()) & 0xFFFF;
            int time = (lastData.getTaTime() - previousData.getTaTime()) & 0xFFFF;
            if (time > 0) {
                cadence = revolutions * 60 * 1024 / time;
            }
        }
        previousData = lastData;
        return new CadenceSportEntity(cadence);
    }

    public CadencePrimitivEntity getLastData() {
        return lastData;
    }

    private static int uint16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8);
    }
}
