/*
 * Immutable pair bundling the raw crank counters with the cadence derived from them.
 */
package com.belnolix.devicelib.cadence.api.entity;

/**
 * 一包踏频数据的原始部分和运算部分，任一部分都可能为 null。
 */
public class CadenceData {
    private final CadencePrimitivEntity primitivEntity;
    private final CadenceSportEntity sportEntity;

    /**
     * Both references are stored as given, with no null check.
     */
    public CadenceData(CadencePrimitivEntity primitivEntity, CadenceSportEntity sportEntity) {
        this.primitivEntity = primitivEntity;
        this.sportEntity = sportEntity;
    }

    public CadencePrimitivEntity getPrimitivEntity() {
        return primitivEntity;
    }

    public CadenceSportEntity getSportEntity() {
        return sportEntity;
    }
}
