/*
 * Collection helpers: a typed empty ArrayList factory, and a size that counts a null collection as
 * empty.
 */
package com.zalnera.android.util;

import java.util.ArrayList;
import java.util.Collection;

public class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    /**
     * 0 for null.
     */
    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
