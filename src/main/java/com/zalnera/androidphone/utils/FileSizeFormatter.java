/*
 * Turns a byte count into a short string by dividing by 1024 while the value exceeds 900.
 */
package com.zalnera.androidphone.utils;

public final class FileSizeFormatter {
    /**
     * Example: 1,000,000 with 2 decimals becomes 976.56 K, then 0.95 M, giving "0.95M". A value of
     * 900 or less keeps no suffix, and a negative decimals value is treated as 0.
     */
    public static String formatSize(long size, int decimals) {
        String suffix = "";
        float size1 = (float) size;
        if (size1 > 900.0f) {
            suffix = "K";
            size1 /= 1024.0f;
        }
        if (size1 > 900.0f) {
            suffix = "M";
            size1 /= 1024.0f;
        }
        if (size1 > 900.0f) {
            suffix = "G";
            size1 /= 1024.0f;
        }
        if (size1 > 900.0f) {
            suffix = "T";
            size1 /= 1024.0f;
        }
        if (size1 > 900.0f) {
            suffix = "P";
            size1 /= 1024.0f;
        }
        return String.format("%." + (decimals > 0 ? decimals : 0) + "f" + suffix, new Object[]{Float.valueOf(size1)});
    }
}
