/*
 * File filter that keeps regular files and drops directories and paths that do not exist.
 */
package com.zalnera.androidphone.utils;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return pathname.isFile();
    }
}
