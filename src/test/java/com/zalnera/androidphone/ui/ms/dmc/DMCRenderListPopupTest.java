/*
 * Casts a downloaded video to a DLNA renderer found on the local network. findRenderer() turns
 * casting on in the stored global config, registers a renderer with DLNASdk, sets Wi-Fi as the
 * active network and starts the DMC. It then hands every started DLNASdkService intent to a
 * service controller until DMCUIReceiver lists the renderer; it is public and static so other
 * tests can call it too. The test finishes a download, clicks it in the download list and picks
 * the renderer from the popup, expecting the player to start for that device. tearDown() clears
 * the config, the download manager and the DMC.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivity;
import com.zalnera.androidphone.ui.download.DownloadListActivityTest;
import com.zalnera.dlna.DLNASdk;
import com.zalnera.dlna.DLNASdkService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(NubiaTestRunner.class)
public class DMCRenderListPopupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // commit() writes synchronously, so the config is already gone when the next test starts.
        app.getSharedPreferences("global_config", 0).edit().remove("config").commit();
        StartPageAdViewTest.resetDownloadManager();
        DMCUIReceiver.stopDmc(app);
    }

    /**
     * On Wi-Fi with casting on in the config, the DLNA service (run as Android runs a started service) finds the
     * renderer the stand-in SDK is given; it waits until DMCUIReceiver lists it. The test's tearDown stops the DMC.
     */
    public static void findRenderer(String uuid, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored config carries dmc_status 1, the value this test needs for startDmc to look
        // for devices.
        app.getSharedPreferences("global_config", 0).edit().putString("config", "{\"dmc_status\":1}").commit();
        DLNASdk.addDevice(uuid, name, DLNASdk.TYPE_DMR, "");
        // Created once here; its start commands are fed in by hand below, because Robolectric
        // records started services without running them.
        final ServiceController<DLNASdkService> dlna = Robolectric.buildService(DLNASdkService.class).create();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network to the app.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DMCUIReceiver.startDmc(app);
        StartPageAdViewTest.waitFor(() -> {
            Intent command;
            // Each poll drains every recorded startService intent and hands only the
            // DLNASdkService ones to the controller. Intents with no component are dropped.
            while ((command = shadowOf(app).getNextStartedService()) != null) {
                if (DLNASdkService.class.getName().equals(command.getComponent() == null ? null : command.getComponent().getClassName())) {
                    dlna.withIntent(command).startCommand(0, 1);
                }
            }
            // The wait ends once the receiver's renderer list holds the uuid.
            return DMCUIReceiver.findRenderer(uuid) != null;
        });
    }

    /** A renderer found on the network shows in the cast list of a downloaded video; picking it opens the player on that device. */
    @Test
    public void downloadedVideoCastsToFoundRenderer() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        findRenderer("uuid-tv", "Living room TV");
        assertEquals("Living room TV", DMCUIReceiver.findRenderer("uuid-tv").friendlyName);

        // Binds the download service, then adds the task and polls until that URI shows up among
        // the finished downloads.
        StartPageAdViewTest.bindDownloadService();
        final DownloadInfo info = new DownloadInfo();
        info.mUri = "http://play.api.video.example/media/20001-1.ts";
        info.mMimeType = "video/mp4";
        info.mTitle = "River Town 1";
        info.channelType = "video";
        info.videoId = 20001;
        info.channelVid = 10099;
        info.channelName = "River Town 1";
        final DownloadManager downloads = DownloadManager.getInstance(app);
        downloads.addTask(info, null);
        StartPageAdViewTest.waitFor(() -> DownloadListActivityTest.finished(downloads, info.mUri) != null);

        Intent intent = new Intent(app, DownloadListActivity.class).putExtra("extra_tab_to_show", 0);
        Activity activity = Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.download_list);
        // The default row is the last title. The loop moves it to the last row whose title text
        // contains the video name, assuming titles line up with adapter positions.
        int row = DownloadListActivityTest.titles(list).split("\\|").length - 1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            row = DownloadListActivityTest.titles(list).split("\\|")[i].contains("River Town 1") ? i : row;
        }
        // Clicking the finished row must show a popup whose content is a ListView of devices.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView devices = (ListView) popup.getContentView();
        // Two entries, with the found renderer at position 1, which is the one picked next.
        assertEquals(2, devices.getAdapter().getCount());
        devices.performItemClick(null, 1, 1);

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the chosen device as a serializable RenderDeviceInfo extra carrying
        // the renderer's uuid.
        assertEquals("uuid-tv", ((RenderDeviceInfo) player.getSerializableExtra("playingdevice")).uuid);
    }
}
