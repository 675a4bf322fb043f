/*
 * File filter that accepts only directories, so File.listFiles with it leaves out plain files.
 */
package com.zalnera.androidphone.ui.download;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
	@Override
	public boolean accept(File pathname) {
		return pathname.isDirectory();
	}
}
