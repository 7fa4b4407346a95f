// Stand-in for FastBle's HexUtil (com.clj.fastble.utils).
package com.clj.fastble.utils;

public class HexUtil {
    /** Bytes as lower-case hex, separated by spaces when addSpace. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
            if (addSpace) {
                sb.append(' ');
            }
        }
        return sb.toString().trim();
    }
}
