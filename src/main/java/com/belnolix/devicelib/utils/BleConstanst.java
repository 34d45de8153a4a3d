/*
 * Flow keys that LogUtils puts in brackets before each message, so scan, connect, data and
 * protocol log lines can be told apart.
 */
package com.belnolix.devicelib.utils;

/**
 * 日志的流程标识，作为 LogUtils 的第二个参数。
 */
public class BleConstanst {
    public static final String BLE_FLOW_KEY_SCAN = "BLE_SCAN";
    public static final String BLE_FLOW_KEY_CONNECT = "BLE_CONNECT";
    public static final String BLE_COMMUNICATION_DATA = "BLE_DATA";
    public static final String SDK_PROTOCOL = "SDK_PROTOCOL";
}
