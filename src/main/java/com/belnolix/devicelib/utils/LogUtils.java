/*
 * Writes info and error lines to Android's log, with the flow key in brackets before the message,
 * for example "[BLE_SCAN] found".
 */
package com.belnolix.devicelib.utils;

import android.util.Log;

/**
 * SDK 的日志，消息前带流程标识。
 */
public class LogUtils {
    public static void i(String tag, String flowKey, String msg) {
        Log.i(tag, "[" + flowKey + "] " + msg);
    }

    public static void e(String tag, String flowKey, String msg) {
        Log.e(tag, "[" + flowKey + "] " + msg);
    }
}
