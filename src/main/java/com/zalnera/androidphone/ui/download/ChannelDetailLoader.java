/*
 * Background thread that loads channel detail for one video id and reports the result to
 * DownloadSeriesSelectActivity by posting an empty message to its handler. It posts 1002 when
 * there is no network and 1001 when two fetch attempts both give nothing. It posts 1003 when no
 * episodes remain, or 1000 after storing the detail in the activity's videoDetail field. The
 * activity is held only weakly, so this thread does not keep it alive.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;

class ChannelDetailLoader extends Thread {
	private WeakReference<DownloadSeriesSelectActivity> activityRef = null;
	private long vid;

	public ChannelDetailLoader(DownloadSeriesSelectActivity activity, long vid) {
		activityRef = new WeakReference<DownloadSeriesSelectActivity>(activity);
		this.vid = vid;
	}

	@Override
	public void run() {
		try {
			// The network check comes first, so no request is made while offline.
			if (!AppUtils.getInstance().isNetworkAvailable((Context) activityRef.get())) {
				activityRef.get().handler.sendEmptyMessage(1002);
				return;
			}

			ChannelDetail result = null;
			// An exception from the first attempt is logged and swallowed, which leaves result
			// null so the single retry below runs.
			try {
				result = DataService.get(activityRef.get()).getChannelDetailByVid(vid);
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}

			if (result == null) {
				try {
					// 再试一次
					result = DataService.get(activityRef.get()).getChannelDetailByVid(vid);
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}

			if (result == null) {
				activityRef.get().handler.sendEmptyMessage(1001);
			} else if (result.getVideos() == null || result.getVideos().isEmpty()) {
				// With an empty episode list but ad items present, fillVirtualVideos is asked to
				// fill the list from them, and the list is then checked again.
				if (result.hasAdItems()) {
					DetailHelper.fillVirtualVideos(result.getVideos(), activityRef.get(), result.type2,
							result.description);
				}

				if (result.getVideos() == null || result.getVideos().isEmpty()) {
					// else 广告无须处理、 or 广告处理后依然为空
					if (result.getVideos() == null || result.getVideos().isEmpty()) {
						LogUtils.error("分集信息不存在");
					}
					activityRef.get().handler.sendEmptyMessage(1003);
				} else {
					activityRef.get().videoDetail = result;
					activityRef.get().handler.sendEmptyMessage(1000);
				}
			} else {
				// 有分集数据
				// 制空广告信息
				result.getAdItems().clear();

				activityRef.get().videoDetail = result;
				activityRef.get().handler.sendEmptyMessage(1000);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
}
