/*
 * True only for a non-null view whose own flag is VISIBLE.
 */
package com.zalnera.android.util;

import android.view.View;

public class ViewUtils {

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
