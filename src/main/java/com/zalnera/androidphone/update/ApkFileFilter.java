/*
 * Accepts only regular files whose name ends in .apk in any letter case, so directories and other
 * files are skipped.
 */
package com.zalnera.androidphone.update;

import java.io.File;
import java.io.FileFilter;

/**
 * 只接受下载目录中的 apk 文件
 */
class ApkFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().endsWith(".apk");
	}
}
