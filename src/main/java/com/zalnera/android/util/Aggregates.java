/*
 * Collection helpers that accept null: an emptiness test and a joiner that appends each item's
 * text.
 */
package com.zalnera.android.util;

import java.util.Collection;

public class Aggregates {

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * The items' text joined with the separator; "" for null or empty.
     */
    public static String join(Collection<?> c, String separator) {
        if (isNullOrEmpty(c)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : c) {
            // The separator depends on the builder's length, so an item with empty text adds no
            // separator before the next one; ["", "b"] joined with "," gives "b".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(o);
        }
        return sb.toString();
    }
}
