/*
 * Turns an episode choice into a video download. download runs the storage and network check,
 * addDownloadTask fetches the stream URL on a worker thread and registers a DownloadInfo with
 * DownloadManager, and deleteDownload removes the task by play code and video id. When the check
 * has to ask the user first, adding is left to the DownloadConfirmListener, which is built here
 * with the same arguments.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.ArrayList;

/**
 * 详情页选集下载：检查存储和网络后取该集的播放地址，建一条视频下载任务；取消选择时删掉任务。
 */
public class SerialsDownloadManager {
    final Context context;

    public SerialsDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * 在移动网络下先弹确认框（确认后由 DownloadConfirmListener 加任务），其余情况直接加。
     */
    public void download(ChannelDetail video, ExtendedVideo item, int ft, ArrayList<PlaybackState> videoList, DoneCallback callback) {
        // Without both the album and the episode there is nothing to download, and the callback is
        // not called.
        if (video == null || item == null) {
            return;
        }
        // On a true result the task is queued at once and onDone fires before the stream URL is
        // even fetched. It therefore reports that the request was queued, not that a task exists.
        if (DownloadHelper.check(context, true, true, new DownloadConfirmListener(this, video, item, ft, callback), null,
                video.hasAdItems())) {
            addDownloadTask(video, item, ft);
            if (callback != null) {
                callback.onDone();
            }
        }
    }

    /**
     * 在后台取播放地址（ft 为码流），拿到后交给下载服务。
     */
    void addDownloadTask(final ChannelDetail video, final ExtendedVideo item, final int ft) {
        // The play-info request is network work, so it runs on ThreadPool. Any exception is only
        // logged, and the caller never learns whether the task was created.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    PlayInfo2 play = DataService.get(context).getBoxPlay2(item.getVid() + "", null, null,
                            PlayInfo2.getPlatform(context), false, false, null);
                    String url = play == null ? null : play.getStreamUrl(ft, false);
                    // Without a stream for this ft, no task is created at all.
                    if (TextUtils.isEmpty(url)) {
                        LogUtils.error("download: no play url for " + item.getVid());
                        return;
                    }
                    DownloadInfo info = new DownloadInfo();
                    info.mUri = url;
                    info.mMimeType = "video/mp4";
                    // The title joins the album and episode titles with a space; for example
                    // "Show" and "Ep 3" give "Show Ep 3".
                    info.mTitle = video.getTitle() + " " + item.getTitle();
                    info.ft = ft;
                    info.channelType = "video";
                    info.channelVid = video.getVid();
                    info.channelName = video.getTitle();
                    info.channelImgurl = video.getImgurl();
                    info.channelVt = video.vt;
                    info.channelPlaycode = item.getPlayCode();
                    info.videoId = item.getVid();
                    info.videoTitle = item.getTitle();
                    info.videoSolturl = item.sloturl;
                    DownloadManager.getInstance(context).addTask(info, null);
                } catch (Exception e) {
                    LogUtils.error("download: " + e);
                }
            }
        });
    }

    public void deleteDownload(ExtendedVideo item) {
        if (item != null) {
            DownloadHelper.deleteByPlaycode(context, item.getPlayCode(), item.getVid());
        }
    }
}
