/*
 * Orders files by last-modified time, oldest first, for CrashHandler's log pruning.
 */
package com.zalnera.androidphone.utils;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {
    final CrashHandler crashHandler;

    FileTimeComparator(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    public int compareByModified(File lsh, File rsh) {
        return lsh.lastModified() > rsh.lastModified() ? 1 : lsh.lastModified() == rsh.lastModified() ? 0 : -1;
    }

    /**
     * A raw Comparator, so both arguments must be Files or the cast fails.
     */
    public int compare(Object lsh, Object rsh) {
        return compareByModified((File) lsh, (File) rsh);
    }
}
