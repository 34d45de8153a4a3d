/*
 * Immutable heart rate value that HeartRateProtocol sends up as analysed data with event 2002 and
 * data type 1.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * 一次实时心率，单位 次/分。
 */
public class RTHeartRate {
    private final int heartRate;

    public RTHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHeartRate() {
        return heartRate;
    }

    @Override
    public String toString() {
        return "RTHeartRate{heartRate=" + heartRate + "}";
    }
}
