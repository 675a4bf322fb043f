/*
 * Builds the UsercenterItemData lists for the user center's download, history, and
 * favorites-and-reserves sections, each capped by a count from the caller. Every item carries a
 * numeric type, a display name, and the source object in data, which the click handlers cast back.
 * Several steps read ProgramStatus.currentStatus right after calling getProgramStatus, because
 * that static field holds the status of the last program checked.
 */
package com.zalnera.androidphone.ui.usercenter.data;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.data.sync.SyncDataManager;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.history.HistoryFormatter;
import com.zalnera.androidphone.ui.live.LiveAlarmUtils;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemData;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public class UserCenterDataFiller {

    /**
     * Starts from the text getProgramStatus returns, replacing it with the not-started label for
     * status 0 or the replay label for a replayable finished program; other statuses keep the
     * returned text. It also leaves currentStatus set for this program, which loadSyncedItems
     * reads right after the call.
     */
    private static String getStatusText(Program program) {
        String statusText = ProgramStatus.getProgramStatus(program.getStartText(), program.getEndText(), "yyyy-MM-dd HH:mm:ss");
        switch (ProgramStatus.currentStatus) {
            case 0: // not started
                statusText = "未开始";
                break;
            case 4: // finished
                if (LiveAlarmUtils.isReplayable(program)) {
                    statusText = "回看";
                }
                break;
            default:
                break;
        }
        return statusText;
    }

    /**
     * For channel types "2" and "3", a numeric episode title is wrapped with the
     * recent_lastview_subvideo format. The result is the channel name alone when the episode title
     * is null or equals it ignoring case; otherwise it is the episode title, two spaces and the
     * channel name, so "Ep" and "Show" give "Ep  Show".
     */
    private static String getTitleText(DownloadInfo info, Context context) {
        String channelName = info.channelName;
        String lastEpisodeName = info.videoTitle;
        if ("2".equals(info.channelType) || "3".equals(info.channelType)) {
            if (ParseUtil.parseInt(lastEpisodeName) > 0) {
                lastEpisodeName = context.getString(R.string.recent_lastview_subvideo, lastEpisodeName);
            }
        }
        String itemName = lastEpisodeName == null || lastEpisodeName.equalsIgnoreCase(channelName) ? channelName : lastEpisodeName + "  " + channelName;
        return itemName;
    }

    /*
     * get recent downloads
     */
    public static ArrayList<UsercenterItemData> loadRecentItems(Context context, int count) {
        ArrayList<UsercenterItemData> items = new ArrayList<UsercenterItemData>();
        // add local videos
        ArrayList<DownloadInfo> locals = DownloadManager.getInstance(context).getAllTasks("video");
        // All local video tasks collapse into one summary item. Its error code holds the task
        // count, and its tag lists every task id followed by a comma, so ids 7 and 9 give "7,9,".
        if (locals != null && locals.size() > 0) {
            UsercenterItemData localItem = new UsercenterItemData();
            localItem.setErrorCode(locals.size());
            localItem.tag = "";
            localItem.setErrorCode(locals.size());
            for (DownloadInfo info : locals) {
                localItem.tag += info.mId + ",";
                // The representative task is the last one with control 1, or failing that the
                // first with control 0, and gets type 101. If no task has either control, the
                // first task is used with type 102.
                if (info.mControl == 1 || (info.mControl == 0 && localItem.data == null)) {
                    localItem.itemName = getTitleText(info, context);
                    localItem.itemId = "" + info.mId;
                    localItem.data = info;
                    localItem.type = 101;
                }
            }
            if (localItem.data == null) {
                DownloadInfo info = locals.get(0);
                localItem.type = 102;
                localItem.itemName = getTitleText(info, context);
                localItem.itemId = "" + info.mId;
                localItem.data = info;
            }
            items.add(localItem);
        }
        // Group rows follow the summary item, and the summary counts toward count, so a count of 1
        // with local tasks returns only the summary.
        Cursor c = DownloadTable.queryVideoGroups(context);
        if (c != null) {
            try {
                int allCount = c.getCount();
                // Returning from inside try still runs the finally block, so the cursor is closed.
                if (allCount == 0) {
                    return items;
                }
                while (c.moveToNext() && items.size() < count) {
                    UsercenterItemData item = new UsercenterItemData();
                    DownloadInfo info = DownloadInfoParser.parseDownloadInfo(c);
                    // A row is a group (type 104) when it holds more than one video, or exactly
                    // one with channel_vt "21" or "22", and its error code carries the video
                    // count. Every other row is type 103.
                    if ((info.videoCount > 1) || (info.videoCount == 1 && ("21".equals(info.channelVt) || "22".equals(info.channelVt)))) {
                        if (TextUtils.isEmpty(info.channelName)) {
                            item.itemName = "未知视频集";
                        } else {
                            item.itemName = info.channelName;
                        }
                        item.setErrorCode(info.videoCount);
                        item.type = 104;
                    } else {
                        item.type = 103;
                        String videoTitle = null;
                        // Only rows without video_count (videoCount -1) use videoTitle; for other
                        // rows, or when that title is empty, the row's title is shown.
                        if (info.videoCount == -1) {
                            videoTitle = info.videoTitle;
                            if (ParseUtil.parseInt(videoTitle) > 0) {
                                videoTitle = context.getString(R.string.recent_lastview_subvideo, videoTitle);
                            }
                        }
                        if (TextUtils.isEmpty(videoTitle)) {
                            videoTitle = info.mTitle;
                        }
                        item.itemName = videoTitle;
                    }
                    item.itemId = "" + info.mId;
                    item.data = info;
                    items.add(item);
                }
            } catch (Exception e) {
                // An exception ends the scan, and the items gathered so far are still returned.
                LogUtils.error("UsercenterDataFillUtil:" + e);
            } finally {
                if (c != null)
                    c.close();
            }
        }
        return items;
    }

    /*
     * get play history
     */
    public static ArrayList<UsercenterItemData> loadPlayHistory(Context context, int count) {
        PlayHistoryManager dbHelper = new PlayHistoryManager(context);
        ArrayList<UsercenterItemData> items = new ArrayList<UsercenterItemData>();
        // When logged out, history comes only from local play records, as type 105. When logged
        // in, local auto-play records are appended as SyncItems after the synced recent records,
        // and all of them become type 106.
        if (!AccountPreferences.getLogin(context)) {
            ArrayList<PlayRequest> locals = dbHelper.getAllRecords();
            if (locals == null || locals.size() <= 0) {
                return items;
            }
            for (int i = 0; i < locals.size() && items.size() < count; i++) {
                UsercenterItemData item = new UsercenterItemData();
                item.itemName = HistoryFormatter.getChannelTitle(locals.get(i)) + " " + HistoryFormatter.getChannelSubtitle(context, locals.get(i));
                item.type = 105;
                item.data = locals.get(i);
                // The time group label is computed from getDuration(), the same value that is
                // copied into modifyTime for logged-in records.
                item.tag = HistoryFormatter.getTimeGroupLabel(context, locals.get(i).getDuration());
                items.add(item);
            }
        } else {
            String username = AccountPreferences.getUsername(context);
            ArrayList<PlayRequest> records = dbHelper.getAllRecords();
            ArrayList<SyncItem> infos = SyncDao.getInstance(context).getRecentRecords(username);
            if (records != null && !records.isEmpty()) {
                for (PlayRequest req : records) {
                    // Only auto-play records are converted, and their startTime is divided by
                    // 1000, so 90000 stores a position of 90.
                    if (req.isAutoPlay()) {
                        SyncItem item = new SyncItem();
                        item.programId = "" + req.channel.getVid();
                        item.name = req.channel.getTitle();
                        item.subId = "" + req.video.getVid();
                        item.position = req.startTime / 1000L;
                        item.isFilePlay = req.autoPlay;
                        item.videoUrl = req.tag;
                        item.subName = SyncDao.getDisplayTitle(req.channel, req.video);
                        item.modifyTime = req.getDuration();
                        // The converted records are appended after the synced records, so they
                        // come last and are the first to be cut off by count.
                        infos.add(item);
                    }
                }
            }
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size() && items.size() < count; i++) {
                    UsercenterItemData item = new UsercenterItemData();
                    item.itemName = HistoryFormatter.getVideoTitle(infos.get(i));
                    item.type = 106;
                    item.data = infos.get(i);
                    item.tag = HistoryFormatter.getTimeGroupLabel(context, infos.get(i).modifyTime);
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * Favorites come only when logged in, as type 3. Their updated flag is stored as the error
     * code and their modify time, in milliseconds, as updateTime (the sort key).
     */
    public static ArrayList<UsercenterItemData> loadSyncedItems(Context context, int count) {
        ArrayList<UsercenterItemData> items = new ArrayList<UsercenterItemData>();
        // add favorites
        if (AccountPreferences.getLogin(context)) {
            SyncDataManager dataManage = SyncDataManager.getInstance(context);
            ArrayList<SyncItem> locals = dataManage.getAllFavorites();
            if (locals != null && !locals.isEmpty()) {
                for (SyncItem info : locals) {
                    UsercenterItemData localItem = new UsercenterItemData();
                    localItem.itemId = info.localId;
                    localItem.itemName = info.name;
                    localItem.type = 3;
                    localItem.tag = HistoryFormatter.getVideoSubtitle(context, info);
                    localItem.setErrorCode(info.updated);
                    localItem.data = info;
                    // Reserves below fill updateTime from getRank, so the shared sort orders
                    // favorites and reserves together on these two sources.
                    localItem.updateTime = SyncHelper.filetimeToMillis(info.modifyTime);
                    items.add(localItem);
                    // The picture spec is rewritten on the SyncItem itself after the item has been
                    // added, so the list item sees the adjusted value through data.
                    if (!TextUtils.isEmpty(info.picInfo)) {
                        ImageUrlAdjuster adjuster = new ImageUrlAdjuster(context);
                        info.picInfo = adjuster.selectImageSpec(info.picInfo);
                    }
                }
            }
        }

        // add reserves
        LiveReserveDao dao = new LiveReserveDao(context);
        ArrayList<Program> reserves = new LiveReserveDao(context).getAllReserves();
        if (reserves != null && !reserves.isEmpty()) {
            // Reserves whose alarm is no longer valid at the current time have their alarm
            // cancelled, are deleted from the database and are removed from the list before any
            // item is built.
            Iterator<Program> iter = reserves.iterator();
            while (iter.hasNext()) {
                Program prog = iter.next();
                if (!LiveAlarmUtils.isAlarmValid(prog, new Date())) {
                    LiveAlarmUtils.cancelAlarm(context, dao, prog, 43);
                    dao.deleteReserveItem(prog);
                    iter.remove();
                }
            }
            for (Program p : reserves) {
                UsercenterItemData item = new UsercenterItemData();
                item.itemId = p.getProgramId();
                item.itemName = p.getName();
                item.type = 4;
                item.data = p;
                item.tag = getStatusText(p);
                // getStatusText has just set currentStatus for p, so the error code records this
                // program's status.
                item.setErrorCode(ProgramStatus.currentStatus);
                item.updateTime = p.getRank();
                items.add(item);
            }

            // Sorting and the reordering below happen only when at least one reserve remains;
            // favorites alone skip both and are only trimmed.
            Collections.sort(items);

            // move updated favorites and live programs to the top
            ArrayList<UsercenterItemData> all = new ArrayList<UsercenterItemData>();
            // Each updated favorite and each live program (status 8) is inserted at index 0, so
            // these items reach the top in reverse of their sorted order. For example, sorted A,
            // B, C with A and C live gives C, A, B.
            for (UsercenterItemData item : items) {
                if (item.data instanceof SyncItem) {
                    if (((SyncItem) item.data).updated == 1) {
                        all.add(0, item);
                        continue;
                    }
                } else if (item.data instanceof Program) {
                    Program p = (Program) item.data;
                    ProgramStatus.getProgramStatus(p.getStartText(), p.getEndText(), "yyyy-MM-dd HH:mm:ss");
                    if (ProgramStatus.currentStatus == 8) {
                        all.add(0, item);
                        continue;
                    }
                }
                all.add(item);
            }

            // Trimming keeps the first count items; all and items hold the same number of items at
            // this point.
            if (all.size() > count) {
                all.subList(count, items.size()).clear();
            }

            items = all;
        } else {
            if (items.size() > count) {
                items.subList(count, items.size()).clear();
            }
        }

        return items;
    }

}
