package com.belnolix.devicelib.utils;

/**
 * 通用工具。
 */
public class Utils {
    /**
     * True for an address of the form XX:XX:XX:XX:XX:XX in either case; false for null.
     */
    public static boolean isMac(String mac) {
        return mac != null && mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }
}
