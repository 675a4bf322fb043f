/*
 * Runs one request on the loader thread: it fetches, parses, then hands the danmus to the
 * controller unless the request was cancelled.
 */
package com.zalnera.androidphone.danmuv2.loader;

import android.util.Log;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;

import java.util.Collection;

class LoadTask implements Runnable {

	final BaseDanmuLoader loader;
	final LoadRequest request;
	
	LoadTask(BaseDanmuLoader loader, LoadRequest request) {
		this.loader = loader;
		this.request = request;
	}
	
	@Override
	public void run() {
		// Fetching and parsing happen outside the lock; the parsed result is null when fetch
		// returns null.
		Collection<BaseDanmu> danmus = loader.parseDanmus(loader.controller.getContext(), request.fetch());
		synchronized(request) {
			if (!request.isCancelled()) {
				loader.controller.addDanmus(danmus);
			} else {
				Log.d("BaseDanmuLoader", "danmu loader : canceled");
			}
		}
	}

}
