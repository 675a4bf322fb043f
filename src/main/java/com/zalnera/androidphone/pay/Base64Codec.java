/*
 * Decodes Base64 text into bytes using lookup tables built once in the static block. It strips
 * spaces, tabs and line breaks, requires a multiple of four remaining characters, and decodes all
 * full blocks. The last block is handled separately so it can end in one or two '=' padding
 * characters. Malformed input yields null instead of an exception, and empty or all-whitespace
 * input yields an empty array.
 */
package com.zalnera.androidphone.pay;

/**
 * Base64 解码类
 * 
 */
public final class Base64Codec {

    /**
     * Indexed by character codes 0 to 127, with -1 marking characters outside the alphabet;
     * isBase64Char rejects those before any lookup.
     */
    private static final byte decodeTable[];
    private static final char encodeTable[];

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for (int i = 0; i < 128; i++)
            decodeTable[i] = -1;

        // These loops map 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61, and then
        // '+' and '/' get 62 and 63.
        for (int i = 90; i >= 65; i--)
            decodeTable[i] = (byte) (i - 65);

        for (int i = 122; i >= 97; i--)
            decodeTable[i] = (byte) ((i + 26) - 97);

        for (int i = 57; i >= 48; i--)
            decodeTable[i] = (byte) ((i + 52) - 48);

        decodeTable[43] = 62;
        decodeTable[47] = 63;
        // This is the inverse mapping, from values 0..63 back to their alphabet characters.
        for (int i = 0; i <= 25; i++)
            encodeTable[i] = (char) (65 + i);

        int i = 26;
        for (int k = 0; i <= 51; k++) {
            encodeTable[i] = (char) (97 + k);
            i++;
        }

        i = 52;
        for (int k = 0; i <= 61; k++) {
            encodeTable[i] = (char) (48 + k);
            i++;
        }

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    /**
     * Moves the non-whitespace characters to the front of buf in place and returns how many there
     * are. Characters after that count are leftovers and must be ignored. Null input gives 0.
     */
    private static int stripWhitespace(char buf[]) {
        int pos = 0;
        if (buf != null) {
            char arr$[] = buf;
            int len$ = arr$.length;
            for (int i$ = 0; i$ < len$; i$++) {
                char ch = arr$[i$];
                if (!isWhitespace(ch)) {
                    buf[pos] = ch;
                    pos++;
                }
            }

        }
        return pos;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Example: 8 characters after stripping make two blocks, the first decoded in the loop and the
     * second in the tail code. A final block ending in "==" adds one byte, and one ending in a
     * single '=' adds two.
     */
    public static byte[] decode(String base64String) {
        if (base64String == null)
            return null;
        char chars[] = base64String.toCharArray();
        int numChars = stripWhitespace(chars);
        // Null input, or a length not divisible by four such as 6 characters, returns null.
        if (numChars % 4 != 0)
            return null;
        int numBlocks = numChars / 4;
        if (numBlocks == 0)
            return new byte[0];
        // The array is sized for the unpadded case; padded results are copied into a shorter
        // array.
        byte tmpArray[] = new byte[numBlocks * 3];
        int destIndex = 0;
        int blockCount = 0;
        int srcIndex = 0;
        // Every block but the last must be four alphabet characters, so '=' anywhere before the
        // final block makes the result null.
        while (blockCount < numBlocks - 1) {
            char ch0 = chars[srcIndex++];
            if (!isBase64Char(ch0))
                return null;
            char ch1 = chars[srcIndex++];
            if (!isBase64Char(ch1))
                return null;
            char ch2 = chars[srcIndex++];
            if (!isBase64Char(ch2))
                return null;
            char ch3 = chars[srcIndex++];
            if (!isBase64Char(ch3))
                return null;
            byte b0 = decodeTable[ch0];
            byte b1 = decodeTable[ch1];
            byte b2 = decodeTable[ch2];
            byte b3 = decodeTable[ch3];
            // Packs four 6-bit values into three bytes: b0's 6 bits with b1's top 2, then b1's low
            // 4 with b2's top 4, then b2's low 2 with all 6 of b3.
            tmpArray[destIndex++] = (byte) ((b0 << 2 & 255) | (b1 >> 4 & 255));
            tmpArray[destIndex++] = (byte) ((b1 << 4 & 255) | (b2 >> 2 & 255));
            tmpArray[destIndex++] = (byte) ((b2 << 6 & 255) | (b3 & 255));
            blockCount++;
        }

        char ch0 = chars[srcIndex++];
        char ch1;
        if (!isBase64Char(ch0))
            return null;
        ch1 = chars[srcIndex++];
        if (!isBase64Char(ch1))
            return null;
        byte b0 = decodeTable[ch0];
        byte b1 = decodeTable[ch1];
        ch0 = chars[srcIndex++];
        ch1 = chars[srcIndex++];
        if (isBase64Char(ch0) && isBase64Char(ch1)) {
            byte b2 = decodeTable[ch0];
            byte b3 = decodeTable[ch1];
            tmpArray[destIndex++] = (byte) ((b0 << 2 & 255) | (b1 >> 4 & 255));
            tmpArray[destIndex++] = (byte) ((b1 << 4 & 255) | (b2 >> 2 & 255));
            tmpArray[destIndex++] = (byte) ((b2 << 6 & 255) | (b3 & 255));
            byte result[] = tmpArray;
            return result;
        }
        // This case yields one output byte, and the low 4 bits of b1 must be zero or the result is
        // null. Example: b0 = 19 and b1 = 16 give (19 << 2) | (16 >> 4) = 76 | 1 = 77.
        if (isPadding(ch0) && isPadding(ch1)) {
            byte result[];
            if ((b1 & 0xf) == 0) {
                byte tmpArray2[] = new byte[blockCount * 3 + 1];
                System.arraycopy(tmpArray, 0, tmpArray2, 0, blockCount * 3);
                tmpArray2[destIndex] = (byte) ((b0 << 2 & 255) | (b1 >> 4 & 255));
                result = tmpArray2;
            } else {
                result = null;
            }
            return result;
        }
        // This case yields two output bytes, and the low 2 bits of b2 must be zero. Any other mix,
        // such as '=' followed by an alphabet character, returns null.
        if (!isPadding(ch0) && isPadding(ch1)) {
            byte b2 = decodeTable[ch0];
            byte result[];
            if ((b2 & 3) == 0) {
                byte tmpArray2[] = new byte[blockCount * 3 + 2];
                System.arraycopy(tmpArray, 0, tmpArray2, 0, blockCount * 3);
                tmpArray2[destIndex++] = (byte) ((b0 << 2 & 255) | (b1 >> 4 & 255));
                tmpArray2[destIndex] = (byte) ((b1 << 4 & 255) | (b2 >> 2 & 255));
                result = tmpArray2;
            } else {
                result = null;
            }
            return result;
        } else {
            return null;
        }
    }

    private static boolean isPadding(char octect) {
        return octect == '=';
    }

    private static boolean isBase64Char(char octect) {
        // The range check comes first, so the 128-entry table is never indexed out of bounds.
        return octect < '\200' && decodeTable[octect] != -1;
    }
}
