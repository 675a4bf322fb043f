/*
 * Process-wide singleton that manages the logged-in user's favorite records through SyncDao and
 * keeps an in-memory count of favorites flagged as updated. Local adds and removals build or
 * delete SyncItem records, and a removal also clears the program's play history and subscription.
 * refreshFavoriteTitles runs after a sync thread's first pass. It queries channel details in
 * batches, flags favorites whose episode title changed, recounts the flagged items and sends the
 * update and refresh broadcasts.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SubscribeTable;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.database.VideoHistoryStore;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 收藏夹，播放历史等同步数据管理
 */
public class SyncDataManager {

	private static SyncDataManager instance = null;

	private Context context;

	/** 未看的收藏节目个数 */
	private int newFavoritesCount = 0;

	private SyncDataManager(Context context) {
		this.context = context;
	}

	public static SyncDataManager getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the singleton does not hold on to the caller's
			// activity or service.
			instance = new SyncDataManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 通知收藏夹数据刷新
	 */
	private void sendFavoritesRefreshBroadcast() {
		Intent intent = new Intent("com.zalnera.android.data.sync.FavoritesDataRefresh");
		context.sendBroadcast(intent);
	}

	/**
	 * 获取收藏记录
	 */
	private SyncItem getFavoriteRecord(String videoId) {
		SyncDao syncDao = SyncDao.getInstance(context);
		// Always looks up the currently logged-in user, not a user passed by the caller.
		return syncDao.getFavoriteRecord(AccountPreferences.getUsername(context), videoId);
	}

	/**
	 * 通知收藏夹数据更新
	 */
	private void sendFavoritesUpdateBroadcast() {
		Intent intent = new Intent("com.zalnera.android.data.sync.FavoritesDataUpdate");
		context.sendBroadcast(intent);
	}

	/**
	 * 创建收藏信息
	 */
	public SyncItem buildFavorite(String userName, ChannelDetail channel, boolean clearNewFlag, long channelId) {
		SyncItem item = new SyncItem();
		item.type = "Favorites";
		item.uuid = UUID.randomUUID().toString();
		item.videoType = "3";
		item.device = "16";
		item.deviceHistory = "16";
		// programId and subId are the decimal strings of the channel's vid and of the caller's
		// channelId.
		item.programId = "" + channel.getVid();
		item.videoClassify = channel.getType();
		item.name = channel.getTitle().trim();
		item.subId = "" + channelId;
		item.subName = SyncDao.getDisplayTitle(channel, channel.findVideo(channel.getVid()));
		item.duration = channel.durationSecond;
		item.position = 0;
		// modifyTime is in 100 ns ticks since 1601, estimated from the last stored Favorites batch
		// (see SyncHelper.getSyncTimestamp).
		item.modifyTime = SyncHelper.getSyncTimestamp(context, userName, "Favorites");
		// dirty becomes 1 when clearNewFlag is true, which addFavorite always passes.
		item.dirty = clearNewFlag ? 1 : 0;
		item.deleted = 0;
		item.user = userName;
		item.act = channel.getAct();
		item.mark = "" + channel.getMark();
		item.updated = 0;
		item.vsValue = channel.vsValue;
		item.vsTitle = channel.vsTitle;
		item.vt = ParseUtil.parseInt(channel.vt);
		item.catalog = channel.getCatalog();
		item.sortIndex = channel.getTotalstate();

		// Flags are gathered here and ORed into item.property. Bit 1 is set for several videos, or
		// for a single video other than the channel's vid; 4 for VIP; 8 for paid. From ftAll, bit
		// 8 gives 2, or else bit 4 gives 0x10. For example, ftAll 12 has both bits, so only 2 is
		// added.
		int property = item.property;
		if (channel.getVideos().size() > 1) {
			property |= 1;
		} else if (channel.getVideos().size() == 1 && channel.getVid() != channel.getVideos().get(0).getVid()) {
			property |= 1;
		}

		if (channel.getVip() != null && "1".equalsIgnoreCase(channel.getVip())) {
			property |= 4;
		}

		if (channel.pay == 1) {
			property |= 8;
		}

		if ((channel.ftAll & 8) != 0) {
			property |= 2;
		} else if ((channel.ftAll & 4) != 0) {
			property |= 0x10;
		}
		item.property |= property;

		item.picInfo = channel.getImgurl().trim();
		return item;
	}

	/**
	 * 获取收藏列表
	 */
	public ArrayList<SyncItem> getAllFavorites() {
		SyncDao syncDao = SyncDao.getInstance(context);
		return syncDao.getFavorites(AccountPreferences.getUsername(context));
	}

	/**
	 * 添加收藏记录
	 */
	public void addFavorite(ChannelDetail channel, long channelId) {
		String userName = AccountPreferences.getUsername(context);
		SyncItem item = buildFavorite(userName, channel, true, channelId);
		SyncDao syncDao = SyncDao.getInstance(context);
		syncDao.saveRecord(item, false);
	}

