/*
 * Drops danmus at random according to the timer's average frame time, so rendering sheds load when
 * frames get slow.
 */
package com.zalnera.androidphone.danmuv2.filter;

import android.util.Log;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.render.Counter;

public class TimeFilter implements DanmuFilter {

	@Override
	public boolean shouldFilter(BaseDanmu danmu, DanmuTimer timer, Counter counter) {
		// Worked cases: an average of 16 or less keeps every danmu, 20 drops about one in five,
		// and 32 or more drops about one in two. Each drop is logged with the average.
		long aveTime = timer.getAverageFrameTime();
		
		// drop danmus at random while frames take too long, more of them the slower it gets
		if (16 < aveTime) {
			if (aveTime < 32) {
				if (Math.random() < 0.2) {
					Log.d("DanmuFilter", "danmu filter : out of time, aveTime : " + aveTime);
					return true;
				}
			} else {
				if (Math.random() < 0.5) {
					Log.d("DanmuFilter", "danmu filter : out of time, aveTime : " + aveTime);
					return true;
				}
			}
		}
		
		return false;
	}

}
