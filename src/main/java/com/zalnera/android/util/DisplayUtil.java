/*
 * Converts dp to pixels and gives the screen size in pixels, all from the current display metrics.
 */
package com.zalnera.android.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, double dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15,
        // and 1 dp gives 2.
        return (int) (dip * scale + 0.5f);
    }

    public static int screenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
