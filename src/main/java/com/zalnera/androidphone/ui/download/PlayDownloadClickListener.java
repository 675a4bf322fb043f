/*
 * Click handler that plays a download. It copies the ids, titles, channel fields, played flag, URI
 * and file name into a fresh DownloadInfo and starts VideoPlayerFragmentActivity with it under
 * "videoPlayer_DownloadInfo", with view_from set to 45. Fields that are not copied keep
 * DownloadInfo's defaults. The intent extra is marshalled, so the player gets its own instance
 * rather than the adapter's.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

class PlayDownloadClickListener implements View.OnClickListener {
	final DownloadingListAdapter adapter;
	final DownloadInfo info;

	PlayDownloadClickListener(DownloadingListAdapter adapter, DownloadInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		DownloadInfo temp = new DownloadInfo();
		temp.mId = info.mId;
		temp.mTitle = info.mTitle;
		temp.channelVid = info.channelVid;
		temp.channelName = info.channelName;
		temp.channelVt = info.channelVt;
		temp.channelType = info.channelType;
		temp.videoId = info.videoId;
		temp.videoTitle = info.videoTitle;
		temp.isPlayed = info.isPlayed;
		temp.mUri = info.mUri;
		temp.mFileName = info.mFileName;

		Intent intent = new Intent(adapter.context, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_DownloadInfo", temp);
		intent.putExtra("view_from", 45);
		adapter.context.startActivity(intent);
	}
}
