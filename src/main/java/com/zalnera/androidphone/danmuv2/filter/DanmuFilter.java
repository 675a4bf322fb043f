/*
 * Contract for one rule that decides, from a danmu, the timer and the counter, whether the danmu
 * is dropped; true means drop.
 */
package com.zalnera.androidphone.danmuv2.filter;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.render.Counter;

public interface DanmuFilter {
	public boolean shouldFilter(BaseDanmu danmu, DanmuTimer timer, Counter counter);
}
