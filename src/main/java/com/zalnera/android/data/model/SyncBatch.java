/*
 * Groups sync items for one user and device over a time range; the item list starts empty.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class SyncBatch {

	public String userId;
	public String batchId;
	public ArrayList<SyncItem> items = new ArrayList<SyncItem>();
	public long startTime;
	public long endTime;
	public String deviceId;
	public String deviceType;
	
}
