/*
 * DispatcherFactory picks protocol and channel from this; any value but Cadence means heart rate.
 */
package com.belnolix.devicelib.base.entity;

/**
 * 设备类型：踏频器和心率带。
 */
public enum DeviceType {
    Cadence,
    HRMonitor
}
