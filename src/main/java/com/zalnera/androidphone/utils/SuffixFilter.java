/*
 * A FileFilter that accepts regular files only: every one when suffix is null, otherwise those
 * whose name ends with suffix, case-sensitively.
 */
package com.zalnera.androidphone.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * 只收文件名以 suffix 结尾的文件。
 */
public class SuffixFilter implements FileFilter {
    final String suffix;

    public SuffixFilter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && (suffix == null || file.getName().endsWith(suffix));
    }
}
