/*
 * Guards that fail fast: checkNotNull throws NullPointerException and otherwise returns its
 * argument for chaining, while checkArgument throws IllegalArgumentException with the message.
 */
package com.zalnera.android.util;

public class PreConditions {

    public static <T> T checkNotNull(T o) {
        if (o == null) {
            throw new NullPointerException();
        }
        return o;
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
