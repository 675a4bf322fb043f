/*
 * Routes taps on rows of a download-list cursor. In edit mode the tapped row goes to the edit-mode
 * and item-action callbacks; otherwise it opens either a folder screen or the single download.
 * Column indexes are resolved once against the cursor given to the constructor, and onItemClick
 * moves that same cursor to the tapped row before reading it. openDownload installs or opens an
 * APK, reports a missing file, or builds a DownloadInfo for playDownload. playDownload starts the
 * player activity, or shows the render popup when one is set.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;

import java.io.File;

/**
 * 下载列表项点击监听器
 * 处理普通视图｜编辑模式视图的点击事件分发
 */
public class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Shared cursor whose row position is changed by onItemClick, so reads in openDownload depend
     * on the last tapped position.
     */
    private Cursor cursor;
    private CursorConsumer editModeListener;
    private CountCallback itemActionListener;
    private boolean editMode;
    private final int controlColumn;
    private final int idColumn;
    private final int dataColumn;
    private final int channelVidColumn;
    private final int channelNameColumn;
    private final int mimeTypeColumn;
    private final int appPackageColumn;
    /**
     * Index of video_count, or -1 when the cursor has no such column.
     */
    private int videoCountColumn;
    /**
     * When true, every non-edit tap opens the download itself instead of a folder screen.
     */
    private boolean folderDisabled = false;
    private ProgressCallback missingFileListener;
    /**
     * When non-null, playDownload shows this popup instead of starting the player directly.
     */
    public DMCRenderListPopup renderPopup;
    public boolean autoPlay = false;

    /**
     * Every column except video_count must exist, or getColumnIndexOrThrow throws
     * IllegalArgumentException and construction fails.
     */
    public DownloadItemClickListener(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        this.controlColumn = cursor.getColumnIndexOrThrow("control");
        this.idColumn = cursor.getColumnIndexOrThrow("_id");
        this.dataColumn = cursor.getColumnIndexOrThrow("_data");
        try {
            this.videoCountColumn = cursor.getColumnIndexOrThrow("video_count");
        } catch (Exception e) {
            LogUtils.info("");
            this.videoCountColumn = -1;
        }
        this.channelVidColumn = cursor.getColumnIndexOrThrow("channel_vid");
        this.channelNameColumn = cursor.getColumnIndexOrThrow("channel_name");
        this.mimeTypeColumn = cursor.getColumnIndexOrThrow("mimetype");
        this.appPackageColumn = cursor.getColumnIndexOrThrow("app_package");
    }
    
    /**
     * DownloadInfo travels as an intent extra, and view_from 9 matches the value playDownload
     * passes to the popup.
     */
    final void startPlayer(DownloadInfo info) {
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
        intent.putExtra("videoPlayer_DownloadInfo", info);
        intent.putExtra("view_from", 9);
        context.startActivity(intent);
    }
    
    /**
     * The mime-type and id checks read the field cursor, while the file and the DownloadInfo
     * fields come from the cursor parameter.
     */
    public void openDownload(Context context, Cursor cursor) {
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        String file = cursor.getString(dataColumn);
        // APK rows are matched by mime type, ignoring case, and handed to AppDownloadLauncher with
        // the row id instead of being played.
        if ("application/vnd.android.package-archive".equalsIgnoreCase(this.cursor.getString(mimeTypeColumn))) {
            int id = this.cursor.getInt(idColumn);
            AppDownloadLauncher.installOrOpenDownloaded(context, id, "");
        } else if(!(new File(file)).exists()) {
            // A registered missing-file listener replaces the toast; without one the user sees
            // download_file_notexist.
            if (missingFileListener!=null)
                missingFileListener.onProgress(dataColumn);
            else
                Toast.makeText(context, R.string.download_file_notexist, Toast.LENGTH_SHORT).show();
        } else {
            // The file exists, so its path plus channel and video fields are copied into a
            // DownloadInfo for playback.
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.mFileName = file;
            downloadInfo.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
            downloadInfo.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
            downloadInfo.videoId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
            downloadInfo.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
            downloadInfo.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            downloadInfo.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
            downloadInfo.channelVt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
            playDownload(downloadInfo);
        }
    }

    public void playDownload(DownloadInfo downloadInfo) {
        if(renderPopup == null) {
            startPlayer(downloadInfo);
            return;
        }
        renderPopup.showForDownload(downloadInfo,9,new RenderSelectCallback(DownloadItemClickListener.this, downloadInfo));
    }

    /**
     * Only selects which branch onItemClick takes; no views change here.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cursor.getCount();
        // Positions the shared cursor so every following read, including those in openDownload,
        // sees the tapped row.
        cursor.moveToPosition(position);
        if(editMode) {
            if (editModeListener!=null) {
                editModeListener.onCursorLoaded(cursor);
            }
            if (itemActionListener!=null) {
                itemActionListener.onCount(position);
            }
        } else {
        	int control =  cursor.getInt(controlColumn);
            cursor.getString(mimeTypeColumn);
            cursor.getString(dataColumn);
            // Stays -1 when the video_count column is absent, which leads the row to openDownload.
            int videoCount = -1;
            if (videoCountColumn>=0)
                videoCount = cursor.getInt(videoCountColumn);
            String channelVt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt")); 
            // A folder screen opens when videoCount > 1, or when videoCount is 1 and channel_vt is
            // "21" or "22". For example, count 1 with "21" opens a folder; count 1 with "5", or
            // count -1, opens the download.
            if(folderDisabled || (videoCount <= 1 && (videoCount != 1 || !"21".equals(channelVt) && !"22".equals(channelVt)))) {
                openDownload(context, cursor);
            } else {
                // String concatenation turns a null channel_type into the text "null" instead of
                // null.
                String extra_channle_type = "" + cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
                int channle_id = cursor.getInt(channelVidColumn);
                String title = cursor.getString(channelNameColumn);
                // Both branches start DownloadFolderActivity with the same extras; control is 3
                // when the row's control is 3, and 1 for any other value.
                if(control==3) {
                    Intent intent = new Intent(context, DownloadFolderActivity.class);
                    intent.putExtra("extra_channle_type", extra_channle_type);
                    intent.putExtra("channle_id", channle_id);
                    intent.putExtra("control", 3);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DownloadFolderActivity.class);
                    intent.putExtra("extra_channle_type", extra_channle_type);
                    intent.putExtra("channle_id", channle_id);
                    intent.putExtra("control", 1);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            }
        }
    }
}
