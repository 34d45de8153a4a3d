/*
 * Holds one reading decoded from a broadcast scale: identity fields, an integer unit code, the
 * weight, resistance, and the raw weight bytes plus divisor. convertWeightUnitToKg rewrites weight
 * into kilograms in place and switches unit to UNIT_KG. It reads the raw bytes only for
 * stone-pound readings. A flag stops a second call from converting twice. Unit and device-type
 * codes are plain int constants tagged by annotations that exist only at compile time.
 */
package com.belnolix.devicelib.broadcastingscale.protocol.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广播秤测量得到数据的实体类
 */
public class MeasureData {
    /**
     * 版本号
     */
    private String version;
    /**
     * 请使用 int{@link #DEVICE_TYPE_WEIGH_SCALE}, {@link #DEVICE_TYPE_BODY_FAT_SCALE}
     * deviceType，广播秤的设备类型：1，是体脂秤；0，是体重秤。
     */
    @DeviceType
    private int deviceType;
    private long deviceId;
    /**
     * 请使用 int{@link #UNIT_KG}, {@link #UNIT_JIN}, {@link #UNIT_LB}, {@link #UNIT_ST_LB}
     */
    @Unit
    private int unit;
    /**
     * 测量次数
     */
    private int measuringNumber;
    /**
     * The two raw bytes and the divisor are read only by the stone-pound branch of
     * convertWeightUnitToKg; other units rely on weight alone.
     */
    private byte weightLowByte;
    private byte weightHighByte;
    private int weightDivisor;
    /**
     * 测量数据：重量数据，单位由 unit 决定
     */
    private double weight;
    private double resistance;
    /**
     * Serves both the pound conversion and the pound part of a stone-pound reading.
     */
    private static final double RATIO_LB_TO_KG = 0.45359d;
    private static final double RATIO_ST_TO_KG = 6.35d;
    /**
     * Set only when a conversion actually ran, so calling convertWeightUnitToKg again is a no-op.
     */
    private boolean convertedToKg;

    public MeasureData() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    @DeviceType
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(@DeviceType int deviceType) {
        this.deviceType = deviceType;
    }

    @Unit
    public int getUnit() {
        return unit;
    }

    public void setUnit(@Unit int unit) {
        this.unit = unit;
    }

    public int getMeasuringNumber() {
        return measuringNumber;
    }

    public void setMeasuringNumber(int measuringNumber) {
        this.measuringNumber = measuringNumber;
    }

    public byte getWeightHighByte() {
        return weightHighByte;
    }

    public void setWeightHighByte(byte weightHighByte) {
        this.weightHighByte = weightHighByte;
    }

    public byte getWeightLowByte() {
        return weightLowByte;
    }

    public void setWeightLowByte(byte weightLowByte) {
        this.weightLowByte = weightLowByte;
    }

    public int getWeightDivisor() {
        return weightDivisor;
    }

    public void setWeightDivisor(int weightDivisor) {
        this.weightDivisor = weightDivisor;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getResistance() {
        return resistance;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public void convertWeightUnitToKg() {
        // A reading already in kilograms, or already converted, is left untouched.
        if (UNIT_KG == unit || convertedToKg) {
            return;
        }
        boolean needUpdateUnit = false;
        switch (unit) {
            case UNIT_JIN:
                // A jin is half a kilogram, so 130 jin becomes 65 kg.
                weight /= 2;
                needUpdateUnit = true;
                break;
            case UNIT_LB:
                // For example, 100 lb becomes 45.359 kg.
                weight *= RATIO_LB_TO_KG;
                needUpdateUnit = true;
                break;
            case UNIT_ST_LB:
                // The high byte counts whole stones and the low byte, read unsigned, counts tenths
                // of a pound. For high 10 and low 25: 10 × 6.35 = 63.5, plus 2.5 × 0.45359 =
                // 1.133975, giving 64.633975 before the divisor.
                double stWeight = weightHighByte * RATIO_ST_TO_KG + ((weightLowByte & 0xFF) / 10d) * RATIO_LB_TO_KG;
                // This is double division, so a divisor of 0 gives Infinity or NaN rather than an
                // exception.
                stWeight /= weightDivisor;
                weight = stWeight;
                needUpdateUnit = true;
                break;
        }
        // An unrecognised unit code leaves weight, unit and the flag unchanged, so a later call
        // tries again.
        if (needUpdateUnit) {
            convertedToKg = true;
            unit = UNIT_KG;
        }
    }

    @Override
    public String toString() {
        return "MeasureData{" +
                "version=" + version +
                ", deviceId=" + deviceId +
                ", deviceType=" + deviceType +
                ", unit=" + unit +
                ", measuringNumber=" + measuringNumber +
                ", weight=" + weight +
                ", resistance=" + resistance +
                '}';
    }

    /**
     * Source retention means nothing checks these values at runtime; any int is accepted by the
     * setters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }

    public static final int UNIT_KG = 0;
    public static final int UNIT_JIN = 1;
    public static final int UNIT_LB = 2;
    public static final int UNIT_ST_LB = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
    }

    public static final int DEVICE_TYPE_WEIGH_SCALE = 0;
    public static final int DEVICE_TYPE_BODY_FAT_SCALE = 1;

}
