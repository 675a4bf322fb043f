/*
 * Background refresh for the widget. When a network is present and the net-warning flag is off, it
 * fetches recommended navigation entries, caches them, looks up every channel they contain to
 * rebuild the per-video score and subtitle stores, caches images and records the update time. It
 * then sets a wake-up alarm that restarts NewsService and stops that service. Any exception in the
 * fetch path is swallowed.
 */
package com.zalnera.androidphone.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.CacheRepository;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.sportapp.ScreenUtils;

import java.util.ArrayList;

class WidgetUpdateThread extends Thread {
	Context context;
	final NewsService newsService;

	public WidgetUpdateThread(NewsService newsService, Context context) {
		super();
		this.newsService = newsService;
		this.context = context;
	}

	@Override
	public void run() {
		// With no network, or with the warning flag set, the thread only logs; no alarm is set and
		// the service is not stopped from here.
		if (context != null) {
			if (NetworkUtils.isNetworkAvailable(context) && !DataCommon.IS_ENABLE_NET_WARNING) {
				// Starts at 60,000 ms and becomes 21,600,000 ms (six hours) only when the try
				// block finishes without throwing, even if no entries came back, so a failure
				// retries after one minute.
				long delay = 60 * 1000;
				try {
					String platform = DataCommon.platform.toString();
					String deviceKey = CacheRepository.getUserLevel(context);
					DataService dataService = DataService.get(context);
					ArrayList<ProgramInfo> reNavs = dataService.getCmsRecommendNavs(platform, deviceKey);

					if (null != reNavs && !reNavs.isEmpty()) {
						CacheRepository cacheRepository = new CacheRepository(context);
						cacheRepository.saveRecommendNavs(reNavs, platform, deviceKey);
						
						newsService.scheduleUpdate(false);
						
						// Joins every channel's vid with a trailing comma, e.g. "11,12," with size
						// 2, which become the ids and count of the list request.
						int size = 0;
						StringBuffer buffer = new StringBuffer();
						for (ProgramInfo nav : reNavs) {
							if (nav.channels != null && nav.channels.size() > 0) {
								for (ChannelInfo channel : nav.channels) {
									buffer.append(channel.getVid() + ",");
									size++;
								}
							}
						}
						if (size > 0) {
							Bundle b = null;
							b = new Bundle();
							b.putString("ids", buffer.toString());
							b.putString("virtual", "1");
							b.putString("c", "" + size);
							b.putString("s", "1");
							
							try {
								ChannelGroup2 channelGroup = DataService.get(newsService.getApplicationContext()).getList(
										b);
								// The scratch stores are wiped only when the lookup returns at
								// least one channel, so an empty reply keeps the previous scores
								// and subtitles.
								if (channelGroup != null && channelGroup.getChannels() != null
										&& channelGroup.getChannels().size() > 0) {
									WidgetPrefs.clearTempScores(newsService
											.getApplicationContext());
									WidgetPrefs.clearTempSubtitle(newsService
											.getApplicationContext());
								}
								for (ChannelInfo channel : channelGroup.getChannels()) {
									String intro = null;											
									
									int catagoryId = ParseUtil.parseInt(channel.getType());

									// Sport-type channels get a two-line area and year text ending
									// in actors when actors are present, otherwise in catalog; all
									// others get catalog and area.
									if(ScreenUtils.isSportChannelId(catagoryId)){
										if(TextUtils.isEmpty(channel.getAct())){
											intro = String.format("地区：%s        年代：%s\n类型：%s", 
													channel.getArea(), channel.getYear(), channel.getCatalog());
										}else{
											intro = String.format("地区：%s         年代：%s\n演员：%s", 
													channel.getArea(), channel.getYear(), channel.getAct());
										}
									}else{
										intro = String.format("类型：%s\n地区：%s", 
												channel.getCatalog(), channel.getArea());
									}
									
									WidgetPrefs.putTempSubtitle(newsService.getApplicationContext(), channel
											.getVid(), intro);
									WidgetPrefs.putTempScore(newsService.getApplicationContext(), channel
											.getVid(), channel.getMark() + "分");
								}
							} catch (Exception e1) {
							}
						}
						
						newsService.cacheImages(reNavs);
						
						newsService.scheduleUpdate(true);
						WidgetPrefs.setUpdateTime(context, System.currentTimeMillis());
					}

					delay *= 360;
				} catch (Exception e) {
				}
				
				// A pending boot flag overrides either delay with 7,200,000 ms (two hours) and is
				// cleared so it applies once.
				if (WidgetPrefs.isBoot(context)) {
					delay = 2 * 3600 * 1000;
					WidgetPrefs.setBoot(context, false);
				}

				// 下一次自动更新
				Intent intent = new Intent("com.zalnera.UPDATE_ALL");
				intent.setClass(context, NewsService.class);
				PendingIntent pending = PendingIntent.getService(context, 0, intent, 0);
				AlarmManager alarmMngr = (AlarmManager) newsService.getSystemService(Context.ALARM_SERVICE);
				// Cancelling with the same intent and request code first drops any earlier alarm,
				// so only one stays pending.
				alarmMngr.cancel(pending);
				long next = delay + SystemClock.elapsedRealtime();
				alarmMngr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next, pending);
				
				newsService.stopSelf();
			} else {
				LogUtils.error("network error");
			}
		}
	}
}
