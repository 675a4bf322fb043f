/*
 * Converts density-independent pixels to pixels by delegating to DisplayUtil.
 */
package com.zalnera.android.util;

import android.content.Context;

public class UnitConverter {

    public static int dip2px(Context context, float dip) {
        return DisplayUtil.dip2px(context, dip);
    }
}
