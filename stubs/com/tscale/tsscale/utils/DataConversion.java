// Stand-in for com.tscale.tsscale.utils.DataConversion (another scale maker's utility library,
// not served): hex text <-> bytes for the serial commands, and the decimal point placed into the
// board's raw calibration-weight field. Written from the com.torlafen callers.
package com.tscale.tsscale.utils;

import java.nio.charset.StandardCharsets;

public class DataConversion {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** "R1\r\n" -> "52310D0A". */
    public static String stringToHexString(String text) {
        return encodeHexString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** "A10D0A" -> three bytes; upper or lower case, no separators. */
    public static byte[] decodeHexString(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not hex: " + hex);
            }
            bytes[i] = (byte) ((hi << 4) | lo);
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
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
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
