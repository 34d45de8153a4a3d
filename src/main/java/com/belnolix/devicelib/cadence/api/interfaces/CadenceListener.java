/*
 * Listener for cadence packets, receiving the raw crank counters and the cadence computed from
 * consecutive packets.
 */
package com.belnolix.devicelib.cadence.api.interfaces;

import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;

/**
 * 踏频数据回调，原始数据和运动数据都可能为 null。
 */
public interface CadenceListener {
    void onCadenceData(CadencePrimitivEntity cadencePrimitivEntity, CadenceSportEntity cadenceSportEntity);
}
