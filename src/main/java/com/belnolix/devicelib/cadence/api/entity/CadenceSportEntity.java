/*
 * Cadence in rpm from CadenceModel; 0 for the first packet or when the crank event time has not
 * changed.
 */
package com.belnolix.devicelib.cadence.api.entity;

/**
 * 由两次原始数据算出的运动数据：踏频（转/分）。
 */
public class CadenceSportEntity {
    private final int cadence;

    public CadenceSportEntity(int cadence) {
        this.cadence = cadence;
    }

    public int getCadence() {
        return cadence;
    }
}
