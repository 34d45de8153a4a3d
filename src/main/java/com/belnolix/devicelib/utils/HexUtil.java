/*
 * Converts a string of hex digit pairs into bytes, one byte per pair.
 */
package com.belnolix.devicelib.utils;

/**
 * 十六进制字符串与字节数组的转换。
 */
public class HexUtil {
    /**
     * "08" gives {0x08}. Null or empty gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        // The length is halved, so an odd final digit is dropped, and a pair that is not hex
        // throws NumberFormatException.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // For example, "ff" parses to 255, and the byte cast stores it as -1.
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
