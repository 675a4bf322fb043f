package com.zalnera.androidphone.ui.ms.dmp;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadListActivityTest;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.utils.NavigationHelper;
import com.zalnera.dlna.DLNASdk;
import com.zalnera.dlna.DLNASdkDMSItemInfo;
import com.zalnera.dlna.DLNASdkService;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** 局域网媒体服务器（route discover/lan）：找到的服务器可以逐层浏览，文件可以下载到本地。 */
@RunWith(NubiaTestRunner.class)
public class DmpListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<DLNASdkService> dlna;

    @After
    public void tearDown() {
        app.getSharedPreferences("global_config", 0).edit().remove("config").commit();
        StartPageAdViewTest.resetDownloadManager();
        DMCUIReceiver.stopDmc(app);
    }

    /** Hands the DLNA commands the app started to the service, as Android would. */
    private void pump() {
        Intent command;
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            if (DLNASdkService.class.getName().equals(command.getComponent() == null ? null : command.getComponent().getClassName())) {
                dlna.withIntent(command).startCommand(0, 1);
            }
        }
    }

    private static DLNASdkDMSItemInfo item(String id, String parent, String title, boolean folder, String url) {
        DLNASdkDMSItemInfo item = new DLNASdkDMSItemInfo();
        item.objectId = id;
        item.parentObjectId = parent;
        item.titleName = title;
        item.isDirectory = folder;
        item.downloadUrl = url;
        item.fileSize = folder ? 0 : 64 * 1024;
        return item;
    }

    /** Puts a media server with a Movies folder holding Holiday.ts on Wi-Fi, and waits until DLNA finds it. */
    private void findServer() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        app.getSharedPreferences("global_config", 0).edit().putString("config", "{\"dmc_status\":1}").commit();
        DLNASdk.addDevice("uuid-nas", "Home NAS", DLNASdk.TYPE_DMS, "");
        DLNASdk.addItem("uuid-nas", item("1", "0", "Movies", true, ""));
        DLNASdk.addItem("uuid-nas", item("11", "1", "Holiday.ts", false, "http://play.api.video.example/media/20001-0.ts"));
        dlna = Robolectric.buildService(DLNASdkService.class).create();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DMCUIReceiver.startDmc(app);
        StartPageAdViewTest.waitFor(() -> {
            pump();
            return DMCUIReceiver.findMediaServer("uuid-nas") != null;
        });
    }

    @Test
    public void browsesAFoundServerAndDownloadsAFile() throws Exception {
        findServer();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem link = new ChannelItem();
        link.target = "native";
        link.link = "app://aph.ixraren.com/v4/discover/lan";
        assertTrue(NavigationHelper.navigate(home, link, 0));
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(DmpHelpActivity.class.getName(), help.getComponent().getClassName());
        // 第一次来先看帮助，点“进入”
        Activity helpPage = Robolectric.buildActivity(DmpHelpActivity.class, help).setup().get();
        assertTrue(texts(helpPage.getWindow().getDecorView(), new ArrayList<String>()).contains(helpPage.getString(R.string.dmp_open_hint_content)));
        for (int id : new int[] {R.id.barcode_helper_iv1, R.id.barcode_helper_iv2, R.id.barcode_helper_iv3}) {
            assertNotNull(((ImageView) helpPage.findViewById(id)).getDrawable());
        }
        helpPage.findViewById(R.id.tv_enter).performClick();
        Intent entry = shadowOf(helpPage).getNextStartedActivity();
        assertEquals(DmpEntryActivity.class.getName(), entry.getComponent().getClassName());
        Activity entryPage = Robolectric.buildActivity(DmpEntryActivity.class, entry).setup().get();
        entryPage.findViewById(R.id.dmp_device_list).performClick();
        DmpListActivity servers = Robolectric.buildActivity(DmpListActivity.class, shadowOf(entryPage).getNextStartedActivity()).setup().get();
        ListView list = (ListView) servers.findViewById(R.id.dmp_list);
        assertTrue(texts(list, new ArrayList<String>()).contains("Home NAS"));

        shadowOf(list).performItemClick(0);
        final DmpBrowserActivity browser = Robolectric.buildActivity(DmpBrowserActivity.class, shadowOf(servers).getNextStartedActivity()).setup().get();
        final ListView files = (ListView) browser.findViewById(R.id.dmp_video_list);
        settle(() -> {
            pump();
            return files.getAdapter().getCount() > 0;
        });
        assertTrue(texts(files, new ArrayList<String>()).toString(), texts(files, new ArrayList<String>()).contains("Movies"));
        View folderRow = files.getChildAt(0);
        shadowOf(files).performItemClick(0);
        settle(() -> {
            pump();
            return texts(files, new ArrayList<String>()).contains("Holiday.ts");
        });
        assertTrue(texts(files, new ArrayList<String>()).toString(), texts(files, new ArrayList<String>()).contains("Holiday.ts"));

        // a folder's row that the list hands back for the file shows the file's play and download buttons
        View row = files.getAdapter().getView(0, folderRow, files);
        assertEquals(View.VISIBLE, row.findViewById(R.id.dmp_download).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.dmp_play).getVisibility());
        StartPageAdViewTest.bindDownloadService();
        files.getChildAt(0).findViewById(R.id.dmp_download).performClick();
        final DownloadManager downloads = DownloadManager.getInstance(app);
        StartPageAdViewTest.waitFor(() -> DownloadListActivityTest.finished(downloads, "http://play.api.video.example/media/20001-0.ts") != null);
        DownloadInfo done = DownloadListActivityTest.finished(downloads, "http://play.api.video.example/media/20001-0.ts");
        assertEquals("Holiday.ts", done.mTitle);
        assertEquals(64 * 1024, new File(done.mFileName).length());
    }

    /** Turned to landscape in a folder of a found server, the browser is made again and lists that folder. */
    @Test
    public void browserListsItsFolderAfterTheScreenTurns() throws Exception {
        findServer();

        // as the server list opens it
        Intent open = new Intent(app, DmpBrowserActivity.class).putExtra("device", "uuid-nas").putExtra("objectid", "0");
        ActivityController<DmpBrowserActivity> browser = Robolectric.buildActivity(DmpBrowserActivity.class, open).setup();
        final ListView files = (ListView) browser.get().findViewById(R.id.dmp_video_list);
        settle(() -> {
            pump();
            return texts(files, new ArrayList<String>()).contains("Movies");
        });
        shadowOf(files).performItemClick(0);
        settle(() -> {
            pump();
            return texts(files, new ArrayList<String>()).contains("Holiday.ts");
        });

        RuntimeEnvironment.setQualifiers("+land");
        browser.configurationChange().visible();
        final ListView turned = (ListView) browser.get().findViewById(R.id.dmp_video_list);
        settle(() -> {
            pump();
            return texts(turned, new ArrayList<String>()).contains("Holiday.ts");
        });
        assertTrue(texts(turned, new ArrayList<String>()).toString(), texts(turned, new ArrayList<String>()).contains("Holiday.ts"));
    }
}
