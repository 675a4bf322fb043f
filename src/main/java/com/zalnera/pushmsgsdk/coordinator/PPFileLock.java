/*
 * Uses the presence of a stop.lock file in the app's files directory as a persistent flag: lock
 * creates it, unLock deletes it and isLock tests for it. Without a context no path is set, so
 * isLock returns false and the other two do nothing.
 */
package com.zalnera.pushmsgsdk.coordinator;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public class PPFileLock {
	private Context m_Context = null;
	private String m_FileName = null;

	@SuppressLint("SdCardPath")
	public PPFileLock(Context context) {
		this.m_Context = context;
		if (this.m_Context != null) {
			this.m_FileName = "/data/data/" + this.m_Context.getPackageName()
					+ "/files/stop.lock";
		}
	}

	public boolean isLock() {
		boolean result = false;
		if (this.m_FileName != null) {
			File file = new File(this.m_FileName);
			result = file.exists();
		}
		return result;
	}

	public void lock() {
		if (!isLock()) {
			if (this.m_FileName != null) {
				File file = new File(this.m_FileName);
				try {
					// Failures are only printed, so lock can return without creating the file.
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void unLock() {
		if (isLock()) {
			if (this.m_FileName != null) {
				File file = new File(this.m_FileName);
				file.delete();
			}
		}
	}
}
