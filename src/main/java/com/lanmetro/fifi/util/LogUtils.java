/*
 * Thin wrappers over android.util.Log; the one-argument forms log under TAG and the two-argument
 * forms under the caller's tag.
 */
package com.lanmetro.fifi.util;

import android.util.Log;

/**
 * The app's log, under one default tag.
 */
public class LogUtils {
    private static final String TAG = "FiFi";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
