/*
 * Finds the next downloaded episode after the current one in a cursor opened once from
 * DownloadHelper for the current item's channelType and channelVid. videoId marks the current
 * episode. getDownloadInfo scans from the first row and moves videoId forward on a match, while
 * hasLaterItem only checks whether the last row is already current.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * 离线播放时同一剧集的已下载分集：记住当前分集，依次取下一集
 */
public class ChannelVideoView$DownloadPlayItem {
    private Cursor cursor;

    private long videoId = -1;

    public ChannelVideoView$DownloadPlayItem(Context context, DownloadInfo current) {
        cursor = DownloadHelper.getDownloadPlayItemCursor(current.channelType, current.channelVid,
                context.getApplicationContext());
        videoId = current.videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /**
     * 当前分集之后的一集，取到后它成为当前分集；没有后续时返回 null
     */
    public DownloadInfo getDownloadInfo() {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        // Example: with rows holding ids 5, 7, 9 and videoId 7, this returns the row for 9 and
        // sets videoId to 9. With videoId 9, or an id not in the cursor, it returns null.
        for (; !cursor.isAfterLast(); cursor.moveToNext()) {
            if (videoId == DownloadHelper.parseCursorToDownloadInfo(cursor).videoId) {
                if (cursor.moveToNext()) {
                    DownloadInfo next = DownloadHelper.parseCursorToDownloadInfo(cursor);
                    videoId = next.videoId;
                    return next;
                }
                break;
            }
        }
        return null;
    }

    /**
     * 是否还有后续分集
     */
    public boolean hasLaterItem() {
        if (cursor == null || !cursor.moveToLast()) {
            return false;
        }
        return videoId != DownloadHelper.parseCursorToDownloadInfo(cursor).videoId;
    }
}
