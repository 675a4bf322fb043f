/*
 * List click handler that passes the tapped DownloadInfo from the owner's tasks list to
 * controlTask. A null list or a position past its end is ignored; for example, position 5 with 5
 * tasks does nothing.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.download.provider.DownloadInfo;

class DownloadItemClickListener2 implements AdapterView.OnItemClickListener {
	final DownloadListFragment owner;

	DownloadItemClickListener2(DownloadListFragment owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.tasks != null && owner.tasks.size() > position) {
			DownloadInfo taskInfo = (DownloadInfo) owner.tasks.get(position);
			owner.controlTask(taskInfo);
		}
	}
}
