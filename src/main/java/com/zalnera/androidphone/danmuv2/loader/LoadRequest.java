/*
 * One unit of loading work: fetch supplies items on the loader thread, and cancel drops the
 * result.
 */
package com.zalnera.androidphone.danmuv2.loader;

import com.zalnera.androidphone.danmaku.DanmakuItem;

import java.util.Collection;

public abstract class LoadRequest {

	final BaseDanmuLoader loader;
	
	public LoadRequest(BaseDanmuLoader loader) {
		this.loader = loader;
	}

	public abstract Collection<DanmakuItem> fetch();
	
	private boolean cancelled;
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Locks the request, the same lock LoadTask holds while adding results, so a cancel either
	 * lands before that check or waits until the add has finished.
	 */
	public synchronized void cancel() {
		cancelled = true;
	}
}
