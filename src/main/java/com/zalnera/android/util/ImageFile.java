/*
 * Manages a disk cache of files in the image directory, each named after its URL-encoded url.
 * createLocalFile prepares the directory, trims the cache and creates an empty file once at least
 * 10 MB are free, while getPathFromLocal looks up an existing one. Both set the file's modified
 * time to now, and trimImageCache deletes the oldest entries by that time, so recently used
 * entries survive.
 */
package com.zalnera.android.util;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

public class ImageFile {

  public static final int IMAGE_MAX_COUNT = 500;

  /**
   * With 503 entries, counts is 3 and the three oldest are removed; any directories among them are
   * skipped without replacement, so fewer entries may go.
   */
  private static void trimImageCache() { 
    File cache = new File(DirectoryManager.getImageDir());
    File[] cacheFiles = cache.listFiles();
    if (cacheFiles == null || cacheFiles.length == 0) {
      return;
    }
    if (cacheFiles.length > IMAGE_MAX_COUNT) {
      int counts = cacheFiles.length - IMAGE_MAX_COUNT;
      Arrays.sort(cacheFiles, new FileLastModifSort());
      for (int i = 0; i < counts; i++) {
        if (cacheFiles[i].isFile()) {
          cacheFiles[i].delete();
        }
      }
    }
  }

  static class FileLastModifSort implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
      // Returning the sign of the difference sorts the files in ascending order, oldest first.
      long diff = lhs.lastModified() - rhs.lastModified();
      if (diff > 0) {
        return 1;
      } else if (diff == 0) {
        return 0;
      } else {
        return -1;
      }
    }

    @Override
    public boolean equals(Object obj) {
      return true;
    }

  }

  public static String createLocalFile(String urlStr) {
    String filePath = null;
    File imageDir = new File(DirectoryManager.getImageDir());
    if (!imageDir.exists()) {
      if (!imageDir.mkdirs()) {
        LogUtils.verbose("sd not exist");
        return filePath;
      }
    }
    // Trimming runs before the new file is created, so the directory can briefly hold one entry
    // over the limit.
    trimImageCache();

    File nomediaFile = new File(imageDir, ".nomedia");
    if (!nomediaFile.exists()) {
      // mkdirs makes ".nomedia" a directory, and the trim loop never deletes it because it is not
      // a file.
      nomediaFile.mkdirs();
    }

    long availableSD = getAvailableSize(DirectoryManager.getImageDir());
    // 10 * 1024 * 1024 is 10,485,760 bytes, and having exactly that much free passes the check.
    if (availableSD < 10 * 1024 * 1024) {
      LogUtils.verbose("sd 容量不足");
      return filePath;
    }
    File localFile = new File(getFileNameByUrl(urlStr));
    try {
      // A failed create is only logged, and the path is still returned.
      localFile.createNewFile();
    } catch (IOException e) {
      LogUtils.error(urlStr, e);
    }
    localFile.setLastModified(System.currentTimeMillis());
    filePath = localFile.getPath();
    return filePath;
  }

  @SuppressWarnings("deprecation")
  public static long getAvailableSize(String path) {
    StatFs stat = new StatFs(path);
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    long freeBlocks = stat.getFreeBlocks();
    // Counts only the bytes available to the app, e.g. 2560 available blocks of 4096 bytes gives
    // 10,485,760.
    return availableBlocks * blockSize;
  }

  /**
   * 
   * 根据链接，获取存储在本地的文件名称<br/>
   * 以URL重新编码获取文件名字
   * 
   * @return 存储在本地的文件名称
   */
  public static String getFileNameByUrl(String path) {
    String dir = DirectoryManager.getImageDir();
    try {
      return new File(dir, URLEncoder.encode(path, "UTF-8")).getAbsolutePath();
    } catch (UnsupportedEncodingException e) {
      // This one-argument overload uses the platform default encoding.
      return new File(dir, URLEncoder.encode(path)).getAbsolutePath();
    }
  }

  public static String getPathFromLocal(String url) {
    String filePath = null;
    File imageDir = new File(DirectoryManager.getImageDir());
    if (!imageDir.exists()) {
      return filePath;
    }
    String path = getFileNameByUrl(url);

    File file = new File(path);
    if (!file.exists()) {
      return filePath;
    }
    // Refreshing the time marks the file as recently used, so trimming spares it.
    file.setLastModified(System.currentTimeMillis());
    return path;
  }

  @SuppressWarnings("deprecation")
  public static long getTotalSize(String path) {
    StatFs stat = new StatFs(path);
    long blockSize = stat.getBlockSize();
    long allBlocks = stat.getBlockCount();
    // Total capacity, including space not available to the app.
    return allBlocks * blockSize;
  }
}
