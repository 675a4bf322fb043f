/*
 * Opens the main activity on its fourth tab and checks the discover entries, then follows an app
 * tile from a refused mobile download through a Wi-Fi download, its finished notification and the
 * install intent. openDiscover, route and tile are shared with the app market test: route turns an
 * in-app path into the Intent NavigationHelper would start, and tile finds the clickable view
 * around a visible label. openDiscover turns the static net warning flag off, and restore sets it
 * back after each test.
 */
package com.zalnera.androidphone.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

/** The discover tab (4th) from the stand-in server; an app tile downloads, then installs. */
@RunWith(NubiaTestRunner.class)
public class DiscoverFragmentTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * Selects tab index 3 and gives it 15 rounds of 100 ms real sleep plus 100 ms of looper time
     * to load.
     */
    static MainFragmentActivity openDiscover() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    /** What the app starts for an in-app link app://aph.ixraren.com/v4/PATH. */
    public static Intent route(String path) {
        // A bare Activity is enough as the caller; the started intent is taken from its shadow
        // instead of being launched, and is null if navigate started nothing.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/" + path;
        item.target = "native";
        NavigationHelper.navigate(from, item, 0);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The clickable view around the visible text. */
    public static View tile(View view, String text) {
        // A match must be a shown TextView whose whole text equals the label; the climb then stops
        // at its first clickable ancestor.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Depth-first in child order, so the first match in layout order wins; null when nothing
        // matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheDiscoverEntriesAndOpensTheAppMarket() throws Exception {
        MainFragmentActivity activity = openDiscover();
        List<String> shown = LiveTabFragmentTest.texts(activity.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("应用市场") && shown.contains("游戏中心") && shown.contains("Harbour Lights"));
        tile(activity.getWindow().getDecorView(), "应用市场").performClick();
        assertEquals(AppMarketActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appTileDownloadsTheApkThenInstallsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StartPageAdViewTest.bindDownloadService();
        MainFragmentActivity activity = openDiscover();
        View tile = tile(activity.getWindow().getDecorView(), "Harbour Sports");
        // 推荐应用来自 softlist（listid 1）；移动网络下载默认关闭：只提示
        tile.performClick();
        // The dialog must carry the mobile-download prompt, and no app task may have been queued.
        assertTrue(LiveTabFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>())
                .contains(app.getString(R.string.prompt_setting_mobile_download_text)));
        final DownloadManager downloads = DownloadManager.getInstance(app);
        assertTrue(downloads.getAllTasks("app").isEmpty());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept and put back in finally, so later tests do not inherit
        // Wi-Fi.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        // A connected Wi-Fi network lets the same click start the download.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try {
            tile.performClick();
            StartPageAdViewTest.waitFor(() -> !downloads.getFinishedTasks("app").isEmpty());
            // The finished apk must come from the tile's URL and be 204800 bytes (200 KiB) on
            // disk.
            DownloadInfo done = downloads.getFinishedTasks("app").get(0);
            assertEquals("http://download.media.example/android/sports_app.apk", done.mUri);
            assertEquals(204800, new File(done.mFileName).length());

            // 完成通知留在通知栏，点它即安装
            ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
            // The notification is posted under the download's id, which is how it is looked up.
            StartPageAdViewTest.waitFor(() -> notices.getNotification(done.mId) != null);
            Notification notice = notices.getNotification(done.mId);
            assertEquals("下载完成，请点击安装", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Sending its PendingIntent and running the looper must start the installer with the
            // file's URI as data.
            notice.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Uri.fromFile(new File(done.mFileName)), shadowOf(activity).getNextStartedActivity().getData());

            // 下载完成后再点：安装
            tile.performClick();
            // A second click on a finished app goes straight to install: ACTION_VIEW with the
            // package-archive type, and the installer extra is this app's package plus "#3".
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(app.getPackageName() + "#3", install.getStringExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(mobile);
        }
    }
}
