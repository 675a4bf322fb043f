/*
 * Click handler for a stutter report. It hides the clicked view, then builds a PlayInfo with
 * category android_error and the description 播放卡顿 (playback stutter), plus version, username, VIP
 * state and UUID taken from the fragment's context. It sends the report through ErrorReporter, and
 * the result reaches an ErrorReportResultHandler that wraps this listener.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.androidphone.ui.feedback.ErrorReporter;

class ErrorReportClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;
	
	ErrorReportClickListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}	
	
	@Override
	public void onClick(View v) {
		// Hiding the view first keeps it from being clicked again for this report.
		v.setVisibility(View.GONE);
		PlayInfo p=new PlayInfo();
		p.category = "android_error";
		// Live streams report code 490 with "id+title". Videos report 491 with "channelId+vid".
		// With neither, no code or video info is set.
		if (fragment.videoView.isLive()) {
			p.errorCode = "490";
			p.setVideoInfo(fragment.videoView.getLiveInfo().getId()+"+"+fragment.videoView.getLiveInfo().getTitle());
		} else if (fragment.videoView.getVideo()!=null) {
			p.errorCode = "491";
			p.setVideoInfo(fragment.videoView.getChannelId()+"+"+fragment.videoView.getVideo().getVid());
		}
		p.setDescription("播放卡顿");
		p.setVersion(DataService.getLocalVersionName(fragment.context));
		p.setUsername(AccountPreferences.getUsername(fragment.context));
		p.setVip(AccountPreferences.getTVip(fragment.context));
		p.setUuid(UUIDDatabaseHelper.getInstance(fragment.context).getUUID());
		ErrorReporter.report(fragment.context, p, new ErrorReportResultHandler(this));
	}
}
