/*
 * File helpers that do not throw to the caller: recursive delete and size, a local-path test, and
 * text read and write. Read and write report failure as null or false and log it. Delete and size
 * walk the tree depth first through listFiles, which can return null for a folder that cannot be
 * listed; both skip such folders.
 */
package com.zalnera.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Deletes what the folder holds, subfolders included; the folder itself stays.
     */
    public static void deleteAllFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Empties a subfolder before deleting it, since File.delete fails on a folder that
                // is not empty. A failed delete is ignored.
                deleteAllFiles(f);
            }
            f.delete();
        }
    }

    /**
     * Bytes under the folder (or the file's own size); 0 when it does not exist.
     */
    public static double getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // Sizes are added as doubles, so a folder holding files of 10 and 20 bytes gives 30.0.
            return file.length();
        }
        double size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    /**
     * A file path or file:// URI rather than a network address.
     */
    public static boolean isLocalUri(String uri) {
        return uri != null && (uri.startsWith("/") || uri.startsWith("file://"));
    }

    /**
     * The UTF-8 text of the file, or null when it cannot be read.
     */
    public static String getStringFromFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            // A missing file, or any failure while reading, gives null.
            return Resources.toString(file);
        } catch (Exception e) {
            LogUtils.error("read file " + e);
            return null;
        }
    }

    /**
     * Writes text to the path as UTF-8, making its folder; false when it fails.
     */
    public static boolean saveFile(String path, String text) {
        if (path == null || text == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            // A bare file name has no parent, so no folder is made; mkdirs on a folder that
            // already exists does nothing.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // FileOutputStream replaces any earlier content of the file.
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            LogUtils.error("save file " + e);
            return false;
        } finally {
            // The stream is closed after success or failure; a close error is ignored and does not
            // change the result.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
