/*
 * Checks the downloaded-series flow from the download list to offline playback. download() queues
 * two episodes of one series through the shared DownloadManager. The list page shows them as one
 * group, and clicking the group starts DownloadFolderActivity. Clicking the first episode there
 * starts VideoPlayerFragmentActivity with that episode's DownloadInfo. With no active network the
 * player plays the file, and a seek to one second before its end moves playback on to the other
 * episode; tearDown resets the manager so later tests start with no tasks.
 */
package com.zalnera.androidphone.ui.download;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 一部已下载的剧：下载页里点它的组，列出各集，点一集离线播放，播完接着播下一集；“下载更多”去选集。 */
@RunWith(NubiaTestRunner.class)
public class DownloadFolderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StartPageAdViewTest.resetDownloadManager();
    }

    /**
     * Queues one episode under channelType "2" with the fixed channelVid 10003, so every call
     * lands in the same series group; the title joins series and episode, e.g. "River Town 2". It
     * returns at once, so callers poll getFinishedTasks("2") to see the task done.
     * DownloadSeriesSelectActivityTest uses it too.
     */
    static void download(DownloadManager downloads, long vid, String title, String episode) {
        DownloadInfo info = new DownloadInfo();
        // the episode's stream address as PlayInfo2.getStreamUrl builds it for a download
        info.mUri = "http://play.api.video.example/media/" + vid + ".m3u8?w=1&key=k&ft=0";
        info.mMimeType = "video/mp4";
        info.mTitle = title + " " + episode;
        info.channelType = "2";
        info.channelName = title;
        info.videoTitle = episode;
        info.videoId = vid;
        info.channelVid = 10003;
        downloads.addTask(info, null);
    }

    @Test
    public void seriesGroupListsItsEpisodesAndPlaysOneOffline() throws Exception {
        // Cleared before any download is queued, so the flag is already off when the tasks start.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        StartPageAdViewTest.bindDownloadService();
        final DownloadManager downloads = DownloadManager.getInstance(app);
        // one at a time: each takes three seconds on the stand-in
        download(downloads, 20032, "River Town", "2");
        StartPageAdViewTest.waitFor(() -> downloads.getFinishedTasks("2").size() == 1);
        download(downloads, 20031, "River Town", "1");
        StartPageAdViewTest.waitFor(() -> downloads.getFinishedTasks("2").size() == 2);

        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class,
                new Intent(app, DownloadListActivity.class).putExtra("extra_tab_to_show", 0)).setup().get();
        ListView groups = (ListView) list.findViewById(R.id.download_list);
        // Both episodes share channelVid 10003, so the list shows a single group row.
        assertEquals(1, groups.getAdapter().getCount());
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        Intent folder = shadowOf(list).getNextStartedActivity();
        assertEquals(DownloadFolderActivity.class.getName(), folder.getComponent().getClassName());
        // 未下完的一组以 control 1 打开同一页：不崩
        assertFalse(Robolectric.buildActivity(DownloadFolderActivity.class, new Intent(folder).putExtra("control", 1)).setup().get().isFinishing());

        final DownloadFolderActivity page = Robolectric.buildActivity(DownloadFolderActivity.class, folder).setup().get();
        final ListView episodes = (ListView) page.findViewById(R.id.download_list);
        // The episode list fills in after setup, so settle polls until it is visible before any
        // rows are read.
        settle(() -> episodes.getVisibility() == android.view.View.VISIBLE);
        // 剧集按集数排
        assertTrue(DownloadListActivityTest.titles(episodes), DownloadListActivityTest.titles(episodes).matches("[^|]*1\\|[^|]*2\\|"));
        episodes.performItemClick(episodes.getAdapter().getView(0, null, episodes), 0, 0);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), play.getComponent().getClassName());
        DownloadInfo episode = (DownloadInfo) play.getSerializableExtra("videoPlayer_DownloadInfo");
        // Row 0 is episode 1, vid 20031, even though it was queued second.
        assertEquals(20031, episode.videoId);
        assertTrue(new java.io.File(episode.mFileName).exists());

        // 没有网络也能播：长度取自下载的文件，播完接着播下一集
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, play).setup().get();
        ChannelVideoView video = (ChannelVideoView) player.findViewById(R.id.player_video_view);
        // Idles at most 20 times for playback to start; the bound keeps a stuck player from
        // hanging the test, and the assertions below then fail instead.
        for (int i = 0; i < 20 && !video.isPlaying(); i++) {
            VideoPlayerFragmentTest.idle();
        }
        // 45 * 60 * 1000 is 2,700,000 ms, obtained here with no active network.
        assertEquals(45 * 60 * 1000, video.getDuration());
        // The seek lands one second before the end, and advancing the main looper by two seconds
        // lets playback pass the end.
        video.seekTo(video.getDuration() - 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Keeps idling until the player is both playing and on vid 20032, the other downloaded
        // episode, with the same 20-pass bound.
        for (int i = 0; i < 20 && !(video.isPlaying() && video.getPlayItem2().downloadInfo.videoId == 20032); i++) {
            VideoPlayerFragmentTest.idle();
        }
        assertEquals(20032, video.getPlayItem2().downloadInfo.videoId);
        assertTrue(video.isPlaying());
    }
}
