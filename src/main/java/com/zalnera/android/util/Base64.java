/*
 * Static wrappers that turn bytes into Base64 bytes and back, with commons-codec doing the work.
 */
package com.zalnera.android.util;

/**
 * Standard Base64 (RFC 2045 alphabet, padded, no line breaks) over commons-codec.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(data);
    }

    public static byte[] decode(byte[] data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data);
    }

    /**
     * Takes the encoded text as it is, so callers need not convert it to bytes first.
     */
    public static byte[] decode(String data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data);
    }
}
