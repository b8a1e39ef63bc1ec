package com.hf.hfcontrol.util;

/**
 * Byte and number text helpers used when decoding reply frames (ResolveReaderData).
 */
public class CRC16M {

    /**
     * Binary text of value, padded on the left with zeros to at least 8 digits: 5 gives
     * "00000101". A negative value gives its 32-bit two's complement.
     */
    public static String decimal2binary(int value) {
        StringBuilder bits = new StringBuilder(Integer.toBinaryString(value));
        while (bits.length() < 8) {
            bits.insert(0, '0');
        }
        return bits.toString();
    }

    /**
     * Value of a text of binary digits, most significant first. With signed, the first digit is
     * the sign bit of a two's complement number of that many digits: "11111111" gives -1.
     * Empty text gives 0; any digit other than 0 or 1 throws NumberFormatException.
     */
    public static double binary2decimal(String bits, boolean signed) {
        String text = bits == null ? "" : bits.trim();
        double value = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '0' && c != '1') {
                throw new NumberFormatException("not a binary digit: '" + c + "' in " + bits);
            }
            value = value * 2 + (c - '0');
        }
        if (signed && text.length() > 0 && text.charAt(0) == '1') {
            value -= Math.pow(2, text.length());
        }
        return value;
    }

    /** The first length bytes as upper-case hex text, two digits each: {1, -1} gives "01FF". */
    public static String bytesToHexStr(byte[] bytes, int length) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            int count = Math.min(length, bytes.length);
            for (int i = 0; i < count; i++) {
                hex.append(String.format("%02X", bytes[i] & 0xFF));
            }
        }
        return hex.toString();
    }

    /**
     * A copy of count bytes of src starting at begin. Throws when the range lies outside src or
     * count is negative.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] result = new byte[count];
        System.arraycopy(src, begin, result, 0, count);
        return result;
    }
}
