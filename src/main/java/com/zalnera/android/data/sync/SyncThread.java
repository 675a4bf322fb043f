/*
 * Background thread that syncs one user's Recent data and then Favorites. The mode fixed at
 * construction decides whether it pulls from the server or pushes local changes. run sleeps five
 * seconds, sets running, then loops while pending is set, clearing it before each pass; a
 * setPending(true) from the service during a pass therefore causes one more pass. After the first
 * pass it calls the listener's notifyMessage, and on exit it calls notifyResult. Pulls store the
 * returned items, fill in missing pictures from channel details, and save the batch tag for the
 * next fetch.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SyncThread extends Thread {

	private Context context = null;
	private String username = "";
	/**
	 * Stays false during the initial sleep; the service replaces a thread in that state instead of
	 * marking it pending.
	 */
	private boolean running;
	private boolean pending;
	private boolean firstRun = true;
	/**
	 * true pushes local changes and false pulls from the server, for the thread's whole life.
	 */
	private boolean pushMode = false;
	private SyncListener listener = null;

	public SyncThread(Context context, String username, boolean asbPush) {
		this.context = context;
		this.username = username;
		this.pushMode = asbPush;;
		running = false;
		// Starts pending so the loop in run makes its first pass.
		pending = true;
	}

	/**
	 * Builds a partial SyncItem from a detail fetch. property gets the same 4, 8 and 2/0x10 bits
	 * as buildFavorite, but not bit 1. A thrown fetch returns null; a null detail returns a record
	 * with only programId set.
	 */
	private SyncItem buildSyncRecord(String vid) {
		SyncItem record = null;
		try {
			record = new SyncItem();
			record.programId = vid;
			ChannelDetail detail = DataService.get(context).getChannelDetailByVid(vid);
			if (detail != null) {
				record.act = detail.getAct();
				record.mark = "" + detail.getMark();
				record.updated = 0;
				record.vsValue = detail.vsValue;
				record.vsTitle = detail.vsTitle;
				record.vt = ParseUtil.parseInt(detail.vt);
				record.catalog = detail.getCatalog();
				record.picInfo = detail.getImgurl().trim();
				record.videoClassify = detail.getType();
				record.sortIndex = detail.getTotalstate();

				if (detail.getVip() != null && "1".equalsIgnoreCase(detail.getVip())) {
					record.property |= 4;
				}
				if (detail.pay == 1) {
					record.property |= 8;
				}
				if ((detail.ftAll & 8) != 0) {
					record.property |= 2;
				} else if ((detail.ftAll & 4) != 0) {
					record.property |= 0x10;
				}
			}
		} catch (Exception e) {
			record = null;
			LogUtils.error("sync get pic_info error ---->" + e);
		}
		return record;
	}

	/**
	 * 分批获取短视频信息
	 */
	private void fillPictureUrls(HashMap<String, String> itemMap) {
		if (itemMap != null) {
			if (!itemMap.isEmpty()) {
				HashMap<String, String> resultMap = new HashMap<String, String>();
				int totalCount = itemMap.size();
				int PAGE_COUNT = 10;
				// Pages hold 10 keys, and TOTAL_COUNT is the ceiling of size/10; e.g. 23 keys give
				// 3 pages covering 0-10, 10-20 and 20-23.
				int TOTAL_COUNT = totalCount % PAGE_COUNT == 0 ? totalCount / PAGE_COUNT : totalCount / PAGE_COUNT + 1;
				LogUtils.error("gongdan totalCount: " + totalCount + " pageCOUNT: " + TOTAL_COUNT);

				// One iterator spans all pages, so each page takes the next keys in map order;
				// empty keys are skipped but still use a slot.
				Iterator<String> keyIterator = itemMap.keySet().iterator();
				for (int j = 0; j < TOTAL_COUNT; j++) {
					int end = 0;
					int begin = j * PAGE_COUNT;
					if (j == TOTAL_COUNT - 1) {
						end = totalCount;
					} else {
						end = begin + PAGE_COUNT;
					}

					LogUtils.error("gongdan start: " + begin + " end: " + end);
					String values = "";
					for (int k = begin; k < end; k++) {
						String key = keyIterator.next();
						if (!TextUtils.isEmpty(key)) {
							values += key + ",";
						}
					}

					if (TextUtils.isEmpty(values)) {
						continue;
					}

					Bundle params = new Bundle();
					// Drops the trailing comma, so "a,b," becomes "a,b".
					params.putString("ids", values.substring(0, values.length() - 1));
					params.putString("virtual", "1");
					params.putString("c", "10");
					params.putString("s", "1");

					LogUtils.info("sync request pics, the pramas is --> " + params);
					try {
						ChannelGroup2 entity = DataService.get(this.context).getList(params);

						if (entity != null) {
							ArrayList<ChannelInfo> playlink_pic_list = entity.getChannels();
							if (playlink_pic_list != null) {
								for (ChannelInfo cInfo : playlink_pic_list) {
									// Results are keyed by vid as a string, matching the input
									// keys, with the slot URL as value.
									resultMap.put(cInfo.getVid() + "", cInfo.getSloturl());
								}
							}
						}
					} catch (Exception e) {
						LogUtils.error("sync request pics error --> ", e);
					}
				}

				// Merged only after the key iterator is finished. Keys with no result keep their
				// old value, and vids returned but not asked for are added.
				itemMap.putAll(resultMap);
			}
		}
	}

	/**
	 * Tries the detail fetch up to twice, stopping at the first non-null result. Favorites take
	 * the image URL and other categories the slot URL; failure gives an empty string.
	 */
	private String getPictureUrl(Context context, String category, String programId) {
		String picUrl = "";
		if (!TextUtils.isEmpty(programId)) {
			ChannelDetail detail = null;

			int retryCount = 2;
			while (retryCount > 0 && detail == null) {
				retryCount--;
				
				try {
					detail = DataService.get(context).getChannelDetailByVid(programId);
				} catch (Exception e) {
					LogUtils.error("sync 获取图片信息失败", e);
				}
			}

			if (detail != null) {
				if ("Favorites".equals(category)) {
					picUrl = detail.getImgurl();
				} else {
					picUrl = detail.getSloturl();
				}
			}
		}
		return picUrl;
	}

	/**
	 * 收藏/播放历史数据请求
	 * 
	 * @param name
	 *            是收藏夹还是播放历史
	 */
	private boolean syncFromServer(Context context, SyncDao syncDao, String name) {
		if (context != null && syncDao != null && !TextUtils.isEmpty(name)) {
			String etag = "";
			// The stored batch's deviceId holds the previous tag, which is sent as If-None-Match.
			SyncBatch storedBatch = syncDao.getEtag(username, name);
			if (storedBatch != null) {
				etag = storedBatch.deviceId;
			}

			SyncBatch batch = null;
			if ("Recent".equals(name)) {
				batch = SyncHelper.fetchRecentRecords(context, etag);
			} else if ("Favorites".equals(name)) {
				batch = SyncHelper.fetchFavoriteRecords(context, etag);
			}

			if (batch != null) {
				LogUtils.info("sync 获取到服务器端的" + name + ": ret =  " + batch.deviceType + " etag =" + batch.deviceId);

				// Only deviceType "1" applies the returned items; any other non-null batch still
				// goes through picture filling and has its tag saved.
				if ("1".equals(batch.deviceType)) {
					ArrayList<SyncItem> items = batch.items;
					syncDao.syncFromServer(username, name, items);
				}

				// 数据同步后，检测是否有未获取短专辑/连载剧图片的记录，进行从详情请求添加
				HashMap<String, String> cids = syncDao.getRecordsWithoutPic(username, name);
				LogUtils.info("sync 本地记录中没有图片的有 --->" + cids);
				// Favorites missing a picture get a detail-based refresh per record, while Recent
				// records are filled with slot URLs in pages.
				if (cids != null && !cids.isEmpty()) {
					// 收藏夹单独处理
					if ("Favorites".equals(name)) {
						Iterator<String> getFavoriteItemIterator = cids.keySet().iterator();
						while (getFavoriteItemIterator.hasNext()) {
							String vid = getFavoriteItemIterator.next();
							if (!TextUtils.isEmpty(vid)) {
								SyncItem favoriteItem = buildSyncRecord(vid);
								syncDao.updateFavoriteDetail(username, name, favoriteItem);
							}
						}
					} else {
						fillPictureUrls(cids);
						syncDao.updatePicInfo(username, name, cids);
					}

					// 确定是否有未添加的
					cids = syncDao.getRecordsWithoutPic(username, name);
					LogUtils.info("sync 需要从详情去请求图片的记录有 --->" + cids);
					if (cids != null && !cids.isEmpty()) {
						Iterator<String> iterator = cids.keySet().iterator();
						while (iterator.hasNext()) {
							String vid = iterator.next();
							if (!TextUtils.isEmpty(vid)) {
								String pic = getPictureUrl(context, name, vid);
								cids.put(vid, pic);
							}
						}
						syncDao.updatePicInfo(username, name, cids);
					}
				}

				// batchId and userId carry the user and category that saveEtag stores with the
				// tag.
				batch.batchId = username;
				batch.userId = name;
				// When the response has no tag, the previous one is kept so the next fetch still
				// sends it.
				if (TextUtils.isEmpty(batch.deviceId)) {
					batch.deviceId = etag;
				}
				syncDao.saveEtag(batch);
				// Any non-null batch counts as success, whatever its deviceType.
				return true;
			}
		}
		return false;
	}

	/**
	 * 播放进度/收藏数据上传服务器
	 * 
	 * @param name
	 *            是收藏夹还是播放历史
	 */
	private boolean pushLocalChanges(Context context, SyncDao syncDao, String name) {
		if (context != null && syncDao != null && !TextUtils.isEmpty(name)) {
			boolean ret = false;
			// When isAllCleared is true, a status query is made instead of a push, and the sync
			// state is cleaned only if that query succeeds.
			if (syncDao.isAllCleared(username, name)) {
				ret = SyncHelper.queryFavoriteStatus(this.context, name);
				if (ret) {
					syncDao.cleanupSyncState(username, name);
				}
				return ret;
			}

			ArrayList<SyncItem> localItems = null;
			if ("Recent".equals(name)) {
				localItems = syncDao.getUnsyncedRecent(username);
			} else if ("Favorites".equals(name)) {
				localItems = syncDao.getUnsyncedFavorites(username);
			} else {
				return false;
			}

			// Nothing to push counts as success, and cleanupSyncState is not called.
			if (localItems == null || localItems.isEmpty()) {
				return true;
			}

			if ("Recent".equals(name)) {
				ret = SyncHelper.pushRecentRecords(context, localItems);
			} else if ("Favorites".equals(name)) {
				ret = SyncHelper.pushFavoriteRecords(context, localItems);
			}

			// Local state is cleaned only after an accepted push, so unsent items remain for the
			// next run.
			if (ret) {
				syncDao.cleanupSyncState(username, name);
			}
			return ret;
		}

		return false;
	}

	public void setListener(SyncListener syncListener) {
		this.listener = syncListener;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean sync(SyncDao syncDao, String name) {
		if (!pushMode) {
			return syncFromServer(context, syncDao, name);
		} else if (pushMode) {
			return pushLocalChanges(context, syncDao, name);
		}
		return false;
	}

	@Override
	public void run() {
		boolean interrupted = false;
		try {
			// Waits before marking running; an interrupt here ends the thread with no sync pass.
			Thread.sleep(5000);
			this.running = true;
			while (pending) {
				LogUtils.error("gongdan sync run");
				// Cleared before the pass so that a setPending(true) arriving during it triggers
				// another pass.
				pending = false;
				SyncDao syncDao = SyncDao.getInstance(this.context);
				// Both results are ignored, and Recent always runs before Favorites.
				sync(syncDao, "Recent");
				sync(syncDao, "Favorites");

				// 第一次同步完成后通知监听者
				if (firstRun) {
					// notifyMessage fires once, after the first pass, and through
					// ServiceSyncListener leads to refreshFavoriteTitles.
					firstRun = false;
					if (listener != null) {
						listener.notifyMessage(username);
					}
				}
			}
		} catch (InterruptedException e) {
			interrupted = true;
			LogUtils.error(e.toString());
		} finally {
			if (listener != null) {
				// Runs from finally on every exit, so the service's thread map is updated; the
				// flag passed says whether the thread was interrupted.
				listener.notifyResult(interrupted, username);
			}
		}
	}
}
