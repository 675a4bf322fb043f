/*
 * Turns fetched DanmakuItems into measured danmus for a DanmuController. Each LoadRequest runs on
 * a single background thread, so requests are handled one at a time in the order given. The
 * constructor registers the loader with its controller.
 */
package com.zalnera.androidphone.danmuv2.loader;

import android.content.Context;
import android.util.Log;

import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.item.DanmuFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseDanmuLoader {

	protected DanmuController controller;
	private ExecutorService executor;
	
	public BaseDanmuLoader(DanmuController controller) {
		if (controller == null) {
			throw new RuntimeException("Can't create a DanmuLoader without DanmuController");
		} 
		this.controller = controller;
		this.executor = Executors.newSingleThreadExecutor();
		controller.setLoader(this);
	}
	
	/**
	 * Returns null for null input. Items whose character has no danmu kind are skipped, and each
	 * kept danmu is measured before it is returned.
	 */
	protected Collection<BaseDanmu> parseDanmus(Context context, Collection<DanmakuItem> items) {
		if (items == null) {
			return null;
		}
		
		Log.d("BaseDanmuLoader", "load successs");
		Collection<BaseDanmu> result = new ArrayList<BaseDanmu>();

		for (DanmakuItem item : items) {
			BaseDanmu danmu = DanmuFactory.create(context, item);
			if (danmu != null) {
				danmu.measure();
				result.add(danmu);
			}
		}

		return result;
	}
	
	public void reset() {}
	
	public void load(LoadRequest request) {
		if (request != null) {
			executor.execute(new LoadTask(this, request));
		}
	}
	
	/**
	 * After this, load can no longer submit work, because a shut-down executor rejects new tasks.
	 */
	public void release() {
		executor.shutdown();
	}

}
