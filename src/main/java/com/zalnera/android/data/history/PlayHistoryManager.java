/*
 * Builds per-episode play state for a channel by merging two sources: the logged-in user's most
 * recent sync record from SyncDao and locally saved PlayRequest rows from PlayedRecordTable. The
 * static helpers create a short-lived manager only to reach the local table, read both sources,
 * and mark one ExtendedVideo as played. A sync record that names a video always takes priority
 * over local rows. getResumeVid and hasVideoRecord apply the same priority to decide which video
 * to resume and whether a given video has history. The instance methods pass straight through to
 * the local table to read, save or delete rows using the stored Context.
 */
package com.zalnera.android.data.history;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.PlayedHistoryStore;
import com.zalnera.android.data.database.PlayedRecordTable;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.PlayFlags;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayHistoryManager {

    /**
     * Every instance method uses this to reach the PlayedRecordTable singleton; the static helpers
     * build a manager around their own Context for the same purpose.
     */
    private Context context;

    public PlayHistoryManager(Context context) {
        try {
            this.context = context;
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }
    }

    /**
     * Same as the three-argument form with showdefault true, so the first episode is marked played
     * when no history picks one.
     */
    public static ArrayList<ExtendedVideo> getHistoryItems(Context context, ChannelDetail channel) {
        return buildHistoryResult(context, channel, true).getItems();
    }

    public static ArrayList<ExtendedVideo> getHistoryItems(Context context, ChannelDetail channel, boolean showdefault) {
        return buildHistoryResult(context, channel, showdefault).getItems();
    }

    /**
     * 将视频转换为记录项
     */
    public static ArrayList<ExtendedVideo> toHistoryItems(final Context context, final List<Video> vids) {
        // Stays null, not an empty list, when vids is null or empty, so callers must handle a null
        // return.
        ArrayList<ExtendedVideo> items = null;
        if (vids != null && !vids.isEmpty()) {
            // All lookups go through one batch query over the collected ids rather than one query
            // per video.
            PlayedHistoryStore tbl = PlayedRecordTable.getInstance(context).getTable();
            ArrayList<Long> ids = new ArrayList<Long>();
            for (Video vid : vids) {
                if (vid != null)
                    ids.add(vid.vid);
            }
            ArrayList<PlayRequest> records = tbl.findByVids(ids);

            // Keyed by video id; if two rows share a video id, the later one in the query result
            // wins.
            HashMap<Long, PlayRequest> recordMap = new HashMap<Long, PlayRequest>();
            for (PlayRequest pr : records) {
                recordMap.put(pr.video.getVid(), pr);
            }

            items = new ArrayList<ExtendedVideo>();
            // Gives each ExtendedVideo a 1-based position; null entries are skipped and do not
            // consume a number, so for [a, null, b] b gets 2.
            int ii = 1;
            for (Video p : vids) {
                if (p != null) {
                    ExtendedVideo ev = new ExtendedVideo(p, ii);
                    PlayFlags state = new PlayFlags();
                    ev.setPlayState(state);

                    PlayRequest rr = recordMap.get(p.vid);
                    // A saved row marks the item paused at its saved start time; items without a
                    // row keep a fresh default PlayFlags.
                    if (rr != null) {
                        state.setPaused(true);
                        state.setPosition(rr.startTime);
                    }

                    items.add(ev);
                    ii++;
                }
            }

        }
        return items;
    }

    /**
     * channel must be non-null, since its vid and video list are read directly. The sync lookup
     * only happens when the user is logged in with a non-empty username; otherwise selection falls
     * back to local rows alone.
     */
    public static PlayHistoryResult buildHistoryResult(final Context context, final ChannelDetail channel, final boolean showdefault) {
        SyncItem selectedSyncItem = null;
        if (AccountPreferences.getLogin(context)) {
            String ut = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(ut)) {
                SyncDao dao = SyncDao.getInstance(context);
                selectedSyncItem = dao.getRecentRecord(ut, channel.getVid() + "");
            }
        }

        // 将结果转换为 VideoList + 播放进度 + 保存状态
        ArrayList<Video> vs = channel.getVideos();
        // Fetches local rows for the whole channel by the channel vid; they are then indexed by
        // each row's video id.
        PlayHistoryManager manager3 = new PlayHistoryManager(context);
        ArrayList<PlayRequest> records = manager3.getRecordsByVid(channel.getVid());

        ArrayList<ExtendedVideo> items = new ArrayList<ExtendedVideo>();

        // playRequest tracks the local row with the largest duration seen so far; selectedItem is
        // the episode that will be marked played.
        PlayRequest playRequest = null;
        ExtendedVideo selectedItem = null;
        HashMap<Long, PlayRequest> recordMap = new HashMap<Long, PlayRequest>();
        for (PlayRequest pr : records) {
            recordMap.put(pr.video.getVid(), pr);
        }

        int ii = 1;
        for (Video p : vs) {
            ExtendedVideo ev = new ExtendedVideo(p, ii);

            PlayFlags state = new PlayFlags();
            ev.setPlayState(state);

            // sync have top priority, but it can be null
            if (selectedSyncItem != null && selectedSyncItem.subId != null
                    && selectedSyncItem.subId.equals(p.getVid() + "")) {
                // The sync position is scaled by 1000 before use, so a sync position of 42 becomes
                // 42000.
                state.setPaused(true);
                state.setPosition(selectedSyncItem.position * 1000L);
                selectedItem = ev;
            } else {
                PlayRequest rr = recordMap.get(ev.getVid());
                if (rr != null) {
                    // Local rows only compete for selection when there is no sync record at all;
                    // the longest duration wins and a tie keeps the earlier episode. Example: rows
                    // for episode 2 with duration 120 and episode 5 with 300 select episode 5. A
                    // row that does not win still sets its item's paused state and position.
                    if (selectedSyncItem == null
                            && (playRequest == null || playRequest.getDuration() < rr.getDuration())) {
                        playRequest = rr;
                        selectedItem = ev;
                    }

                    state.setPaused(true);
                    state.setPosition(rr.startTime);
                }
            }

            items.add(ev);
            ii++;
        }

        // If a sync record exists but names no episode in the list, nothing is selected from local
        // rows, and only the showdefault fallback can mark an episode.
        if (selectedItem != null) {
            selectedItem.isPlayed().setPlayed(true);
        } else if (items.size() > 0 && showdefault) {
            // 没有播放记录时标记第一集
            items.get(0).isPlayed().setPlayed(true);
        }

        // The result carries the full item list plus the selected item, which may be null.
        return manager3.createResult(items, selectedItem);
    }

    /**
     * The second argument becomes the result's selected item, whichever source chose it.
     */
    public PlayHistoryResult createResult(ArrayList<ExtendedVideo> items, ExtendedVideo selectedSyncItem) {
        return new PlayHistoryResult(this, items, selectedSyncItem);
    }

    /**
     * 
     * @param context
     * @param id
     * @param defvid
     * @param paidOnly
     *            true to return a record at once only when its type is "2" or "3"
     * @return
     */
    public static long getResumeVid(Context context, long id, long defvid, boolean paidOnly) {
        SyncItem selectedSyncItem = null;

        // A channel id of zero or less always yields 0, before any lookup and before the defvid
        // check.
        if (id <= 0)
            return 0;

        long vid = 0;

        if (AccountPreferences.getLogin(context)) {
            String ut = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(ut)) {
                SyncDao dao = SyncDao.getInstance(context);
                selectedSyncItem = dao.getRecentRecord(ut, id + "");
            }
            // A non-empty sync subId becomes the candidate vid; with paidOnly and a videoClassify
            // of "2" or "3" it is returned at once, skipping defvid.
            if (selectedSyncItem != null && selectedSyncItem.subId != null && !"".equals(selectedSyncItem.subId)) {
                vid = ParseUtil.parseLong(selectedSyncItem.subId);
                if (paidOnly && ("2".equals(selectedSyncItem.videoClassify) || "3".equals(selectedSyncItem.videoClassify))) {
                    return vid;
                }
            }
        }
        PlayRequest pr = null;
        PlayHistoryManager manager3 = new PlayHistoryManager(context);
        ArrayList<PlayRequest> records = manager3.getRecordsByVid(id);
        if (records != null && records.size() > 0) {
            // Picks the local row with the largest duration, as buildHistoryResult does.
            for (PlayRequest playRequest : records) {
                if (pr == null || pr.getDuration() < playRequest.getDuration()) {
                    pr = playRequest;
                }
            }
        }
        // Local rows are only used when no sync record was found; a sync record with an empty
        // subId still blocks them and leaves vid at 0.
        if (selectedSyncItem == null && pr != null && pr.video != null && pr.channel != null) {
            vid = pr.video.getVid();
            if (paidOnly && ("2".equals(pr.channel.getType()) || "3".equals(pr.channel.getType()))) {
                return vid;
            }
        }
        // A positive defvid overrides any candidate that was not returned early. Example: sync
        // subId "17", paidOnly false and defvid 5 returns 5; with defvid 0 it returns 17.
        if (defvid > 0L)
            return defvid;

        return vid;
    }

    /**
     * Returns true when either the sync record or a local row for channel id points at vid; a zero
     * id or vid always returns false.
     */
    public static boolean hasVideoRecord(Context context, long id, long vid) {
        if (id == 0 || vid == 0)
            return false;
        SyncItem selectedSyncItem = null;
        if (AccountPreferences.getLogin(context)) {
            String ut = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(ut)) {
                SyncDao dao = SyncDao.getInstance(context);
                selectedSyncItem = dao.getRecentRecord(ut, id + "");
            }
        }

        // The sync record is checked first, so a match there skips the local query entirely.
        if (selectedSyncItem != null && selectedSyncItem.subId != null && selectedSyncItem.subId.equals(vid + "")) {
            return true;
        } else {
            PlayHistoryManager manager3 = new PlayHistoryManager(context);
            ArrayList<PlayRequest> records = manager3.getRecordsByVid(id);
            HashMap<Long, PlayRequest> recordMap = new HashMap<Long, PlayRequest>();
            for (PlayRequest pr : records) {
                recordMap.put(pr.video.getVid(), pr);
            }
            // Only the presence of a row for vid matters; its contents are not read.
            PlayRequest rr = recordMap.get(vid);
            if (rr != null)
                return true;
        }
        return false;
    }

    public PlayRequest getRecordByIndex(Integer si) {
        return PlayedRecordTable.getInstance(context).getTable().findByVid(si.intValue());
    }

    public PlayRequest getRecordByKey(String otherKey) {
        return PlayedRecordTable.getInstance(context).getTable().findByPlayCode(otherKey);
    }

    public ArrayList<PlayRequest> getAllRecords() {
        return PlayedRecordTable.getInstance(context).getTable().getRecentRecords();
    }

    public ArrayList<PlayRequest> getRecordsByVid(long id) {
        return PlayedRecordTable.getInstance(context).getTable().findAllByVid(id);
    }

    /**
     * Wraps the values in a PlayRequest and saves it with false and 0 as the table's trailing
     * arguments; any exception from the table reaches the caller.
     */
    public void saveRecord(ChannelInfo ch, Video p, long startTime, String liveUrl, int playtime, boolean result)
            throws Exception {
        // 执行数据库保存
        PlayedRecordTable.getInstance(context).getTable()
                .saveRecord(new PlayRequest(ch, p, startTime, liveUrl, playtime, result), false, 0);

    }

    /**
     * Same as the six-argument save but passes total as the table's last argument.
     */
    public void saveRecord(ChannelInfo ch, Video p, long startTime, String liveUrl, int playtime, boolean result,
            int total) throws Exception {
        // 执行数据库保存
        PlayedRecordTable.getInstance(context).getTable()
                .saveRecord(new PlayRequest(ch, p, startTime, liveUrl, playtime, result), false, total);

    }

    /**
     * Uses the PlayRequest constructor that also takes currentPosition, and passes echoOnlytime
     * through to the table.
     */
    public void saveRecord(ChannelInfo channelInfo, Video video, long startTime, String cdnList, int param,
            boolean isInited, long currentPosition, boolean echoOnlytime) throws Exception {
        // 执行数据库保存
        PlayedRecordTable.getInstance(context)
                .getTable()
                .saveRecord(
                        new PlayRequest(channelInfo, video, startTime, cdnList, param, isInited, currentPosition),
                        echoOnlytime, 0);
    }

    /**
     * A null request, or one without a channel, returns false without touching the table;
     * otherwise rows are deleted by the channel's vid, not the video's.
     */
    public boolean deleteRecord(PlayRequest request) {
        if (request == null || request.getChannel() == null)
            return false;

        return PlayedRecordTable.getInstance(context).getTable().deleteById(request.getChannel().getVid());
    }

}
