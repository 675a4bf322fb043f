/*
 * Reads and writes playback positions for the player using two stores: local history through
 * PlayHistoryManager and, for a logged-in user, a "Recent" account record in SyncDao. Reading
 * prefers the account record and falls back to local history. Saving writes local history first
 * and then, if asked, the account record. The account record holds whole seconds, so positions are
 * multiplied or divided by 1000 at that boundary. Local media files get their own local records,
 * keyed by the hash of the file path.
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.UUID;

public class PlayHistoryHelper {

    /**
     * Returns 0 when neither store matches. An account position of 125 seconds comes back as
     * 125000; a local record's start time is returned as stored.
     */
    public static long getHistoryPosition(Context context, ChannelInfo channel, Video epgItem) {
        long historyPosition = 0;
        SyncItem syncItem = findRecentRecord(context, channel, epgItem);

        if (syncItem == null) {
            PlayRequest item = queryVideoHistory(context, channel, epgItem);
            if (item != null) {
                historyPosition = item.getStartTime();
                LogUtils.info("devuser historyPosition:" + historyPosition);
                if (epgItem != null) {
                    LogUtils.info(epgItem.getTitle() + ":" + historyPosition);
                }
            }
        } else {
            historyPosition = syncItem.position * 1000;
            LogUtils.info("devuser historyPosition:" + historyPosition);
        }

        return historyPosition;
    }

    /**
     * Uses only local history; a null or empty vid yields 0 without a lookup.
     */
    public static long getHistoryPositionById(Context context, String vid) {
        long historyPosition = 0;
        PlayRequest item = queryHistoryRecord(context, vid);
        if (item != null) {
            historyPosition = item.getStartTime();
        }
        return historyPosition;
    }

    public static void saveHistory(Context context, ChannelInfo channel, Video epgItem, long currentPosition, long totalTime) {
        saveHistoryEntry(context, channel, epgItem, currentPosition, totalTime, true);
    }

    /**
     * A failed local save is only logged, and the account record is still written when
     * updateAccount is true.
     */
    public static void saveHistoryEntry(Context cxt, ChannelInfo channel, Video epgItem, long currentPosition, long totalTime, boolean updateAccount) {
        PlayHistoryManager manager = new PlayHistoryManager(cxt);
        try {
            manager.saveRecord(channel, epgItem, currentPosition, "", 0, false);

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        if (updateAccount) {
            writeRecentRecord(cxt, channel, epgItem, currentPosition, totalTime);
        }

    }

    /**
     * 保存本地视频播放记录
     */
    public static void saveVideoProgress(Context context, PlayItem item, long position) {
        // Positions of 0 or less are skipped. The vid is the file path's hashCode, so the same
        // path always maps to the same entry; any failure is logged, not thrown.
        if (position > 0) {
            PlayHistoryManager manager = new PlayHistoryManager(context);
            try {
                ChannelInfo channel = new ChannelInfo();
                channel.setVid(item.getFilePath().hashCode());
                channel.setTitle(item.getTitle(context));
                manager.saveRecord(channel, new Video(), position, item.getFilePath(), 0, true);
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }


    /**
     * Same flow as saveVideoProgress, but passes playFlag through to saveRecord.
     */
    public static void saveVideoProgressWithFlag(Context context, PlayItem item, long position, int playFlag) {
        if (position > 0) {
            PlayHistoryManager manager = new PlayHistoryManager(context);
            try {
                ChannelInfo channel = new ChannelInfo();
                channel.setVid(item.getFilePath().hashCode());
                channel.setTitle(item.getTitle(context));
                manager.saveRecord(channel, new Video(), position, item.getFilePath(), 0, true, playFlag);
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }


    private static PlayRequest queryHistoryRecord(Context context, String vid) {
        PlayRequest item = null;
        PlayHistoryManager manager = new PlayHistoryManager(context);
        if (!TextUtils.isEmpty(vid)) {
            item = manager.getRecordByKey(vid);
        }
        return item;
    }

    /**
     * Returns a record only when a user is logged in with a non-empty name, the episode has a
     * nonzero vid, and the channel's latest record points at this same episode through subId;
     * otherwise it returns null.
     */
    private static SyncItem findRecentRecord(Context context, ChannelInfo channel, Video epgItem) {
        SyncItem syncItem = null;
        if (AccountPreferences.getLogin(context)) {
            String userName = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(userName)) {
                if (channel != null && epgItem != null && epgItem.getVid() != 0) {
                    SyncItem item = SyncDao.getInstance(context).getRecentRecord(userName, channel.getVid() + "");
                    if (item != null && item.subId.equals(epgItem.getVid() + "")) {
                        syncItem = item;
                    }
                }
            }
        }

        return syncItem;
    }

    /**
     * Writes nothing unless both items are non-null and a user is logged in with a non-empty name;
     * each write gets a fresh random UUID.
     */
    private static void writeRecentRecord(Context context, ChannelInfo channelInfo, Video epgItem, long position, long duration) {
        if (channelInfo != null && epgItem != null) {
            if (AccountPreferences.getLogin(context)) {
                String userName = AccountPreferences.getUsername(context);
                if (!TextUtils.isEmpty(userName)) {
                    SyncItem syncItem = new SyncItem();
                    syncItem.uuid = UUID.randomUUID().toString();
                    syncItem.videoType = "3";
                    if ("4".equals(channelInfo.vt)) {
                        syncItem.videoType = "4";
                    }
                    syncItem.device = "16";
                    syncItem.deviceHistory = 16 + "";
                    syncItem.programId = channelInfo.getVid() + "";
                    syncItem.videoClassify = channelInfo.getType();
                    syncItem.name = channelInfo.getTitle();
                    syncItem.subId = epgItem.getVid() + "";
                    syncItem.subName = SyncDao.getDisplayTitle(channelInfo, epgItem);
                    // Integer division truncates milliseconds to whole seconds: 125900 becomes
                    // 125.
                    syncItem.duration = duration / 1000;
                    syncItem.position = position / 1000;
                    syncItem.modifyTime = SyncHelper.getSyncTimestamp(context, userName, "Recent");
                    syncItem.type = "Recent";

                    syncItem.user = userName;
                    // Starts from whatever property value a new SyncItem holds, and ORs the flags
                    // onto it.
                    int property = syncItem.property;

                    // bit 1: the channel holds more than one video
                    if (channelInfo != null && channelInfo instanceof ChannelDetail) {
                        ChannelDetail detail = (ChannelDetail) channelInfo;
                        // A single video whose vid differs from the channel's own vid also sets
                        // this flag.
                        if (detail.getVideos().size() > 1) {
                            property |= 1;
                        } else if (detail.getVideos().size() == 1 && detail.getVid() != detail.getVideos().get(0).getVid()) {
                            property |= 1;
                        }
                    }

                    // bit 4: VIP channel
                    if (channelInfo != null && channelInfo.getVip() != null && "1".equalsIgnoreCase(channelInfo.getVip())) {
                        property |= 4;
                    }

                    syncItem.property = property;
                    syncItem.picInfo=channelInfo.getSloturl();
                    SyncDao.getInstance(context).saveRecord(syncItem, false);

                }
            }
        }
    }

    private static PlayRequest queryVideoHistory(Context cxt, ChannelInfo channelInfo, Video epgItem) {
        PlayRequest playRequest = null;
        PlayHistoryManager playHistoryManager = new PlayHistoryManager(cxt);
        // The vid is narrowed to int for the index lookup; a null episode or a vid of 0 gives
        // null.
        if (epgItem != null && epgItem.getVid() != 0) {
            playRequest = playHistoryManager.getRecordByIndex((int) epgItem.getVid());
        }
        return playRequest;
    }
}