	/**
	 * 清除更新标志
	 */
	public void clearNewFlag(SyncItem item) {
		// Only a favorite flagged updated changes. Its flag is reset, the in-memory count drops by
		// one, and the record is saved with the same true flag used by refreshFavoriteTitles.
		if (item != null) {
			SyncItem favoriteItem = getFavoriteRecord(item.programId);
			if (favoriteItem != null) {
				if (favoriteItem.updated == 1) {
					favoriteItem.updated = 0;
					newFavoritesCount--;
					SyncDao.getInstance(context).saveRecord(favoriteItem, true);
				}
			}
		}
	}

	/**
	 * 是否已收藏
	 */
	public boolean isFavoriteSynced(String channelId) {
		SyncItem favoriteItem = getFavoriteRecord(channelId);
		// A record that exists but has deleted set counts as not favorited.
		if (favoriteItem != null && favoriteItem.deleted == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 获取新增收藏数量
	 */
	public int getNewFavoritesCount() {
		return newFavoritesCount;
	}

	/**
	 * 删除收藏记录
	 */
	public void removeFavorite(String programId) {
		SyncItem favoriteItem = getFavoriteRecord(programId);
		if (favoriteItem != null) {
			SyncDao.getInstance(context).deleteRecord(favoriteItem, false);
			// The count only drops when the removed favorite was flagged, so it keeps tracking
			// flagged favorites.
			if (favoriteItem.updated == 1)
				newFavoritesCount--;
			// 删除播放历史记录
			VideoHistoryStore.getInstance(context).removeRecord(programId);
			// 删除订阅信息
			Set<Long> ids = new HashSet<Long>();
			// A programId that is not a decimal long throws here and the subscription delete is
			// skipped silently; the record and history removals above have already run.
			try {
				ids.add(Long.parseLong(programId));
				SubscribeTable.getInstance(context).deleteByCids(ids);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * The user argument is not consulted; favorites are read for the logged-in account.
	 */
	public void refreshFavoriteTitles(String user) {
		ArrayList<SyncItem> favorites = getAllFavorites();
		ArrayList<String> vids = new ArrayList<String>();
		// Counts favorites already flagged updated, plus one for each record whose title changes
		// below.
		int newItemCount = 0;
		for (int i = 0; i < favorites.size(); i++) {
			SyncItem item = favorites.get(i);
			// Only favorites with vt 21 are queried for fresh titles.
			if (item.vt == 21) {
				vids.add(item.programId);
			}

			// updated items count
			if (item.updated == 1) {
				newItemCount++;
			}

			// 累计超过6条或已到末尾时批量请求
			if (vids.size() > 6 || (vids.size() > 0 && (i + 1) == favorites.size())) {
				try {
					for (ChannelDetail channel : DataService.get(context).getChannelListDetailByVids(vids).getChannels()) {
						if (channel != null) {
							SyncItem favoriteItem = getFavoriteRecord(channel.getVid() + "");
							if (favoriteItem != null) {
								if (favoriteItem.vsTitle != null && channel.vsTitle != null) {
									boolean needUpdate = false;
									// Equal-length titles are compared directly. Otherwise a
									// server title starting with eight digits is reformatted
									// before comparing and any text after them is dropped, e.g.
									// 12345678x becomes 1234-56-78期.
									if (channel.vsTitle.length() == favoriteItem.vsTitle.length()) {
										if (!favoriteItem.vsTitle.equals(channel.vsTitle)) {
											needUpdate = true;
										}
									} else {
										String channelVsTitle = channel.vsTitle;

										// 处理日期格式的情况
										if (channelVsTitle.matches("[0-9]{8}.*")) {
											channelVsTitle = String.format("%s-%s-%s期", channelVsTitle.substring(0, 4),
													channelVsTitle.substring(4, 6), channelVsTitle.substring(6, 8));
										}

										if (!favoriteItem.vsTitle.equals(channelVsTitle)) {
											needUpdate = true;
										}
									}
									if (needUpdate) {
										// An empty new title is still stored and counted, but with
										// updated cleared.
										if (channel.vsTitle.length() > 0) {
											favoriteItem.updated = 1;
										} else {
											favoriteItem.updated = 0;
										}
										// The raw server title is stored, not the reformatted one,
										// so later comparisons reformat it again.
										favoriteItem.vsTitle = channel.vsTitle;
										favoriteItem.vsValue = channel.vsValue;
										SyncDao.getInstance(context).saveRecord(favoriteItem, true);
										newItemCount++;
									}
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
				vids.clear();
			}
		}
		// The count is replaced, not added to. The update broadcast fires only when the count is
		// positive; the refresh broadcast always fires.
		this.newFavoritesCount = newItemCount;
		if (this.newFavoritesCount > 0) {
			sendFavoritesUpdateBroadcast();
		}
		sendFavoritesRefreshBroadcast();

	}
}
