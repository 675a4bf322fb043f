/*
 * Checks the path from a downloaded series to choosing more of its episodes. One episode, vid
 * 20031, is downloaded with DownloadFolderActivityTest.download, and DownloadFolderActivity is
 * opened for channel 10003. Its more button starts DownloadSeriesSelectActivity, which lists the
 * series' episodes in a grid and marks the downloaded one. Clicking an undownloaded cell queues
 * that episode, and the test waits for vid 20033 to finish; Wi-Fi and the quality preference are
 * set before any download.
 */
package com.zalnera.androidphone.ui.download;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** 选集下载：已下载剧集页的“下载更多”列出全部剧集，勾选未下的一集即开始下载。 */
@RunWith(NubiaTestRunner.class)
public class DownloadSeriesSelectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StartPageAdViewTest.resetDownloadManager();
    }

    @Test
    public void moreEpisodesListsTheSeriesAndDownloadsTheChosenOne() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // 下载清晰度选高清（ft 1）
        app.getSharedPreferences("pptv", 0).edit().putInt("player_quality", 1).commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active so that choosing an episode starts its
        // download.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartPageAdViewTest.bindDownloadService();
        final DownloadManager downloads = DownloadManager.getInstance(app);
        DownloadFolderActivityTest.download(downloads, 20031, "River Town", "1");
        // download() files the episode under channelType "2", so this count sees it, not
        // episode(), which looks under "video".
        StartPageAdViewTest.waitFor(() -> downloads.getFinishedTasks("2").size() == 1);
        // Built directly with channel 10003, the channelVid that download() sets, so the folder
        // holds the downloaded episode.
        DownloadFolderActivity folder = Robolectric.buildActivity(DownloadFolderActivity.class, new Intent(app, DownloadFolderActivity.class)
                .putExtra("channle_id", 10003).putExtra("control", 3).putExtra("title", "River Town")).setup().get();
        folder.findViewById(R.id.download_more_btn).performClick();
        Intent intent = shadowOf(folder).getNextStartedActivity();
        assertEquals(DownloadSeriesSelectActivity.class.getName(), intent.getComponent().getClassName());

        final DownloadSeriesSelectActivity page = Robolectric.buildActivity(DownloadSeriesSelectActivity.class, intent).setup().get();
        final ViewGroup container = (ViewGroup) page.findViewById(R.id.download_view);
        // The container fills after setup, so settle waits until it has children before their
        // texts are collected.
        settle(() -> container.getChildCount() > 0);
        assertTrue(texts(container, new ArrayList<String>()).containsAll(java.util.Arrays.asList("第1集", "第2集", "第3集")));
        GridView grid = (GridView) page.findViewById(R.id.gridview);
        // 已下载的第1集带下载标记
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.download_icon).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.download_icon).getVisibility());
        // A click on cell 2 queues episode 3, which the wait below expects as vid 20033.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        StartPageAdViewTest.waitFor(() -> episode(downloads, 20033) != null);
        DownloadInfo third = episode(downloads, 20033);
        // The new task keeps the series' channelVid of 10003.
        assertEquals(10003, third.channelVid);
        assertTrue(new File(third.mFileName).length() > 0);
    }

    /**
     * Scans finished tasks of channelType "video" for the given videoId, the type under which the
     * grid's download is found. It returns null until the task finishes, which waitFor polls on.
     */
    private static DownloadInfo episode(DownloadManager downloads, long vid) {
        for (DownloadInfo d : downloads.getFinishedTasks("video")) {
            if (d.videoId == vid) {
                return d;
            }
        }
        return null;
    }
}
