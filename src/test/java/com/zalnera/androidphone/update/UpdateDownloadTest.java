package com.zalnera.androidphone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.AboutUsActivity;
import com.zalnera.androidphone.ui.AboutUsActivityTest;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The update is downloaded, then installed; the forced update's downloader shows its progress screen; a manual
 * check that fails says so.
 */
@RunWith(NubiaTestRunner.class)
public class UpdateDownloadTest {
    private NetworkInfo mobile;
    private final String storage = Environment.getExternalStorageState();

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
        ShadowEnvironment.setExternalStorageState(storage);
        if (mobile != null) {
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(mobile);
        }
    }

    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        mobile = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void updateFromAboutDownloadsThenInstalls() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        onWifi();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartPageAdViewTest.bindDownloadService();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        AboutUsActivityTest.checkForUpdate(about).findViewById(R.id.update_btn).performClick();
        final DownloadManager downloads = DownloadManager.getInstance(about);
        StartPageAdViewTest.waitFor(() -> !downloads.getFinishedTasks("app").isEmpty());
        DownloadInfo done = downloads.getFinishedTasks("app").get(0);
        assertEquals("http://download.media.example/android/aph-1.1.0.apk", done.mUri);
        assertEquals(64 * 1024, new File(done.mFileName).length());

        // 已下载：再点升级即安装
        AboutUsActivityTest.checkForUpdate(about).findViewById(R.id.update_btn).performClick();
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(done.mFileName, install.getData().getPath());
    }

    /** The check task hands on null when the check timed out or its answer was not JSON. */
    @Test
    public void aFailedManualCheckSaysItFailed() {
        Activity about = Robolectric.buildActivity(Activity.class).setup().get();
        new ManualUpdateCallback(about, true).onResult(null);
        assertEquals(about.getString(R.string.no_update_information), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateDownloadShowsProgressThenInstalls() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(main.getCacheDir(), "apk");
        ApkDownloader.download(main, "http://download.media.example/android/aph-1.1.0.apk", dir);
        assertFalse(ApkDownloader.downloadFailed);
        assertEquals(64 * 1024, new File(dir, "aph-1.1.0.apk").length());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(dir, "aph-1.1.0.apk").getPath(), install.getData().getPath());
        Intent progress = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateProgressActivity.class.getName(), progress.getComponent().getClassName());
    }
}
