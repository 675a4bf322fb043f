/*
 * Runs an ordered list of filters over a danmu and gives one answer: drop it if any filter says
 * so.
 */
package com.zalnera.androidphone.danmuv2.filter;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.render.Counter;

import java.util.ArrayList;
import java.util.List;

public class DanmuFilterChain {
	
	private List<DanmuFilter> filters = new ArrayList<DanmuFilter>();
	
	public void clear() {
		filters.clear();
	}
	
	public void addFilter(DanmuFilter filter) {
		if (filter != null) {
			filters.add(filter);
		}
	}
	
	/**
	 * Only mode 0 danmus reach the filters; any other mode, such as the 2 given to locally created
	 * text and star danmus, always passes. The first filter that returns true ends the loop, so
	 * later filters are not asked.
	 */
	public boolean shouldFilter(BaseDanmu danmu, DanmuTimer timer, Counter counter) {
		if (danmu.mode != 0) {
			return false;
		}
		boolean result = false;
		for (DanmuFilter filter : filters) {
			result = result || filter.shouldFilter(danmu, timer, counter);
			if (result) {
				return true;
			}
		}
		return false;
	}

}
