package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(NubiaTestRunner.class)
public class DownloadListActivityTest {

    private static ListView open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadListActivity.class).putExtra("extra_tab_to_show", tab);
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
        return (ListView) activity.findViewById(R.id.download_list);
    }

    @After
    public void tearDown() {
        StartPageAdViewTest.resetDownloadManager();
    }

    public static DownloadInfo finished(DownloadManager downloads, String uri) {
        for (DownloadInfo t : downloads.getFinishedTasks("video")) {
            if (uri.equals(t.mUri)) {
                return t;
            }
        }
        return null;
    }

    public static String titles(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.download_title)).getText()).append('|');
        }
        return b.toString();
    }

    /** A video queued for download reaches success against the served file, then shows as downloaded and can be deleted. */
    @Test
    public void queuedDownloadCompletesAndDeletes() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        StartPageAdViewTest.bindDownloadService();
        Application app = RuntimeEnvironment.getApplication();
        final DownloadInfo info = new DownloadInfo();
        info.mUri = "http://play.api.video.example/media/20001-0.ts";
        info.mMimeType = "video/mp4";
        info.mTitle = "Harbour Lights";
        info.channelType = "video";
        info.videoTitle = "Harbour Lights";
        info.videoId = 20001;
        info.channelVid = 10001;
        final DownloadManager downloads = DownloadManager.getInstance(app);
        downloads.addTask(info, null);
        StartPageAdViewTest.waitFor(() -> finished(downloads, info.mUri) != null);
        DownloadInfo done = finished(downloads, info.mUri);
        File file = new File(done.mFileName);
        assertEquals(64 * 1024, file.length());

        ListView list = open(0);
        DownloadListActivity activity = (DownloadListActivity) list.getContext();
        assertTrue(titles(list).contains("Harbour Lights"));
        activity.findViewById(R.id.edit_btn).performClick();
        activity.findViewById(R.id.select_all_button).performClick();
        activity.findViewById(R.id.delete_button).performClick();
        StartPageAdViewTest.waitFor(() -> downloads.getFinishedTasks("video").isEmpty());
        assertTrue(downloads.getFinishedTasks("video").isEmpty());
        assertFalse(file.exists());
    }

    /** An episode's download takes some seconds on the stand-in: the downloading list pauses it and resumes it to its end. */
    @Test
    public void downloadingEpisodePausesAndResumesToItsEnd() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // on Wi-Fi, where 全部开始 starts downloads without asking
        ChannelDetailActivityTest.network(android.net.ConnectivityManager.TYPE_WIFI);
        StartPageAdViewTest.bindDownloadService();
        final DownloadManager downloads = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        final DownloadInfo info = new DownloadInfo();
        // the episode's stream address as PlayInfo2.getStreamUrl builds it for a download
        info.mUri = "http://play.api.video.example/media/20031.m3u8?w=1&key=k&ft=0";
        info.mMimeType = "video/mp4";
        info.mTitle = "River Town 第1集";
        info.channelType = "video";
        info.videoTitle = "第1集";
        info.videoId = 20031;
        info.channelVid = 10003;
        downloads.addTask(info, null);
        final ListView list = open(1);
        DownloadListActivity activity = (DownloadListActivity) list.getContext();
        StartPageAdViewTest.waitFor(() -> "下载中".equals(status(list)));
        activity.findViewById(R.id.pause_all_button).performClick();
        StartPageAdViewTest.waitFor(() -> "已暂停".equals(status(list)));
        assertEquals("已暂停", status(list));
        activity.findViewById(R.id.start_all_button).performClick();
        StartPageAdViewTest.waitFor(() -> finished(downloads, info.mUri) != null);
        // the whole episode, kept as the MP4 file the player reads
        DownloadInfo done = finished(downloads, info.mUri);
        assertEquals(done.mTotalBytes, new File(done.mFileName).length());
        assertEquals("ftyp", new String(java.nio.file.Files.readAllBytes(new File(done.mFileName).toPath()), 4, 4, "US-ASCII"));
    }

    private static String status(ListView list) {
        return list.getAdapter().getCount() == 0 ? null : ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.download_status)).getText().toString();
    }

    /** The download manager shows the storage's total and free space on the screen below its list. */
    @Test
    public void downloadManagerShowsStorageUse() {
        Intent intent = com.zalnera.androidphone.ui.discover.DiscoverFragmentTest.route("cache/cached");
        DownloadManageActivity manager = Robolectric.buildActivity(DownloadManageActivity.class, intent).setup().visible().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.TextView size = (android.widget.TextView) manager.findViewById(R.id.storage_size_text);
        assertTrue(size.getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue(size.getText().toString(), size.getText().toString().matches("总共 .+，可用 .+"));
    }

    /** In the download manager a title without a cover shows the placeholder, not the cover of the row whose view it takes over. */
    @Test
    public void rowWithoutCoverDropsTheCoverOfItsRecycledView() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        StartPageAdViewTest.bindDownloadService();
        final DownloadManager downloads = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        for (long vid : new long[] {20001, 20031}) {
            DownloadInfo info = new DownloadInfo();
            info.mUri = "http://play.api.video.example/media/" + vid + "-0.ts";
            info.mMimeType = "video/mp4";
            info.mTitle = vid == 20001 ? "Harbour Lights" : "River Town";
            info.channelType = "video";
            info.videoId = vid;
            info.channelVid = vid == 20001 ? 10001 : 10003;
            // only the first title has a cover
            info.videoSolturl = vid == 20001 ? "http://img.example/cp120/30101.png" : null;
            downloads.addTask(info, null);
            StartPageAdViewTest.waitFor(() -> finished(downloads, info.mUri) != null);
        }

        Intent intent = com.zalnera.androidphone.ui.discover.DiscoverFragmentTest.route("cache/cached");
        DownloadManageActivity manager = Robolectric.buildActivity(DownloadManageActivity.class, intent).setup().visible().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = (ListView) manager.findViewById(R.id.listview);
        android.widget.ListAdapter rows = list.getAdapter() instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        int covered = -1, bare = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            android.widget.TextView title = (android.widget.TextView) rows.getView(i, null, list).findViewById(R.id.download_title);
            String text = title == null ? "" : title.getText().toString();
            covered = text.contains("Harbour Lights") ? i : covered;
            bare = text.contains("River Town") ? i : bare;
        }
        android.view.View row = rows.getView(covered, null, list);
        final android.widget.ImageView slot = (android.widget.ImageView) row.findViewById(R.id.download_slot);
        // the served cover (64 pixels wide) in place of the placeholder (16)
        StartPageAdViewTest.waitFor(() -> slot.getDrawable().getIntrinsicWidth() == 64);
        android.graphics.drawable.Drawable cover = slot.getDrawable();
        assertEquals(64, cover.getIntrinsicWidth());

        rows.getView(bare, row, list);
        assertNotSame("the row without a cover still shows the cover of the row before", cover, slot.getDrawable());
    }
}
