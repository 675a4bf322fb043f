/*
 * Checks the local videos tab. mp4 writes two small MP4 headers into the cache directory, and
 * PhoneApps.scanVideos registers both paths. The cache/local route then opens DownloadListActivity
 * on tab 2. The list must show only the 600-second file, titled by its name without extension, and
 * a click starts VideoPlayerFragmentActivity with the file's absolute path as its data.
 */
package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.PhoneApps;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 本地视频页（route cache/local）：列出设备媒体库里够长的视频，点一个就播放。 */
@RunWith(NubiaTestRunner.class)
public class LocalVideosTabTest {

    /** A small MP4 file of the given length: its header (ftyp, then moov with mvhd) and no frames. */
    private static File mp4(String name, int seconds) throws Exception {
        // The buffer holds 140 bytes and array() returns all of them, so any bytes not put stay
        // zero; the last value put is seconds * 1000, e.g. 600 gives 600000.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ByteBuffer b = ByteBuffer.allocate(140).putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes())
                .putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putLong(0).putInt(1000);
        Files.write(file.toPath(), b.putInt(seconds * 1000).array());
        return file;
    }

    @Test
    public void listsLongEnoughVideosAndPlaysOne() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        File trip = mp4("trip.mp4", 600);
        // 不足 5 秒的不列出
        PhoneApps.scanVideos(RuntimeEnvironment.getApplication(), trip.getPath() + "," + mp4("blink.mp4", 3).getPath());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.target = "native";
        item.link = "app://aph.ixraren.com/v4/cache/local";
        // navigate returns true when it handles the link and starts the list activity from home,
        // which the shadow then reports.
        assertTrue(NavigationHelper.navigate(home, item, 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The cache/local route selects tab 2 of the list activity.
        assertEquals(2, intent.getIntExtra("extra_tab_to_show", -1));
        DownloadListActivity page = Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.download_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row title is the file name without its .mp4 extension.
        assertEquals("trip", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.download_title)).getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the path as intent data, unlike downloaded episodes, which pass a
        // DownloadInfo extra.
        assertEquals(trip.getAbsolutePath(), play.getData().toString());
    }
}
