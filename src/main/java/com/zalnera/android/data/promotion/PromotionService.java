/*
 * Fetches the current promotion through a lazily created singleton. fetch builds a query from the
 * app version, the release channel and the caller's ids, downloads it with HttpUtils and hands the
 * body to PromotionParser. It returns null when the request or parsing fails.
 */
package com.zalnera.android.data.promotion;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

public class PromotionService {

	private static PromotionService instance = null;

	private PromotionService() {
	}

	public static PromotionService getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (PromotionService.class) {
				if (instance == null) {
					instance = new PromotionService();
				}
			}
		}
		return instance;
	}

	public Promotion fetch(Context context, String sid, String vid, String channelType) {

		Promotion promotion = null;

		try {
			String url = "http://config.example/softplaylist?positionid=7" + "&sv=" + DataService.getLocalVersionName(context) + "&channel="
					+ DataService.getReleaseChannel() + "&platform=aphone&sid=" + sid + "&vid=" + vid + "&channeltype=" + channelType;

			String data = HttpUtils.httpGets(url, null).getData();

			promotion = new PromotionParser().parse(data);

		} catch (Exception e) {
			LogUtils.error("" + e);
		}

		return promotion;
	}

}
