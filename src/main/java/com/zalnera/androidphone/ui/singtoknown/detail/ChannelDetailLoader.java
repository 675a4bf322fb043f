/*
 * Background thread that fetches a channel's detail, trying primaryVid first and falling back to
 * fallbackVid. It reports the outcome to the activity's handler as one of four codes: 1000 for
 * success, 1001 for failure, 1002 for no network, or 1003 for an empty video list. When the
 * primary lookup contains the fallback video, it also sets the activity's vid and its loaded flag.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;

class ChannelDetailLoader extends Thread {

	final SensationDetailActivity activity;
	private WeakReference<SensationDetailActivity> activityRef;
	private long primaryVid;
	private long fallbackVid;

	public ChannelDetailLoader(SensationDetailActivity activity, SensationDetailActivity targetActivity, long primaryVid, long fallbackVid) {
		this.activity =  activity;
		this.activityRef = new WeakReference<SensationDetailActivity>(targetActivity);
		this.primaryVid = primaryVid;
		this.fallbackVid = fallbackVid;
	}

	public void run() {
		boolean isNetWorkAvailable = AppUtils.getInstance().isNetworkAvailable(activityRef.get());

		if (isNetWorkAvailable) {
			ChannelDetail channelDetail = null;
			// A non-positive primaryVid goes straight to fallbackVid. For example, primaryVid 0
			// with fallbackVid 42 makes a single request for 42.
			long targetVid = primaryVid > 0 ? primaryVid : fallbackVid;

			for (int i = 0; i < 1; i++) {
				try {
					channelDetail = DataService.get(activityRef.get()).getChannelDetailByVid(targetVid);
				} catch (Exception e) {
					LogUtils.error("" + e);
				}

				if (targetVid == primaryVid) {
					if (channelDetail != null && !channelDetail.getVideos().isEmpty()) {

						if (channelDetail != null) {
							if (channelDetail.findVideo(fallbackVid) != null) {
								activity.vid = fallbackVid;
								activity.loaded = true;
							} else {
								// 合集找到了, 但是没在合集中找到指定vid
								activity.vid = 0;
							}
						}
					} else {
						// 用 fallbackVid 再请求一次
						if (targetVid != fallbackVid) {
							targetVid = fallbackVid;
							channelDetail = null;
							// Set to -1 so the loop's increment brings it back to 0, and the
							// single pass runs once more with fallbackVid.
							i = -1;
						}     
					}
				}

				if (channelDetail != null) {
					break;
				}
			}

			// Counts as a failure when the request that decided the result was for fallbackVid and
			// it returned either nothing or a detail whose vid differs from fallbackVid.
			if (targetVid == fallbackVid && (channelDetail == null || fallbackVid != channelDetail.getVid())) {
				activityRef.get().detailInfo = null;
				activityRef.get().handler.sendEmptyMessage(1001);
			} else {
				if (channelDetail.getVideos() == null || channelDetail.getVideos().isEmpty()) {
					activityRef.get().detailInfo = channelDetail;
					activityRef.get().handler.sendEmptyMessage(1003);
					return;
				}
				channelDetail.getAdItems().clear();

				activityRef.get().detailInfo = channelDetail;
				activityRef.get().handler.sendEmptyMessage(1000);
			}
		} else {
			activityRef.get().handler.sendEmptyMessage(1002);
		}
	}
}
