/*
 * Starts a recommendation load on ThreadPool and gets the result back through its handler, which
 * calls the stored callback. RecommendTask fills recommendResult and calls reportEvent before
 * signalling.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.dac2.PlayReporter;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.ThreadPool;

public class RecommendManager {

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the manager must be
	 * created on a thread that has one.
	 */
	Handler handler = new RecommendHandler(this);
	SubjectInfo recommendResult;
	RecommendCallback callback;
	
	public RecommendManager() {
	
	}

	void reportEvent(Context context, String recommendId, String vid, String title){
        PlayReporter reporter = new PlayReporter(context);
        reporter.sendCompactRequest(reporter.buildShowRequest(vid, title, recommendId));
	}
	
	public void loadRecommend(Context context, Video video, ChannelDetail userInfo, RecommendCallback cb) {
		// A later call replaces the callback, and every task writes the same recommendResult.
		callback = cb;
		ThreadPool.add(new RecommendTask(this, context, userInfo, video));
	}
}
