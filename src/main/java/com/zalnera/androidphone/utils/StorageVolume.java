/*
 * Plain holder for a volume's mount path and whether it is removable.
 */
package com.zalnera.androidphone.utils;

public class StorageVolume {
	public String path;
	public boolean removable;

	public StorageVolume(String path, boolean removable) {
		this.path = path;
		this.removable = removable;
	}
}
