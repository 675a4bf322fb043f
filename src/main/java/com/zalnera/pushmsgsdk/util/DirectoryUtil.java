/*
 * Resolves and creates the SDK's folders under the app's private files directory (database,
 * keystore, logger) and offers small file helpers. Every path getter goes through
 * getPrivateFilesPath, which reads the static sAppContext, so init must run first; the sync tasks
 * call init with the application context before use. Folder getters create their directory on each
 * call when it is missing, and copyKeyStore copies the bundled keystore asset into its folder
 * once.
 */
package com.zalnera.pushmsgsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DirectoryUtil {
	/**
	 * Set once by init and never replaced; later init calls are ignored.
	 */
	private static Context sAppContext;

	/*
	 * 检测路径
	 */
	public static boolean checkPath(String path) {
		// True when the path is an existing directory or was just created with its parents; false
		// for empty input, an existing regular file or a failed mkdirs.
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		if (!file.exists()) {
			return file.mkdirs();
		} else {
			return file.isDirectory();
		}
	}
	
	/**
	 * 拷贝keystore
	 * 
	 * @throws IOException
	 */
	public static void copyKeyStore() throws IOException {
		String fileName = getKeyStoreFileName();
		// The copy runs only when the target file is absent, so an existing keystore is never
		// overwritten.
		boolean isEexist = isExist(fileName);

		if (!isEexist) {
			InputStream in = sAppContext.getAssets().open(
					"ppmessager.keystore");
			if (null != in) {

				String fileNameString = createFile(getKeyStoreFilePath(),
						"ppmessager.keystore");
				OutputStream out = new FileOutputStream(fileNameString);
				int len = -1;
				byte[] buf = new byte[1024];
				// Copies in 1024-byte chunks until read signals end of stream.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.close();
			}
			in.close();
		}
	}

	/**
	 * 创建文件
	 */
	public static String createFile(String filePath, String fileName) {
		String path = null;
		// Returns null for an empty directory path or file name; otherwise it creates the
		// directory if needed and the file if absent, and returns the full path, or null when file
		// creation throws. An existing file is left untouched and its path returned.
		if (StringUtil.isNullOrEmpty(filePath)
				|| StringUtil.isNullOrEmptyWithoutNullString(fileName))
			return path;
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		path = filePath + File.separator + fileName;
		LogUtil.e("path", path);
		if (!isExist(path)) {
			File files = new File(path);
			try {
				files.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				path = null;
			}
		}
		return path;
	}
	
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file != null && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

	/**
	 * /data/data/PACKAGE_NAME/files
	 * 
	 * @return
	 */
	public static String getAppPath() {
		return getPrivateFilesPath();
	}

	/**
	 * 获取db位置 /data/data/<application package>/files/push_db
	 * 
	 * @return
	 */
	public static String getDatabasePath() {
		// Each folder getter builds '<files dir>/<name>' and creates it on demand before returning
		// the path.
		String path = getAppPath() + "/push_db";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		LogUtil.e("dbpath", path);
		return path;
	}

	public static String getKeyStoreFileName() {
		return getKeyStoreFilePath() + File.separator + "ppmessager.keystore";
	}

	public static String getKeyStoreFilePath() {
		String path = getAppPath() + "/push_key_store";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * 获取日志保存位置
	 * 
	 * @return
	 */
	public static String getLoggerFilePath() {
		String path = getAppPath() + "/push_logger_file";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * data/data/PacketName/files路径
	 * 
	 * @return
	 */
	public static String getPrivateFilesPath() {
		// Needs init to have run, since sAppContext is null until then.
		return sAppContext.getFilesDir().getAbsolutePath();
	}

	/*
	 * 检测是否有外存
	 */
	public static boolean hasExternalStorage() {
		return false;
	}

	public static boolean hasKeyStore() {
		return isExist(getKeyStoreFileName());
	}

	/**
	 * init this class.
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		if (sAppContext != null)
			return;
		if (context == null)
			return;
		// Only the application context is kept, so no Activity is held by this static field.
		sAppContext = context.getApplicationContext();
	}

	public static boolean isExist(String path) {
		boolean isExist = false;
		if (StringUtil.isNullOrEmptyWithoutNullString(path))
			return isExist;
		// Any exception during the check is swallowed and reported as not existing.
		try {
			File file = new File(path);
			isExist = file.exists();
		} catch (Exception e) {
		}
		return isExist;
	}
}
