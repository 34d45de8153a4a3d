/*
 * Immutable crank pair as CadenceModel reads it from a CSC Measurement packet; each value is
 * unsigned 16-bit, 0 to 65535.
 */
package com.belnolix.devicelib.cadence.api.entity;

/**
 * 踏频器发来的原始数据：累计踏频圈数和最后一次踏频的时间（单位 1/1024 秒），两者都是 16 位，会回绕。
 */
public class CadencePrimitivEntity {
    private final int taNum;
    /**
     * Example: 2048 units is 2 seconds; differences between packets must be taken modulo 65536.
     */
    private final int taTime;

    public CadencePrimitivEntity(int taNum, int taTime) {
        this.taNum = taNum;
        this.taTime = taTime;
    }

    public int getTaNum() {
        return taNum;
    }

    public int getTaTime() {
        return taTime;
    }

    @Override
    public String toString() {
        return "CadencePrimitivEntity{taNum=" + taNum + ", taTime=" + taTime + "}";
    }
}
