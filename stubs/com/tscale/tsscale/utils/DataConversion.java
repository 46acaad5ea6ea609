// Stand-in for com.tscale.tsscale.utils.DataConversion (a scale maker's utility library, not served):
// hex text <-> bytes for the serial commands, and the decimal point in a raw calibration weight.
package com.tscale.tsscale.utils;

import java.nio.charset.StandardCharsets;

public class DataConversion {

    /** "R1\r\n" -> "52310D0A". */
    public static String stringToHexString(String text) {
        return encodeHexString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** "A10D0A" -> three bytes; upper or lower case, no separators. */
    public static byte[] decodeHexString(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Upper-case hex, two digits a byte, no separators. */
    public static String encodeHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    public static String byteToHex(byte b) {
        return String.format("%02X", b);
    }

    /** Puts the decimal point {@code decimal} places from the right: "10000", 3 -> "10.000". */
    public static String rangeProcess(String raw, int decimal) {
        if (decimal <= 0) {
            return raw;
        }
        StringBuilder digits = new StringBuilder(raw);
        while (digits.length() <= decimal) {
            digits.insert(0, '0');
        }
        return digits.insert(digits.length() - decimal, '.').toString();
    }
}
