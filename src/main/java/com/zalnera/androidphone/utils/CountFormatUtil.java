/*
 * Delegates to AppUtils.formatCount, so 12345 with one decimal gives 1.2万.
 */
package com.zalnera.androidphone.utils;

/**
 * 播放数等计数的缩写，同 AppUtils.formatCount。
 */
public class CountFormatUtil {

    public static String formatCount(long count, int decimals) {
        return AppUtils.formatCount(count, decimals);
    }
}
