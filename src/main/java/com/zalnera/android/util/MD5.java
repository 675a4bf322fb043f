/*
 * Both MD5_32 overloads end in the byte form, which digests with MessageDigest and hex-encodes
 * each of the 16 bytes; MD5_16 trims that result.
 */
package com.zalnera.android.util;

import java.security.MessageDigest;

/**
 * MD5 of the UTF-8 bytes (or of given bytes) as lower-case hex: MD5_32 the whole 32 digits, MD5_16 the middle 16.
 * Null text gives "".
 */
public class MD5 {

    public static String MD5_32(String text) {
        if (text == null) {
            return "";
        }
        try {
            return MD5_32(text.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.error("md5 " + e);
            return "";
        }
    }

    public static String MD5_32(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The shift is masked with 0xf so a negative byte's sign bits drop out, and both
                // nibbles are always written, keeping leading zeros: 0x0A gives "0a".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.error("md5 " + e);
            return "";
        }
    }

    public static String MD5_16(String text) {
        String md5 = MD5_32(text);
        // A length other than 32 can only be the "" of a failure, which passes through unchanged.
        return md5.length() == 32 ? md5.substring(8, 24) : md5;
    }
}
