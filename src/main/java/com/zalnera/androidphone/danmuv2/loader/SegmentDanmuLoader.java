/*
 * Loads danmus in 100-second segments of playback time. A new request starts only when the
 * playback time maps to a different segment, and a request that is still pending is cancelled
 * first.
 */
package com.zalnera.androidphone.danmuv2.loader;

import android.content.Context;

import com.zalnera.androidphone.danmuv2.controller.DanmuController;

public class SegmentDanmuLoader extends BaseDanmuLoader {

	private final int segmentSize = 100; // seconds
	private final int overlap = 10; // seconds
	private long segmentStart;
	private LoadRequest request;

	public SegmentDanmuLoader(DanmuController controller) {
		super(controller);
		this.segmentStart = -1;
	}

	// after the first segment, the next one is requested a little ahead of time
	private long toSegment(long time) {
		// Works in seconds. For the first segment, 257000 ms gives 200; after that, 295000 ms
		// gives (295 + 10) / 100 * 100 = 300, so segment 300 is requested ten seconds before it
		// starts.
		if (segmentStart != -1) {
			return (time / 1000 + overlap) / segmentSize * segmentSize;
		}
		return (time / 1000) / segmentSize * segmentSize;
	}
	
	@Override
	public void reset() {
		// -1 makes the next load send a request whatever the segment.
		segmentStart = -1;
		if (request != null) {
			request.cancel();
		}
	}

	public void load(Context context, long startTime, long duration) {
		long segment = toSegment(startTime);
		if (segmentStart != segment) {
			if (request == null || request.isCancelled()) {
			} else {
				request.cancel();
			}
			request = new SegmentRequest(this, context, segment, duration);
			load(request);
			segmentStart = segment;
		}
	}
	
	@Override
	public void release() {
		super.release();
		if (request != null) {
			request.cancel();
		}
	}

}
