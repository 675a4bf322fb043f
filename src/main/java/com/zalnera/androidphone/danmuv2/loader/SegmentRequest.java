/*
 * Fetches one segment of danmu items from DanmuApi, using the segment start in seconds and the
 * duration argument, which is stored as endTime.
 */
package com.zalnera.androidphone.danmuv2.loader;

import android.content.Context;

import com.zalnera.androidphone.danmu.DanmuApi;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmaku.DanmakuResult;
import com.zalnera.androidphone.danmaku.DanmakuState;

import java.util.Collection;

class SegmentRequest extends LoadRequest {
	
	final Context context;
	final long startTime;
	final long endTime;
	final SegmentDanmuLoader loader;
	
	SegmentRequest(SegmentDanmuLoader loader, 
				   Context context, 
				   long startTime, 
				   long duration) {
		super(loader);
		this.loader = loader;
		this.context = context;
		this.startTime = startTime;
		this.endTime = duration;
	}

	@Override
	public Collection<DanmakuItem> fetch() {
		DanmakuState state = DanmuApi.fetchDanmu(context, false, startTime, endTime, 
				false, false);
		// A finished state resets the loader, which cancels its current request and clears
		// segmentStart; null is returned, so no items are parsed.
		if (state.finished) {
			loader.reset();
			return null;
		}
		DanmakuResult danmakus = state.result;
		return danmakus != null ? danmakus.items : null;
	}

}
