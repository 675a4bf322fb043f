/*
 * Finds an app directory on removable storage. Storage volumes are listed through reflection on
 * the storage service, and the first removable volume where Android/data/com.zalnera.androidphone
 * exists or can be created is used.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class StorageUtils {

	/**
	 * Returns null if the context or its external files directory is missing, or if no volumes are
	 * found. Returns "internal" when volumes exist but none yields the directory, and the full
	 * path otherwise.
	 */
	public static String getExternalStoragePath(Context context) {
		String path = null;
		if (context == null
				|| (context.getExternalFilesDir(null)) == null) {
			return path;
		}
		context.getExternalFilesDir(null).getAbsolutePath();
		StorageVolume[] vols = StorageUtils.getStorageVolumes(context);
		if (vols != null) {
			int length = vols.length;
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					StorageVolume v = vols[i];
					if (v.removable) {
						path = v.path;
						try {
							String[] arr = { "/Android", "/data",
									"/com.zalnera.androidphone" };
							// Builds the path one level at a time, creating each missing
							// directory. For example, /mnt/sdcard becomes /mnt/sdcard/Android,
							// then .../data, then .../com.zalnera.androidphone.
							for (int j = 0; j < 3; j++) {
								path = path + arr[j];
								File f = new File(path);
								if (!f.exists()) {
									f.mkdir();
								}
							}
						} catch (Exception ex) {
							LogUtils.error("path get ext app error");
						}
						// The existence check decides success, so a failed mkdir moves on to the
						// next volume.
						if (new File(path).exists()) {
							LogUtils.error("path ext app dir " + path);
							return path;
						}
					}
				}
				path = "internal";
			}
		}
		return path;
	}
	
	
	/**
	 * The array is sized by getVolumePaths and filled from getVolumeList by index. Slots where
	 * either value is null stay null. On any reflection failure, whatever was built so far is
	 * returned, which is null if the failure came before allocation.
	 */
	private static StorageVolume[] getStorageVolumes(Context context) {
		StorageVolume[] volumes = null;
		try {
			Object mStorageManager = context.getSystemService("storage");

			//	文件名 如mnt/sdcard
			String[] arrayPath = (String[]) mStorageManager.getClass().getMethod("getVolumePaths").invoke(mStorageManager);
			int length = arrayPath.length;
			volumes = new StorageVolume[length];
			Object result = mStorageManager.getClass().getMethod("getVolumeList").invoke(mStorageManager);
			Class<?> clz = Class.forName("android.os.storage.StorageVolume");
			Method isRMethod = clz.getMethod("isRemovable");
			Method pathMethod = clz.getMethod("getPath");
			for (int i = 0; i < length; i++) {
				//	是否移动的
				Object isR = isRMethod.invoke(Array.get(result, i));
				Object path =  pathMethod.invoke(Array.get(result, i));
				if (path != null && isR != null) {
					volumes[i] = new StorageVolume((String)path, (Boolean)isR);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("get sdcard " + e);
		}
		return volumes;
	}
	
}
