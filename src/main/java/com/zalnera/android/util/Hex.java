/*
 * Turns hex text into bytes.
 */
package com.zalnera.android.util;

import org.apache.commons.codec.DecoderException;

/**
 * Hex text to bytes, over commons-codec.
 */
public class Hex {

    public static byte[] decode(String hex) throws DecoderException {
        // Throws DecoderException on an odd length or a character that is not hex; null input
        // throws before reaching the codec.
        return org.apache.commons.codec.binary.Hex.decodeHex(hex.toCharArray());
    }
}
