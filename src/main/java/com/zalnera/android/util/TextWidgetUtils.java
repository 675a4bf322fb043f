/*
 * Reads a text view's content as a plain string with surrounding whitespace trimmed, guarding both
 * a null view and null text.
 */
package com.zalnera.android.util;

import android.widget.TextView;

public class TextWidgetUtils {

    /**
     * The trimmed text of the view; "" for a null view.
     */
    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }
}
