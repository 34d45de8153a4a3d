/*
 * Hashes a string's default-charset bytes with MD5 into 32 lowercase hex characters, or returns
 * null if MD5 is unavailable.
 */
package com.lanmetro.fifi.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String getMD5(String val){

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes());
            byte[] m = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < m.length; i++) {
                int tmp = m[i];
                // Each byte becomes two digits: byte -5 becomes 251, giving "fb", and byte 10 gets
                // padded to "0a".
                if (tmp < 0) {
                    tmp += 256;
                }
                if (tmp < 16) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(tmp));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
