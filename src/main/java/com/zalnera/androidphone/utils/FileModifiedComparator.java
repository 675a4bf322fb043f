/*
 * Orders files by last-modified time, oldest first, as a raw Comparator over File objects.
 */
package com.zalnera.androidphone.utils;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
        public int compareByModified(File f1, File f2) {
                // Only the sign of the long difference is returned, so a gap wider than the int
                // range cannot overflow; files 5000 ms apart give 1.
                long i = f1.lastModified() - f2.lastModified();
                if (i >= 0) {
                    if (i == 0L) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else {
                        return -1;
                }
        }

        @Override
        public int compare(Object o1, Object o2) {
                // Arguments that are not File objects throw ClassCastException.
                return compareByModified((File)o1, (File)o2);
        }
}
