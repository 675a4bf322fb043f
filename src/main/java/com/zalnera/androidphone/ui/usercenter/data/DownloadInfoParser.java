/*
 * Maps a download row from a Cursor into a DownloadInfo, and opens the live detail screen for a
 * program. parseDownloadInfo reads the cursor's current row without moving it, so callers position
 * the cursor first. openLiveRecord builds a ScheduleItem from a Program and updates its reserve in
 * LiveReserveDao. It then hands off to startLiveDetail, which chooses between a competition-id
 * launch and a full item launch.
 */
package com.zalnera.androidphone.ui.usercenter.data;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

import java.util.Date;

public class DownloadInfoParser {

    /**
     * Requires the cursor to be on a row already. Every column up to total_bytes must exist, or
     * getColumnIndexOrThrow throws out of this method; only video_count and readcount are
     * optional.
     */
    public static DownloadInfo parseDownloadInfo(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        info.mFileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        info.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
        info.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
        info.videoId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
        info.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
        info.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        info.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
        info.channelVt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
        info.mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        info.mControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
        info.channelDuration = cursor.getInt(cursor.getColumnIndexOrThrow("channel_duration"));
        info.mMimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
        info.videoSolturl = cursor.getString(cursor.getColumnIndexOrThrow("video_sloturl"));
        info.mTotalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
        // Some queries have no video_count column; the index then stays -1 past the catch and
        // videoCount becomes -1, which loadRecentItems treats as a single video shown by its
        // videoTitle.
        int index = -1;
        try {
            index = cursor.getColumnIndexOrThrow("video_count");
        } catch (Exception e) {
            LogUtils.info("合辑界面");
        }
        info.videoCount = index >= 0 ? cursor.getInt(index) : -1;
        try {
            // A missing readcount column is only logged, and readCount keeps the value
            // DownloadInfo was constructed with.
            info.readCount = cursor.getInt(cursor.getColumnIndexOrThrow("readcount"));
        } catch (Throwable e) {
            LogUtils.error(e + "", e);
        }
        return info;
    }

    /**
     * When cid is "100" and the item's vid parses to a positive id, only the competition id and
     * version are sent, and the method returns before the event is logged. Otherwise, including a
     * vid that is not positive, the whole ScheduleItem is sent as the video extra.
     */
    private static void startLiveDetail(Context context, ScheduleItem item, int showPlayer, String cid, int act) {
        if ("100".equals(cid)) {
            int id = ParseUtil.parseInt("" + item.getVid());
            if (id > 0) {
                Intent live = new Intent(context, LiveDetailActivity.class);
                live.putExtra("competitionid", id);
                live.putExtra("version", 1);
                context.startActivity(live);
                return;
            }
        }
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("video", item);
        intent.putExtra("view_from", act);
        intent.putExtra("show_player", showPlayer);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
        AccountManager.sendEventNoWarning(context, "live_alarm_play");
    }

    public static void openLiveRecord(Context context, Program program, boolean goLiveDetail, int act) {
        if (program != null) {
            ScheduleItem item = new ScheduleItem();

            // Only this path fills category, subtitle and posterUrl: the start text before its
            // first space, the start text after it, and the end text after its first space. Start
            // "A B" and end "C D" give "A", "B" and "D"; if either text lacks a space, all three
            // stay unset.
            if (goLiveDetail) {
                String start = program.getStartText();
                String end = program.getEndText();
                if (start != null && end != null) {
                    int iSpaceStart = start.indexOf(" ");
                    int iSpaceEnd = end.indexOf(" ");
                    if (iSpaceStart != -1 && iSpaceEnd != -1) {
                        item.category = start.substring(0, iSpaceStart);
                        item.subtitle = start.substring(iSpaceStart + 1);
                        item.posterUrl = end.substring(iSpaceEnd + 1);
                    }
                }
            }

            item.setVid(ParseUtil.parseInt(program.getProgramId()));
            item.setTitle(program.getName());
            // The reserve keyed by program id and start text is updated with the current time
            // before the screen opens.
            new LiveReserveDao(context).updateReserve(program.getProgramId(), program.getStartText(), new Date().getTime(), 1);
            startLiveDetail(context, item, 0, program.getTag(), act);
        }
    }
}
