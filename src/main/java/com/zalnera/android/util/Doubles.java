/*
 * Tests whether a double holds a whole number.
 */
package com.zalnera.android.util;

public class Doubles {

    /**
     * True when the value has no fraction, e.g. 3.0.
     */
    public static boolean isEqualInt(double d) {
        // Infinity equals its own floor, hence the extra check; NaN fails the comparison.
        return d == Math.floor(d) && !Double.isInfinite(d);
    }
}
