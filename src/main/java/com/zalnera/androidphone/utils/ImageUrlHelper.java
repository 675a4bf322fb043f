/*
 * Thin subclass whose buildUrl returns replaceWithCp308 of the url, with the context handed to the
 * parent.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

/**
 * 横图封面地址按屏幕换规格，同 ImageUrlAdjuster.replaceWithCp308。
 */
public class ImageUrlHelper extends ImageUrlAdjuster {

    public ImageUrlHelper(Context context) {
        super(context);
    }

    public String buildUrl(String url) {
        return replaceWithCp308(url);
    }
}
